package de.lormetia.swing.ui.move.data;

/** Verwendet der UI eines Elementes Knöpfe, mit denen das Element in der
 *  UI verschoben werden kann, dann muss es dieses Interface implementieren,
 *  damit die Knöpfe das Element abfragen und verschieben können. */
public interface VerticalMoveButtonsUser {

	/**
	 * The element answers about itself, so unlike MovingGui no bar argument is passed.
	 */
	boolean canMoveButtonsUserMoveUp();
	boolean canMoveButtonsUserMoveDown();
	void moveMoveButtonsUserToFirst();
	void moveMoveButtonsUserUp();
	void moveMoveButtonsUserDown();
	void moveMoveButtonsUserToLast();

}
