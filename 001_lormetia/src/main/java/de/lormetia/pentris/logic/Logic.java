/*
 * Controller contract the user interface talks to: it supplies the version and the field, receives
 * the game-loop view, and forwards quit, pause, stone movement and grid commands.
 */
package de.lormetia.pentris.logic;

import de.lormetia.basics.version.Version;
import de.lormetia.pentris.logic.field.GameField;
import de.lormetia.pentris.ui.gameloop.GameLoopGui;
import de.lormetia.swing.logic.Quitter;

public interface Logic extends Quitter {
	Version getVersion();
	
	GameField getField();
	void setGameLoopGui(GameLoopGui gameLoopGui);
	
	void pause();
	
	void freeFall();
	void moveStoneLeft();
	void moveStoneRight();
	void turnStone();
	void dropStoneOneRow();
	void switchGrid();
}
