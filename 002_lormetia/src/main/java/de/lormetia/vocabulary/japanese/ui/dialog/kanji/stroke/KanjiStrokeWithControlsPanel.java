/*
 * Wraps a KanjiStrokePanel with controls for stepping through its strokes by hand or animating
 * them one after another. A stroke slider running from 0 to the stroke count plus one decides
 * which stroke is shown. Buttons, keys, the animation and the public setters all move it, and its
 * change listener passes the number to the drawing panel and marks the stroke as fully drawn. The
 * animation alternates two Swing timers: the pause timer fires once, advances the slider and
 * starts the stroke timer. The stroke timer grows the red stroke in small steps and then restarts
 * the pause timer, until the slider reaches its end. keyBindings works only once the panel sits in
 * a window.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.stroke;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.key.BindKeysOnRootPane;
import de.lormetia.swing.ui.key.KeyDefinition;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data.KanjiStrokePath;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class KanjiStrokeWithControlsPanel {
	
	private static final int ANIMATION_MIN_DELAY = 10;
	private static final int ANIMATION_DELAY = 400;
	private static final int ANIMATION_MAX_DELAY = 2000;
	
	private static final int NUMBER_OF_PART_STEPS = 30;
	/**
	 * The step is 1/31 ≈ 0.032, so progress starting at 0.0 needs about 31 ticks before it passes
	 * 1.0 and the stroke is complete.
	 */
	private static final double ACTUAL_STROKE_ANIMATION_STEP_SIZE = 1.0 / (NUMBER_OF_PART_STEPS + 1);

	private final KanjiStrokePanel kanjiStrokePanel;
	private final int strokeCount;

	private final JPanel panel;

	private final JSlider strokeSlider;

	/**
	 * Fires once per pause between strokes; its delay comes from the delay slider and is also the
	 * base for the stroke timer's per-tick delay.
	 */
	private final Timer animationPauseTimer;
	/**
	 * Ticks while the current stroke grows; animationPauseStep sets its delay for each stroke
	 * before starting it.
	 */
	private final Timer actualStrokeAnimationTimer;

	private final JSlider animationDelaySlider;

	private final JButton toStartButton;
	private final JButton previousButton;
	private final JButton nextButton;
	private final JButton toEndButton;
	private final JButton playButton;
	private final JButton stopButton;

	private final JSpinner borderWidthSpinner;

	private double actualStrokeAnimationProgress;


	public KanjiStrokeWithControlsPanel(List<KanjiStrokePath> kanjiStrokePathes) {
		kanjiStrokePanel = new KanjiStrokePanel(kanjiStrokePathes);
		strokeCount = kanjiStrokePathes.size();
		
		panel = new JPanel();

		toStartButton = createButton("|◀", e -> noStroke());
		previousButton = createButton("<", e -> previousStroke());
		nextButton = createButton(">", e -> nextStroke());
		toEndButton = createButton("▶|", e -> allStrokesPainted());

		playButton = createButton("▶", e -> startAnimation());
		stopButton = createButton("■", e -> stopAnimation());

		// Value 0 shows no red stroke and strokeCount + 1 shows all strokes black, which matches
		// the panel's numbering.
		strokeSlider = new JSlider(0, strokeCount + 1, 0);
		strokeSlider.addChangeListener(e -> strokeSliderChanged());
		
		borderWidthSpinner = new JSpinner(new SpinnerNumberModel(10, 0, 100, 1));
		borderWidthSpinner.addChangeListener(e -> borderWidthChanged());
		borderWidthSpinner.setFocusable(false);

		animationPauseTimer = new Timer(ANIMATION_DELAY, e -> animationPauseStep());
		actualStrokeAnimationTimer = new Timer(0, e -> actualStrokeAnimationStep());
		animationDelaySlider = new JSlider(ANIMATION_MIN_DELAY, ANIMATION_MAX_DELAY, ANIMATION_DELAY);
		animationDelaySlider.addChangeListener(e -> animationDelaySliderChanged());

		actualStrokeAnimationProgress = 0.0;

		initPanel();
		updateButtonStates();
	}
	
	private JButton createButton(String text, ActionListener toDo) {
		JButton button = new JButton(text);
		button.addActionListener(toDo);
		return button;
	}

	private void noStroke() {
		strokeSlider.setValue(0);
		setStrokeToFullyPainted();
		updateButtonStates();
	}

	private void previousStroke() {
		if (strokeSlider.getValue() > strokeSlider.getMinimum()) {
			strokeSlider.setValue(strokeSlider.getValue() - 1);
			setStrokeToFullyPainted();
		}
	}

	private void nextStroke() {
		if (strokeSlider.getValue() < strokeSlider.getMaximum()) {
			strokeSlider.setValue(strokeSlider.getValue() + 1);
			setStrokeToFullyPainted();
		}
	}

	private void allStrokesPainted() {
		strokeSlider.setValue(strokeCount + 1);
		setStrokeToFullyPainted();
	}

	/**
	 * Stopping both timers here means every manual step also ends a running animation.
	 */
	private void setStrokeToFullyPainted() {
		actualStrokeAnimationTimer.stop();
		animationPauseTimer.stop();
		actualStrokeAnimationProgress = 1.0;
		kanjiStrokePanel.setActualStrokeProgress(actualStrokeAnimationProgress);
	}

	private void startAnimation() {
		int strokeNumber = strokeSlider.getValue();
		// At the last stroke or beyond, the animation restarts from the empty state; setValue(0)
		// fires the slider listener only if the value actually changes.
		if (strokeNumber >= strokeCount) {
			strokeSlider.setValue(0);
		}
		else if (strokeNumber > 0) {
			actualStrokeAnimationProgress = 1.0;
			kanjiStrokePanel.setActualStrokeProgress(actualStrokeAnimationProgress);
		}
		else {
			actualStrokeAnimationProgress = 0.0;
		}
		kanjiStrokePanel.setActualStrokeProgress(actualStrokeAnimationProgress);
		animationPauseTimer.start();
		updateButtonStates();
	}

	private void stopAnimation() {
		animationPauseTimer.stop();
		actualStrokeAnimationTimer.stop();
		actualStrokeAnimationProgress = 1.0;
		kanjiStrokePanel.setActualStrokeProgress(actualStrokeAnimationProgress);
		updateButtonStates();
	}

	private void animationPauseStep() {
		// Stopping itself makes the pause timer act as a one-shot; actualStrokeAnimationStep
		// restarts it after each stroke.
		animationPauseTimer.stop();
		int strokeNumber = strokeSlider.getValue();
		if (strokeNumber >= strokeCount + 1) {
			allStrokesPainted();
		}
		else {
			// setValue fires strokeSliderChanged, which sets progress to 1.0, so the reset to 0.0
			// must come after it or the new stroke would appear fully drawn at once.
			strokeSlider.setValue(strokeNumber + 1);
			actualStrokeAnimationProgress = 0.0;
			kanjiStrokePanel.setActualStrokeProgress(actualStrokeAnimationProgress);
			// The delay is computed after the slider has moved, so it uses the length of the
			// stroke just selected.
			actualStrokeAnimationTimer.setDelay(calculateActualStrokeDelay());
			actualStrokeAnimationTimer.start();
		}
		updateButtonStates();
	}

	private void actualStrokeAnimationStep() {
		actualStrokeAnimationProgress += ACTUAL_STROKE_ANIMATION_STEP_SIZE;
		// Once progress passes 1.0 it is clamped; the pause timer restarts unless the slider
		// already sits at its end, in which case the animation ends and the buttons are refreshed.
		if (actualStrokeAnimationProgress > 1.0) {
			actualStrokeAnimationProgress = 1.0;
			actualStrokeAnimationTimer.stop();
			kanjiStrokePanel.setActualStrokeProgress(actualStrokeAnimationProgress);
			if (strokeSlider.getValue() < strokeCount + 1) {
				animationPauseTimer.restart();
			}
			else {
				animationPauseTimer.stop();
				updateButtonStates();
			}
		}
		else {
			kanjiStrokePanel.setActualStrokeProgress(actualStrokeAnimationProgress);
		}
	}
	
	private static final int DELAY_ADD = 15;
	
	/**
	 * Per-tick delay is (pause delay − 15) / 30 in integer division, times the clamped factor,
	 * plus 15. With the default 400 ms, 385 / 30 = 12: a median-length stroke gives factor 1 and
	 * 27 ms, one 1.4 times the median gives factor 2.0 and 39 ms, and one 0.6 times the median
	 * gives factor 0 and the 15 ms floor.
	 */
	private int calculateActualStrokeDelay() {
		int overallTakt = animationPauseTimer.getDelay() - DELAY_ADD;
		double lengthOfActualStroke = kanjiStrokePanel.getLengthOfActualStrokeForAnimation();
		double medianLengthOfStrokes = kanjiStrokePanel.getMedianLengthOfStrokes();
		// Längere Striche als der Median werden langsamer gezeichnet, kürzere schneller.
		double factor = lengthOfActualStroke / medianLengthOfStrokes - 1.0;
		factor *= 2.5;
		factor += 1.0;
		factor = Math.max(0.0, factor);
		factor = Math.min(5.0, factor);
// 0 bis 5
		int actualStrokeDelay = (int) (overallTakt / NUMBER_OF_PART_STEPS * factor);
		actualStrokeDelay += DELAY_ADD;
		return actualStrokeDelay;
	}

	private void updateButtonStates() {
		int strokeNumber = strokeSlider.getValue();
		previousButton.setEnabled(strokeNumber > strokeSlider.getMinimum());
		nextButton.setEnabled(strokeNumber < strokeSlider.getMaximum());
		boolean animationRunning = isAnimationRunning();
		playButton.setEnabled(! animationRunning);
		stopButton.setEnabled(animationRunning);
	}

	/**
	 * Every change of the slider, whether dragged or set through setValue, lands here and marks
	 * the stroke fully drawn, so callers that want a growing stroke must set the progress
	 * afterwards.
	 */
	private void strokeSliderChanged() {
		int strokeNumber = strokeSlider.getValue();
		actualStrokeAnimationProgress = 1.0;
		kanjiStrokePanel.setActualStrokeProgress(actualStrokeAnimationProgress);
		kanjiStrokePanel.setActualStrokeNumber(strokeNumber);
		updateButtonStates();
	}

	private void animationDelaySliderChanged() {
		int minimumDelay = animationDelaySlider.getValue();
		// The pause delay is set first because calculateActualStrokeDelay reads it.
		animationPauseTimer.setDelay(minimumDelay);
		actualStrokeAnimationTimer.setDelay(calculateActualStrokeDelay());
	}

	private void borderWidthChanged() {
		int borderWidth = (Integer) borderWidthSpinner.getValue();
		kanjiStrokePanel.setBorderWidth(borderWidth);
		kanjiStrokePanel.repaint();
	}

	private void initPanel() {
		panel.setLayout(new BorderLayout());
		panel.add(kanjiStrokePanel, BorderLayout.CENTER);
		panel.add(createControlPart(), BorderLayout.SOUTH);
	}

	private Component createControlPart() {
		JPanel controlPart = new JPanel();
		controlPart.setLayout(new BorderLayout());
		controlPart.add(createUpperControls(), BorderLayout.NORTH);
		controlPart.add(createMiddleControls(), BorderLayout.CENTER);
		controlPart.add(createLowerControls(), BorderLayout.SOUTH);
		return controlPart;
	}

	private Component createUpperControls() {
		JPanel upperControls = new JPanel();
		upperControls.setLayout(new FlowLayout());
		upperControls.add(toStartButton);
		upperControls.add(previousButton);
		upperControls.add(strokeSlider);
		upperControls.add(nextButton);
		upperControls.add(toEndButton);
		return upperControls;
	}

	private Component createMiddleControls() {
		JPanel middleControls = new JPanel();
		middleControls.setLayout(new FlowLayout());
		middleControls.add(playButton);
		middleControls.add(stopButton);
		middleControls.add(new JLabel("  Verzögerung:"));
		middleControls.add(animationDelaySlider);
		return middleControls;
	}

	private Component createLowerControls() {
		JPanel lowerControls = new JPanel();
		lowerControls.setLayout(new FlowLayout());
		lowerControls.add(new JLabel("Rahmen:"));
		lowerControls.add(borderWidthSpinner);
		return lowerControls;
	}
	
	/**
	 * Needs the panel's root pane, which exists only once the panel is inside a window; before
	 * that, getRootPane returns null.
	 */
	public void keyBindings() {
		keybindingsForManualSteppingThroughTheStrokes();
		keybindingsForStartAndStopAnimation();
		requestFocusInRightElement();
	}

	private void keybindingsForManualSteppingThroughTheStrokes() {
		new BindKeysOnRootPane(panel.getRootPane())
				.setKeyBindingPageUp(() -> previousStroke());
		new BindKeysOnRootPane(panel.getRootPane())
				.setKeyBindingPageDown(() -> nextStroke());
		// Page Up and Page Down are bound on the root pane and also handed to GuiTools.disableKeys
		// with both sliders' input maps, since the stroke slider receives focus and would
		// otherwise see these keys first.
		KeyDefinition pageUpKey = new KeyDefinition(KeyEvent.VK_PAGE_UP, 0);
		KeyDefinition pageDownKey = new KeyDefinition(KeyEvent.VK_PAGE_DOWN, 0);
		GuiTools.disableKeys(CollectionsHelper.buildListFrom(pageUpKey, pageDownKey),
				strokeSlider.getInputMap(), animationDelaySlider.getInputMap());
	}
	
	private void keybindingsForStartAndStopAnimation() {
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0);
		String actionName = "Space";
		AbstractAction action = BindKeysOnRootPane.runnableToAction(() -> startOrStopAnimation());
		JRootPane rootPane = panel.getRootPane();
		// WHEN_IN_FOCUSED_WINDOW lets Space toggle the animation whichever component in the window
		// has focus.
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, actionName);
		rootPane.getActionMap().put(actionName, action);
	}
	
	private void requestFocusInRightElement() {
		// invokeLater defers the request to a later event-queue pass, after the current setup code
		// has finished.
		SwingUtilities.invokeLater(() -> strokeSlider.requestFocusInWindow());
	}

	private void startOrStopAnimation() {
		if (isAnimationRunning()) {
			stopAnimation();
		}
		else {
			startAnimation();
		}
	}

	/**
	 * When the value differs, setting the spinner fires borderWidthChanged, which passes the same
	 * width to the panel again.
	 */
	public void setBorderWidth(int borderWidth) {
		kanjiStrokePanel.setBorderWidth(borderWidth);
		borderWidthSpinner.setValue(borderWidth);
	}

	public JPanel getPanel() {
		return panel;
	}

	public boolean isAnimationRunning() {
		return animationPauseTimer.isRunning() || actualStrokeAnimationTimer.isRunning();
	}

	public void setActualStrokeNumber(int strokeNumber) {
		kanjiStrokePanel.setActualStrokeNumber(strokeNumber);
		// The slider listener repeats the panel update and also marks the stroke fully drawn.
		strokeSlider.setValue(strokeNumber);
		updateButtonStates();
	}

	public void setPreferredSize(Dimension dimension) {
		panel.setPreferredSize(dimension);
	}

	public void reset() {
		// The timers stop first, so no pending tick can move the slider again after it returns to
		// 0.
		animationPauseTimer.stop();
		actualStrokeAnimationTimer.stop();
		strokeSlider.setValue(0);
		updateButtonStates();
	}

	public int getActualStrokeNumber() {
		return strokeSlider.getValue();
	}

}
