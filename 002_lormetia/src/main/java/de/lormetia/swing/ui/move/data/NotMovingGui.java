package de.lormetia.swing.ui.move.data;

/** Eine UI, bei der die Elemente nicht verschoben werden. */
public class NotMovingGui<Bar> implements MovingGui<Bar> {

	/**
	 * Both checks always return false, so no bar is ever reported as movable.
	 */
	@Override
	public boolean canBarMoveUp(final Bar barToTest) {
		return false;
	}

	@Override
	public boolean canBarMoveDown(final Bar barToTest) {
		return false;
	}

	/**
	 * Move requests are accepted but change nothing.
	 */
	@Override
	public void moveBarToFirst(final Bar barToTest) {
		// Tue nichts.
	}

	@Override
	public void moveBarUp(final Bar bar) {
		// Tue nichts.
	}

	@Override
	public void moveBarDown(final Bar bar) {
		// Tue nichts.
	}

	@Override
	public void moveBarToLast(final Bar bar) {
		// Tue nichts.
	}

}
