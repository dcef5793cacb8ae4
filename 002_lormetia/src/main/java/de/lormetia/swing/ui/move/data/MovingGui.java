package de.lormetia.swing.ui.move.data;

/** Für eine Balken-UI, die verschieben können soll. */
public interface MovingGui<Bar> {

	/**
	 * Every method takes the bar within this UI that is to be tested or moved.
	 */
	boolean canBarMoveUp(Bar barToTest);
	boolean canBarMoveDown(Bar barToTest);
	void moveBarToFirst(Bar barToTest);
	void moveBarUp(Bar bar);
	void moveBarDown(Bar bar);
	void moveBarToLast(Bar bar);

}
