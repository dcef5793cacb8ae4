/*
 * Forwards display updates from the game logic to the Swing components handed to the constructor:
 * the current and next stone, pause state, grid, points and high-score list. Each update is queued
 * on the event dispatch thread with invokeLater, so callers on another thread return at once. Only
 * gratulation() waits, using invokeAndWait, so it can return the name entered in the
 * congratulation dialog. The last name is kept in playerName and prefilled the next time.
 */
package de.lormetia.pentris.ui.gameloop;

import de.lormetia.pentris.logic.GameType;
import de.lormetia.pentris.logic.highscore.HighScoreElement;
import de.lormetia.pentris.logic.stones.Stone;
import de.lormetia.pentris.ui.NextStonePanel;
import de.lormetia.pentris.ui.PentrisPanel;
import de.lormetia.pentris.ui.dialogs.GratulationDialog;
import de.lormetia.swing.ui.colors.Colorizer;

import java.awt.EventQueue;
import java.awt.Image;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GameLoopGui {

	private JFrame parentFrame;
	private Image programImage;

	private PentrisPanel pentrisPanel;
	private NextStonePanel nextStonePanel;
	private JLabel pointLabel;
	private JPanel highScorePanel;

	private Colorizer colorizer;
	/**
	 * Starts as "default", which GratulationDialog shows as an empty field. Afterwards it holds
	 * the last entered name, or "failure".
	 */
	private String playerName;

	public GameLoopGui(JFrame parentFrame, Image programImage, PentrisPanel pentrisPanel, NextStonePanel nextStonePanel,
			JLabel pointLabel, JPanel highScorePanel, Colorizer colorizer) {
		this.parentFrame = parentFrame;
		this.programImage = programImage;
		this.pentrisPanel = pentrisPanel;
		this.nextStonePanel = nextStonePanel;
		this.pointLabel = pointLabel;
		this.highScorePanel = highScorePanel;
		this.colorizer = colorizer;
		playerName = "default";
	}

	public void showActualStone(final Stone actualStone) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				pentrisPanel.setStone(actualStone);
			}
		});
	} // showActualStone(Stone)

	public void setNextStone(final Stone nextStone) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				nextStonePanel.setNextStone(nextStone);
			}
		});
	} // setNextStone()

	/**
	 * Pausing hides the current stone by switching off its painting; pauseOff() switches it back
	 * on.
	 */
	public void pauseOn() {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				pentrisPanel.setPaintStone(false);
			}
		});
	} // pauseOn()

	public void pauseOff() {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				pentrisPanel.setPaintStone(true);
			}
		});
	} // pauseOff()

	public void repaint() {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				pentrisPanel.repaint();
				pentrisPanel.revalidate();
			}
		});
	} // repaint()

	public void setShowGrid(final boolean showGrid) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				pentrisPanel.setShowGrid(showGrid);
				nextStonePanel.setShowGrid(showGrid);
			}
		});
	} // setShowGrid(boolean)

	public void actualizePoints(final int points) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				pointLabel.setText(taupu(points));
			}
		});
	} // actualizePoints()
	
	private String taupu(int value) {
		// Groups digits with the default locale's separator; for example, 1234567 becomes
		// "1,234,567" in an English locale.
		return new DecimalFormat(",###").format(value);
	}

	public void actualizeHighscore(final List<HighScoreElement> highscoreList) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				internalActualizeHighscore(highscoreList);
			}
		});
	} // actualizeHighscore()

	private void internalActualizeHighscore(final List<HighScoreElement> highscoreList) {
		// Clears the old labels first, so each call rebuilds the list instead of appending to it.
		highScorePanel.removeAll();
		List<String> highscoreStrings = new ArrayList<>();
		final String startTag = "<html>&nbsp;&nbsp;<b><span style=\"font-size:9px\">";
		final String betweenNumberAndValue = "</span></b><br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		final String endTag = "</html>";
		int rank = 0;
		for (HighScoreElement element : highscoreList) {
			rank++;
			String date = element.getDate().toString();
			String playerName = element.getName();
			highscoreStrings.add(startTag + rank + ". " + taupu(element.getScore()) + " Punkte " + betweenNumberAndValue
					+ playerName + " am " + date + endTag);
			// The check runs after the entry is added, so up to 11 entries appear: rank 11 is
			// added, then the loop stops.
			if (rank > 10) {
				break;
			} // if
		} // for
		for (String highscoreString : highscoreStrings) {
			JLabel highscoreLabel = new JLabel(highscoreString);
			colorizer.setColors(highscoreLabel);
			highScorePanel.add(highscoreLabel);
		}
		// Repaints and revalidates so the panel shows the new labels after components were removed
		// and added.
		highScorePanel.repaint();
		highScorePanel.revalidate();
	} // internalActualizeHighscore(List)

	public String gratulation(final int place, final int points, final GameType gameType) {
		try {
			// invokeAndWait blocks until the dialog has been handled on the event dispatch thread.
			// It throws an Error if called from that thread, so this method must be called from
			// another thread.
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					internalGratulation(place, points, gameType);
				}
			});
		} catch (InvocationTargetException exception) {
			exception.printStackTrace();
			// On failure the returned name is "failure", and that string is also prefilled the
			// next time.
			playerName = "failure";
		} catch (InterruptedException exception) {
			exception.printStackTrace();
			playerName = "failure";
		}
		return playerName;
	} // gratulation()

	protected void internalGratulation(final int place, final int points, final GameType gameType) {
		GratulationDialog gratulationDialog = new GratulationDialog(colorizer, parentFrame, programImage, place, points, gameType, playerName);
		// For a modal dialog, setVisible(true) blocks until the dialog closes, so the name is read
		// only after the player has finished.
		gratulationDialog.setVisible(true);
		playerName = gratulationDialog.getPlayerName();
	}

} // GameLoopGui
