/*
 * One mutable board cell holding a free flag and a color string; GameField sets both when a stone
 * lands and uses empty text for free cells.
 */
package de.lormetia.pentris.logic.field;

public class OneField {
	private boolean empty;
	private String filledColor;
	
	public OneField(boolean empty, String filledColor) {
		this.empty = empty;
		this.filledColor = filledColor;
	}

	public boolean isEmpty() {
		return empty;
	}

	public void setEmpty(boolean empty) {
		this.empty = empty;
	}

	public String getFilledColor() {
		return filledColor;
	}

	public void setFilledColor(String filledColor) {
		this.filledColor = filledColor;
	}
}
