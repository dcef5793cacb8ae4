/*
 * Models a falling piece as a list of field coordinates plus its type, color, bonus and game type.
 * Each move first checks every target cell against the GameField with isFree and changes the stone
 * only if all cells pass, so a refused move leaves it where it was. Left, right and down moves
 * change the existing Coordinate objects in place, while turn builds new coordinates and replaces
 * the list only on success. The public move methods are synchronized, so calls from different
 * threads on the same stone do not interleave.
 */
package de.lormetia.pentris.logic.stones;

import de.lormetia.pentris.logic.Coordinate;
import de.lormetia.pentris.logic.GameType;
import de.lormetia.pentris.logic.field.GameField;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Stone {
	private StoneType stoneType;
	private String color;
	private int bonus;
	private GameType gameType;
	private List<Coordinate> coordinates;

	public Stone(
		StoneType stoneType,
		String color,
		int bonus,
		GameType gameType,
		List<Coordinate> coordinates
	) {
		this.stoneType = stoneType;
		this.color = color;
		this.bonus = bonus;
		this.gameType = gameType;
		this.coordinates = coordinates;
	}

	/**
	 * Returns false without moving when any cell is blocked.
	 */
	public synchronized boolean drop(GameField gameField) {
		if (canDrop(gameField)) {
			for (Coordinate coordinate : coordinates) {
				coordinate.drop();
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Tests the cell one row lower for each coordinate; row 0 is the lowest row allowed, so a
	 * stone touching it cannot drop.
	 */
	private boolean canDrop(GameField gameField) {
		for (Coordinate coordinate : coordinates) {
			int row = coordinate.getRow();
			int col = coordinate.getCol();
			// an der Quadratunterkante?
			if (row < 1) {
				return false;
			}
			row--;
			if ( ! gameField.isFree(row, col)) {
				return false;
			}
		}
		return true;

	}

	/**
	 * Checks the current cells only, without moving, for example for a stone just placed on the
	 * field.
	 */
	public synchronized boolean fitsOnField(GameField gameField) {
		for (Coordinate coordinate : coordinates) {
			if ( ! gameField.isFree(coordinate.getRow(), coordinate.getCol())) {
				return false;
			}
		}
		return true;
	}

	public StoneType getStoneType() {
		return stoneType;
	}

	public String getColor() {
		return color;
	}

	public int getBonus() {
		return bonus;
	}

	public GameType getGameType() {
		return gameType;
	}

	public List<Coordinate> getCoordinates() {
		return coordinates;
	}

	public synchronized boolean moveLeft(GameField gameField) {
		if (canMoveLeft(gameField)) {
			for (Coordinate coordinate : coordinates) {
				coordinate.left();
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Tests column col - 1 for every cell; column 0 is the left limit.
	 */
	private boolean canMoveLeft(GameField gameField) {
		for (Coordinate coordinate : coordinates) {
			int row = coordinate.getRow();
			int col = coordinate.getCol();
			// am Feldrand
			if (col < 1) {
				return false;
			}
			col--;
			if ( ! gameField.isFree(row, col)) {
				return false;
			}
		}
		return true;
	}

	public synchronized boolean moveRight(GameField gameField) {
		if (canMoveRight(gameField)) {
			for (Coordinate coordinate : coordinates) {
				coordinate.right();
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Tests column col + 1 for every cell; any cell at column 12 or beyond blocks the move.
	 */
	private boolean canMoveRight(GameField gameField) {
		for (Coordinate coordinate : coordinates) {
			int row = coordinate.getRow();
			int col = coordinate.getCol();
			// am Feldrand
			if (col >= 12) {
				return false;
			}
			col++;
			if ( ! gameField.isFree(row, col)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Rotates the stone a quarter turn about a centre found by averaging the distinct rows and the
	 * distinct columns with integer division. It needs at least one coordinate, because the set
	 * sizes are the divisors.
	 */
	public synchronized boolean turn(GameField gameField) {
		Set<Integer> allRows = new HashSet<Integer>();
		Set<Integer> allCols = new HashSet<Integer>();
		for (Coordinate coordinate : coordinates) {
			allRows.add(coordinate.getRow());
			allCols.add(coordinate.getCol());
		}

		int sumRows = 0;
		for (Integer row : allRows) {
			sumRows += row;
		}
		// Example: rows {3, 4, 5} give middleRow 12 / 3 = 4, columns {5, 6} give middleCol 11 / 2
		// = 5.
		int middleRow = sumRows / allRows.size();

		int sumCols = 0;
		for (Integer col : allCols) {
			sumCols += col;
		}
		int middleCol = sumCols / allCols.size();

		// Drehung um den Mittelpunkt
		List<Coordinate> newCoordinates = new ArrayList<Coordinate>();
		for (Coordinate coordinate : coordinates) {
			int origRow = coordinate.getRow();
			int origCol = coordinate.getCol();
			int relativeCol = origCol - middleCol;
			// With centre (4, 5), cell (5, 5) has relativeCol 0 and relativeRow 1, so it goes to
			// (4, 4).
			int newRow = middleRow + relativeCol;
			int relativeRow = origRow - middleRow;
			int newCol = middleCol - relativeRow;
			Coordinate newOne = new Coordinate(newRow, newCol);
			newCoordinates.add(newOne);
		}

		int origMinRow = getMinRow(coordinates);
		int origMaxRow = getMaxRow(coordinates);
		int origMinCol = getMinCol(coordinates);
		int origMaxCol = getMaxCol(coordinates);
		int newMinRow = getMinRow(newCoordinates);
		int newMaxRow = getMaxRow(newCoordinates);
		int newMinCol = getMinCol(newCoordinates);
		int newMaxCol = getMaxCol(newCoordinates);

		// If the whole new bounding box lies lower than the old one, each coordinate is shifted
		// with up(), and likewise with right() for columns, which reduces the drift caused by the
		// rounded centre.
		if (newMinRow < origMinRow && newMaxRow < origMaxRow) {
			for (Coordinate coordinate : newCoordinates) {
				coordinate.up();
			}
		}
		if (newMinCol < origMinCol && newMaxCol < origMaxCol) {
			for (Coordinate coordinate : newCoordinates) {
				coordinate.right();
			}
		}

		// A single invalid or occupied cell rejects the turn; the original coordinates were never
		// changed, so the stone stays as it was.
		for (Coordinate coordinate : newCoordinates) {
			int row = coordinate.getRow();
			int col = coordinate.getCol();
			if ( ! coordinate.isValid()) {
				return false;
			}
			if ( ! gameField.isFree(row, col)) {
				return false;
			}
		}

		// After this swap, a list obtained earlier from getCoordinates no longer belongs to the
		// stone.
		coordinates = newCoordinates;
		return true;
	}

	/**
	 * These four helpers return the extreme row or column; an empty list yields Integer.MAX_VALUE
	 * or Integer.MIN_VALUE.
	 */
	private int getMinRow(List<Coordinate> coords) {
		int min = Integer.MAX_VALUE;
		for (Coordinate coordinate : coords) {
			int row = coordinate.getRow();
			if (row < min) {
				min = row;
			}
		}
		return min;
	}

	private int getMaxRow(List<Coordinate> coords) {
		int max = Integer.MIN_VALUE;
		for (Coordinate coordinate : coords) {
			int row = coordinate.getRow();
			if (row > max) {
				max = row;
			}
		}
		return max;
	}

	private int getMinCol(List<Coordinate> coords) {
		int min = Integer.MAX_VALUE;
		for (Coordinate coordinate : coords) {
			int col = coordinate.getCol();
			if (col < min) {
				min = col;
			}
		}
		return min;
	}

	private int getMaxCol(List<Coordinate> coords) {
		int max = Integer.MIN_VALUE;
		for (Coordinate coordinate : coords) {
			int col = coordinate.getCol();
			if (col > max) {
				max = col;
			}
		}
		return max;
	}

}
