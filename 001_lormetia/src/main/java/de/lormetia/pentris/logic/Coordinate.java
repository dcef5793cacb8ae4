package de.lormetia.pentris.logic;

/**
 * Eine Zelle auf dem Spielfeld: Reihe 0 ist die unterste Reihe, Spalte 0 die linke.
 */
public class Coordinate {
	private int row;
	private int col;

	public Coordinate(int row, int col) {
		this.row = row;
		this.col = col;
	}

	public Coordinate(Coordinate coordinate) {
		this(coordinate.row, coordinate.col);
	}

	public int getRow() {
		return row;
	}

	public int getCol() {
		return col;
	}

	public void drop() {
		row--;
	}

	public void up() {
		row++;
	}

	public void left() {
		col--;
	}

	public void right() {
		col++;
	}

	public boolean isValid() {
		return row >= 0 && row < Constants.ROWS && col >= 0 && col < Constants.COLS;
	}

	/**
	 * Die Vorlagen der Steine zählen die Reihen von oben (0 ist die oberste Reihe), das Spielfeld
	 * von unten; hier wird die Reihe auf das Spielfeld umgerechnet.
	 */
	public void adjustCoordinates() {
		row = Constants.ROWS - 1 - row;
	}
}
