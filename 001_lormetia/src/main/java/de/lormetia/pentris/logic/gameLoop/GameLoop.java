/*
 * Runs one game on its own thread. The public command methods only enqueue KeyCommands, and run()
 * drains that queue, drops the current stone one row once toWait milliseconds have passed, and
 * sleeps 10 ms per pass. When a stone can't drop, it is stamped into the field and points are
 * added for the stone, its bonus, cleared rows and an emptied board. The next stone then becomes
 * current; if it doesn't fit, the loop stops and the highscore is updated. Pausing freezes the
 * fall timer and swaps the field to its decoy.
 */
package de.lormetia.pentris.logic.gameLoop;

import de.lormetia.pentris.logic.Constants;
import de.lormetia.pentris.logic.GameOver;
import de.lormetia.pentris.logic.GameType;
import de.lormetia.pentris.logic.field.GameField;
import de.lormetia.pentris.logic.highscore.HighScore;
import de.lormetia.pentris.logic.stones.Stone;
import de.lormetia.pentris.logic.stones.StoneFactory;
import de.lormetia.pentris.ui.gameloop.GameLoopGui;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GameLoop implements Runnable {
	private static final long START_WAIT_TIME_IN_MILLIS = 1000;
	private static final int POINTS_FOR_INSERTED_STONE = 3;
	private static final int POINTS_MULTIPLIER_FOR_CLEARED_ROWS = 13;
	private static final int POINTS_MULTIPLIER_FOR_MANY_ROWS = 512;
	private static final int SPEED_MULTIPLIER_FOR_CLEARED_LINES = 10;
	
	/**
	 * A thread-safe queue filled from other threads and emptied only by run(), so stone and pause
	 * state change on the loop thread alone.
	 */
	private Queue<KeyCommand> commands;

	private GameLoopGui gameLoopGui;
	private StoneFactory factory;
	
	/**
	 * Volatile because quit() writes it from another thread.
	 */
	private volatile boolean running;
	private Stone actualStone;
	private Stone nextStone;
	private volatile GameField field;
	
	private boolean paused;
	private long lastTime;
	private long pauseStart;
	
	private boolean showGrid;
	
	private int points;
	private GameType gameType;
	private long toWait;
	private GameOver gameOver;
	
	public enum KeyCommand {
		FREE_FALL,
		LEFT,
		RIGHT, 
		TURN,
		DROP_ONE_ROW,
		PAUSE,
		GRID;
	}
	
	public GameLoop(GameType gameType, GameField field, GameLoopGui gameLoopGui, GameOver gameOver) {
		this.gameType = gameType;
		this.field = field;
		this.gameLoopGui = gameLoopGui;
		this.gameOver = gameOver;
		
		factory = new StoneFactory();
		showGrid = true;
		commands = new ConcurrentLinkedQueue<>();
		
		// Loads and shows this game type's highscore at construction, before the thread starts.
		initializeHighScore();
	}
	
	@Override
	public void run() {
		initGame();
		while (running) {
			while (! commands.isEmpty()) {
				KeyCommand nextCommand = commands.remove();
				handleKeyCommand(nextCommand);
			}
			if (! paused) {
				long now = System.currentTimeMillis();
				// toWait starts at 1000 ms and shrinks by 10 ms per cleared row, so after 20
				// cleared rows a step comes every 800 ms.
				if (now - lastTime >= toWait) {
					lastTime = now;
					gameLoopStep();
				}
			}
			sleep();
		}
	}
	
	private void initGame() {
		factory.setGameType(gameType);
		// nextStone must exist before createNewStone, which promotes it to actualStone and draws a
		// fresh preview.
		this.nextStone = factory.createRandomStone();
		createNewStone();
		lastTime = System.currentTimeMillis();
		
		running = true;
		toWait = START_WAIT_TIME_IN_MILLIS;
		points = 0;
		
		// Empties the board left from the previous game, because PentrisLogic hands every GameLoop
		// the same field.
		field.clear();
	}
	
	private void gameLoopStep() {
		boolean successful = actualStone.drop(field);
		if (! successful) {
			// Stein geht nicht mehr nach unten
			
			insertActualStoneIntoField();
			points += POINTS_FOR_INSERTED_STONE;
			
			points += actualStone.getBonus();
			
			List<Integer> clearedLines = deleteFullLines();
			int nrOfClearedLines = clearedLines.size();
			for (int row : clearedLines) {
				// Lower row indices score more; clearing rows 1 and 0 together gives 13*23*3 +
				// 13*24*3 = 897 + 936 = 1833.
				points += POINTS_MULTIPLIER_FOR_CLEARED_ROWS * (Constants.ROWS - row) * (nrOfClearedLines + 1); 
			}
			if (nrOfClearedLines > 3) {
				// Each row beyond three adds 512, so five rows add 1024.
				points += POINTS_MULTIPLIER_FOR_MANY_ROWS * (nrOfClearedLines - 3);
			}
			
			if (field.isEmpty()) {
				// Doubles the whole running total, not just this stone's points.
				points *= 2;
			}

			actualizePoints();
				
			createNewStone();
			// Game over is detected only here, when a freshly spawned stone does not fit; running
			// is cleared first, so the loop ends after this step.
			if (! actualStone.fitsOnField(field)) {
				running = false;
				gameOver();
			}

			toWait -= nrOfClearedLines * SPEED_MULTIPLIER_FOR_CLEARED_LINES;
		}
		repaintGameLoop();
	}
	
	private void actualizePoints() {
		gameLoopGui.actualizePoints(points);
	}

	private void gameOver() {
		// Reloads the file so the rank reflects the stored list, asks for the player's name with
		// that rank, stores and saves the score, then tells the controller to offer a new game.
		HighScore highScore = determineHighscoreFile();
		highScore.load();
		int place = highScore.determinePlace(points);
		String name = gameLoopGui.gratulation(place, points, gameType);
		highScore.addUserScore(points, name);
		highScore.save();
		gameLoopGui.actualizeHighscore(highScore.getElements());
		gameOver.gameOver();
	}

	private HighScore determineHighscoreFile() {
		HighScore highScore;
		if (gameType == GameType.PENTRIS) {
			highScore = new HighScore("highscore.pentris");
		} else {
			highScore = new HighScore("highscore.tetris");
		}
		return highScore;
	}

	private void initializeHighScore() {
		HighScore highScore = determineHighscoreFile();
		highScore.load();
		gameLoopGui.actualizeHighscore(highScore.getElements());
	}

	private void insertActualStoneIntoField() {
		field.insertStone(actualStone);
	}
	
	private List<Integer> deleteFullLines() {
		return field.deleteFullLines();
	}

	private void repaintGameLoop() {
		gameLoopGui.repaint();
	}
	
	private void createNewStone() {
		actualStone = nextStone;
		nextStone = factory.createRandomStone();
		gameLoopGui.showActualStone(actualStone);
		gameLoopGui.setNextStone(nextStone);
	}

	private void sleep() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void quit() {
		running = false;
	}
	
	public void freeFall() {
		commands.add(KeyCommand.FREE_FALL);
	}
	
	public void moveStoneLeft() {
		commands.add(KeyCommand.LEFT);
	}

	public void moveStoneRight() {
		commands.add(KeyCommand.RIGHT);
	}

	public void turnStone() {
		commands.add(KeyCommand.TURN);
	}

	public void dropStoneOneRow() {
		commands.add(KeyCommand.DROP_ONE_ROW);
	}
	
	public void pause() {
		commands.add(KeyCommand.PAUSE);
	}
	
	public void switchGrid() {
		commands.add(KeyCommand.GRID);
	}
	
	private void handleKeyCommand(KeyCommand command) {
		switch (command) {
		case FREE_FALL:
			// Movement commands received while paused are discarded, not delayed.
			if (! paused) {
				internalFreeFall();
			}
			break;
		case LEFT:
			if (! paused) {
				internalMoveStoneLeft();
			}
			break;
		case RIGHT:
			if (! paused) {
				internalMoveStoneRight();
			}
			break;
		case TURN:
			if (! paused) {
				internalTurnStone();
			}
			break;
		case DROP_ONE_ROW:
			if (!paused) {
				internalDropOneRow();
			}
			break;
		case PAUSE:
			if (paused) {
				internalPauseOff();
			} else {
				internalPauseOn();
			}
			break;
		case GRID:
			if (showGrid) {
				showGrid = false;
			} else {
				showGrid = true;
			}
			gameLoopGui.setShowGrid(showGrid);
			break;
		}
	}
	
	private void internalFreeFall() {
		while(actualStone.drop(field));
		repaintGameLoop();
	}
	
	private void internalMoveStoneLeft() {
		actualStone.moveLeft(field);
		repaintGameLoop();
	}

	private void internalMoveStoneRight() {
		actualStone.moveRight(field);
		repaintGameLoop();
	}

	private void internalTurnStone() {
		actualStone.turn(field);
		repaintGameLoop();
	}

	private void internalDropOneRow() {
		actualStone.drop(field);
		repaintGameLoop();
	}
	
	private void internalPauseOn() {
		paused = true;
		pauseStart = System.currentTimeMillis();
		field.pauseOn();
		gameLoopGui.pauseOn();
	}
	
	private void internalPauseOff() {
		paused = false;
		field.pauseOff();
		gameLoopGui.pauseOff();
		long pauseTime = System.currentTimeMillis() - pauseStart;
		// Shifts the last step time by the pause length, so the interrupted fall interval resumes
		// where it stopped instead of dropping the stone at once.
		lastTime += pauseTime;
	}
}
