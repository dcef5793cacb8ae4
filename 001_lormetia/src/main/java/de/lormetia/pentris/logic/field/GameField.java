/*
 * Board state shared across threads behind synchronized methods: a list of ROWS rows, each a list
 * of COLS cells. insertStone stamps landed stones into cells, and deleteFullLines removes full
 * rows. pauseOn swaps in a random-colored decoy board while the real one waits in pausedField. The
 * color list from StoneFactory is read once in the constructor and is used only to colour that
 * decoy.
 */
package de.lormetia.pentris.logic.field;

import de.lormetia.pentris.logic.Constants;
import de.lormetia.pentris.logic.Coordinate;
import de.lormetia.pentris.logic.stones.Stone;
import de.lormetia.pentris.logic.stones.StoneFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameField {
	private List<List<OneField>> field;
	
	private List<List<OneField>> pausedField;
	private List<String> stoneColors;
	
	public GameField() {
		clear();
		stoneColors = new StoneFactory().getStoneColors();
	}
	
	private List<OneField> createEmptyRow() {
		List<OneField> row = new ArrayList<>();
		for (int col = 0; col < Constants.COLS; col++) {
			row.add(new OneField(true, ""));
		}
		return row;
	}

	/**
	 * Saves the real board and replaces it with one where every cell is occupied in a random stone
	 * color, so isFree returns false everywhere. Calls must alternate with pauseOff, because only
	 * one saved board is kept.
	 */
	synchronized public void pauseOn() {
		pausedField = field;
		
		field = new ArrayList<>();
		
		Random random = new Random();
		
		for (int row = 0; row < Constants.ROWS; row++) {
			List<OneField> rowList = new ArrayList<>();
			for (int col = 0; col < Constants.COLS; col++) {
				int colorIndex = random.nextInt(stoneColors.size());
				String color = stoneColors.get(colorIndex);
				rowList.add(new OneField(false, color));
			}
			field.add(rowList);
		}
	}
	
	synchronized public void pauseOff() {
		field = pausedField;
	}
	
	synchronized public boolean isFree(int row, int col) {
		return getTheOneFieldAt(row, col).isEmpty();
	}
	
	synchronized public String getColor(int row, int col) {
		return getTheOneFieldAt(row, col).getFilledColor();
	}
	
	private OneField getTheOneFieldAt(int row, int col) {
		if (row >= field.size()) { throw new IllegalArgumentException("Zeile " + row + " zu groß."); }
		if (row < 0) { throw new IllegalArgumentException("Zeile " + row + " zu klein."); }
		// The width is taken from row 0; all rows have COLS cells because each is built by
		// createEmptyRow or pauseOn.
		if (col >= field.get(0).size()) { throw new IllegalArgumentException("Spalte " + col + " zu groß."); }
		if (col < 0) { throw new IllegalArgumentException("Spalte " + col + " zu klein."); }
		return field.get(row).get(col);
	}
	
	synchronized public void insertStone(Stone stone) {
		String color = stone.getColor();
		for (Coordinate coord : stone.getCoordinates()) {
			// Throws for any coordinate outside the board, and cells stamped before that
			// coordinate stay set.
			OneField field = getTheOneFieldAt(coord.getRow(), coord.getCol());
			field.setEmpty(false);
			field.setFilledColor(color);
		}
	}
	
	synchronized public List<Integer> deleteFullLines() {
		List<Integer> deletedLines = new ArrayList<>();
		
		// Scans from the highest index downward, so rows shifted down by a removal have already
		// been checked and the recorded indices keep their original numbering; with rows 2 and 5
		// full, it returns [5, 2].
		int row = field.size() - 1;
		while (row >= 0) {
			List<OneField> fieldRow = field.get(row);
			
			boolean allFull = true;
			for (int i = 0; i < fieldRow.size(); i++) {
				if (fieldRow.get(i).isEmpty()) {
					allFull = false;
					break;
				}
			}
			
			if (allFull) {
				deletedLines.add(row);
				// Removing the row shifts every higher row down one index; appending an empty row
				// keeps the count at ROWS.
				field.remove(fieldRow);
				field.add(createEmptyRow());
			}
			
			row--;
		}
		
		return deletedLines;
	}
	
	synchronized public boolean isEmpty() {
		for (List<OneField> row : field) {
			for (OneField oneField : row) {
				if (! oneField.isEmpty()) {
					return false;
				}
			}
		}
		return true;
	}
	
	synchronized public void clear() {
		field = new ArrayList<>();
    	for (int i = 0; i < Constants.ROWS; i++) {
    		List<OneField> row = createEmptyRow();
    		field.add(row);
    	}
	}
}
