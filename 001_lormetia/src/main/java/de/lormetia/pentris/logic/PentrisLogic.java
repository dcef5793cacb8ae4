/*
 * Central controller that builds the shared field and the window, then starts a GameLoop on its
 * own thread for each new game and relays user commands to it. The window is shown in the
 * constructor. setGameLoopGui asks for the first game, and gameOver repeats that question on the
 * AWT event thread. Choosing no game type ends everything through internalQuit, which stops any
 * running loop before closing the window.
 */
package de.lormetia.pentris.logic;

import de.lormetia.basics.version.Version;
import de.lormetia.pentris.logic.field.GameField;
import de.lormetia.pentris.logic.gameLoop.GameLoop;
import de.lormetia.pentris.ui.Gui;
import de.lormetia.pentris.ui.PentrisGui;
import de.lormetia.pentris.ui.gameloop.GameLoopGui;

import java.awt.EventQueue;

public class PentrisLogic implements Logic, GameOver {
	private Version version;
	private volatile GameField field;
	private Gui gui;
	private GameLoop gameLoop;
	private boolean pause;
	private GameLoopGui gameLoopGui;

	public PentrisLogic(Version version) {
		this.version = version;
		field = new GameField();
		pause = false;
		gui = new PentrisGui(this);
		gui.show();
	}

	@Override
	public Version getVersion() {
		return version;
	}

	// QUITTER-Methoden

	@Override
	public void quit() {
		// The game is paused while the dialog is open; if the user declines, the second pause()
		// toggles it back and play resumes.
		pause();
		if (gui.askUserToQuit()) {
			internalQuit();
		} else {
			pause();
		}
	}

	private void internalQuit() {
		if (gameLoop != null) {
			gameLoop.quit();
		}
		gui.quit();
	}

	@Override
	public GameField getField() {
		return field;
	}

	@Override
	public void setGameLoopGui(GameLoopGui gameLoopGui) {
		this.gameLoopGui = gameLoopGui;
		askUserNewGameOrExit();
	}

	@Override
	public void gameOver() {
		// Defers the dialog to the AWT event thread, because gameOver is called from the game
		// loop's own thread.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				askUserNewGameOrExit();
			}
		});
	}

	private void askUserNewGameOrExit() {
		GameType type = gui.askUserToStartANewGame();
		if (null == type) {
			internalQuit();
		} else {
			// Every game reuses the same field object; GameLoop clears it when its thread starts.
			gameLoop = new GameLoop(type, field, gameLoopGui, this);
			new Thread(gameLoop).start();
			gui.getToFront();
		}
	}

	// Steuerbefehle

	@Override
	public void pause() {
		pause = !pause;
		if (pause) {
			gameLoop.pause();
		} else {
			gameLoop.pause();
		}
	}

	@Override
	public void freeFall() {
		gameLoop.freeFall();
	}

	@Override
	public void moveStoneLeft() {
		gameLoop.moveStoneLeft();
	}

	@Override
	public void moveStoneRight() {
		gameLoop.moveStoneRight();
	}

	@Override
	public void turnStone() {
		gameLoop.turnStone();
	}

	@Override
	public void dropStoneOneRow() {
		gameLoop.dropStoneOneRow();
	}

	@Override
	public void switchGrid() {
		gameLoop.switchGrid();
	}
}
