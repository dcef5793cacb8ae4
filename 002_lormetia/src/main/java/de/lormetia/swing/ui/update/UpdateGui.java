/*
 * Builds the Swing widgets that show and control a repeating update job run by UpdateLogic.
 * UpdateLogic's constructor calls setlogic, and that instance drives the labels through
 * showIntervalTimeInSeconds, restartCountDownWatch and jobDone. The labels can be placed either in
 * a two-column grid or in a grid-bag panel. The buttons and the interval dialog call back into the
 * logic. The job runs on its own thread, so jobDone moves its label updates onto the event thread
 * before the logic may lengthen the interval.
 */
package de.lormetia.swing.ui.update;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.datetime.DateAndTime;
import de.lormetia.basics.datetime.time.TimeHelper;
import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.AbstractDialogBase;
import de.lormetia.swing.ui.elements.watch.CountDownWatchLabel;
import de.lormetia.swing.ui.update.data.LabelAndTitle;
import de.lormetia.swing.ui.update.dialog.ChangeUpdateIntervalDialog;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * GUI and widgets for automatic updating of gui elements.
 * The update is triggered by a timer: after the initial run and every n seconds automatically. The interval can be changed while running by hand.
 */
public class UpdateGui {
	private static final String INTERVAL_TITLE = "Aktualisierungsintervall";
	private static final String LAST_DURATION_TITLE = "Letzte Ausführungsdauer";
	private static final String COUNT_TITLE = "Anzahl Aktualisierungen";
	private static final String START_DATE_TITLE = "Datum letzte Aktualisierung";
	private static final String START_TIME_TITLE = "Uhrzeit letzte Aktualisierung";
	private static final String COUNT_DOWN_TITLE = "Nächste Aktualisierung in";

	private final AbstractDialogBase gui;

	private final JLabel intervalLabel;
	private final JLabel lastDurationLabel;
	private final JLabel countLabel;
	private final JLabel startDateLabel;
	private final JLabel startTimeLabel;
	private final CountDownWatchLabel countDownWatchLabel;

	private final JButton updateNowButton;

	/**
	 * Null until UpdateLogic's constructor calls setlogic, and both button handlers dereference
	 * it.
	 */
	private UpdateLogic logic;
	private final List<LabelAndTitle> labelsAndTitles;

	/**
	 * Read only while the panels are built, so it must be set before createUpdateGridPanel or
	 * createUpdateGridBagPanel is called.
	 */
	private int addToFontSize;

	public UpdateGui(AbstractDialogBase gui) {
		this.gui = gui;

		intervalLabel = new JLabel("... bitte warten ...");
		lastDurationLabel = new JLabel("noch nicht gelaufen");
		countLabel = new JLabel("0");
		startDateLabel = new JLabel("noch nicht gelaufen");
		startTimeLabel = new JLabel("noch nicht gelaufen");
		countDownWatchLabel = new CountDownWatchLabel(0);
		updateNowButton = new JButton("Aktualisieren");

		// This order sets the row order in both panel layouts: one row per pair, title first.
		labelsAndTitles = CollectionsHelper.buildListFrom(
				new LabelAndTitle(INTERVAL_TITLE, intervalLabel),
				new LabelAndTitle(LAST_DURATION_TITLE, lastDurationLabel),
				new LabelAndTitle(COUNT_TITLE, countLabel),
				new LabelAndTitle(START_DATE_TITLE, startDateLabel),
				new LabelAndTitle(START_TIME_TITLE, startTimeLabel),
				new LabelAndTitle(COUNT_DOWN_TITLE, countDownWatchLabel));

		addToFontSize = 0;
	}

	void setlogic(UpdateLogic logic) {
		this.logic = logic;
	}

	public void setAddToFontSize(int addToFontSize) {
		this.addToFontSize = addToFontSize;
	}

	public JPanel createUpdateGridPanel() {
		JPanel panel = new JPanel();
		GuiTools.createTitle("", panel);
		// Zero rows with two columns lets the grid grow one row per title and value pair.
		panel.setLayout(new GridLayout(0, 2, 2, 2));
		for (LabelAndTitle labelAndTitle : labelsAndTitles) {
			addTitledLabel(panel, labelAndTitle.getTitle(), labelAndTitle.getLabel());
		}
		return panel;
	}

	private void addTitledLabel(JPanel panel, String title, JLabel label) {
		JLabel titleLabel = createCalculationTitleLabel(title);
		GuiTools.biggerFont(titleLabel, addToFontSize);
		panel.add(titleLabel);
		GuiTools.biggerFont(label, addToFontSize);
		panel.add(label);
	}

	private JLabel createCalculationTitleLabel(String title) {
		JLabel label = new JLabel(title);
		// A 30 pixel left inset indents the titles in the grid variant.
		label.setBorder(new EmptyBorder(0, 30, 0, 0));
		return label;
	}

	public JPanel createUpdateGridBagPanel() {
		JPanel panel = new JPanel();
		GuiTools.createTitle("", panel);
		panel.setLayout(new GridBagLayout());

		GridBagConstraints gridbagConstraints = new GridBagConstraints();
		gridbagConstraints.insets = new Insets(0, 0, 0, 0);
		gridbagConstraints.fill = GridBagConstraints.BOTH;
		gridbagConstraints.anchor = GridBagConstraints.WEST;
		gridbagConstraints.weightx = 0;
		gridbagConstraints.weighty = 0;
		gridbagConstraints.gridx = 0;
		gridbagConstraints.gridy = 0;
		for (LabelAndTitle labelAndTitle : labelsAndTitles) {
			addGriddedTitledPanel(panel, gridbagConstraints, labelAndTitle.getTitle(), labelAndTitle.getLabel());
		}
		return panel;
	}

	private void addGriddedTitledPanel(JPanel panel, GridBagConstraints gridbagConstraints, String title, JLabel label) {
		// The title column gets weightx 1 and takes all the spare width, while the value column
		// stays at its preferred size; gridy then moves down one row for the next pair.
		gridbagConstraints.gridx = 0;
		gridbagConstraints.weightx = 1;
		JLabel titleLabel = new JLabel(title);
		GuiTools.biggerFont(titleLabel, addToFontSize);
		panel.add(titleLabel, gridbagConstraints);
		gridbagConstraints.gridx = 1;
		gridbagConstraints.weightx = 0;
		GuiTools.biggerFont(label, addToFontSize);
		panel.add(label, gridbagConstraints);
		gridbagConstraints.gridy++;
	}

	public Component createUpdateButtons() {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		panel.add(createChangeUpdateIntervalButton());
		panel.add(createUpdateNowButton());
		return panel;
	}

	private Component createChangeUpdateIntervalButton() {
		JButton button = new JButton("Aktualisierungsintervall ändern ...");
		button.setFocusable(false);
		button.setEnabled(true);
		button.addActionListener(e -> changeUpdateInterval());
		return button;
	}

	private void changeUpdateInterval() {
		ChangeUpdateIntervalDialog dialog = new ChangeUpdateIntervalDialog(logic.getUpdateIntervalInSeconds(), gui.getWindowAsComponent());
		dialog.setVisible(true);
		// Only a dialog closed with apply changes anything; the value is still range-checked
		// below.
		if (dialog.isApplied()) {
			checkAndPerhapsSetUpdateIntervalInSeconds(dialog.getUpdateIntervalInSeconds());
		}
	}

	/**
	 * Check and set the new update interval and run the task immediately.
	 */
	private boolean checkAndPerhapsSetUpdateIntervalInSeconds(int updateIntervalInSeconds) {
		return checkAndPerhapsSetUpdateIntervalInSeconds(updateIntervalInSeconds, true);
	}

	/**
	 * Check and set the new update interval. Do not run the task immediately!
	 */
	public boolean checkAndPerhapsSetUpdateIntervalInSecondsWithoutRun(int updateIntervalInSeconds) {
		return checkAndPerhapsSetUpdateIntervalInSeconds(updateIntervalInSeconds, false);
	}

	/**
	 * Check and set the new update interval.
	 *
	 * @param updateIntervalInSeconds
	 *            Das neue Aktualisierungsintervall.
	 * @param everPerformUpdate
	 *            Ob beim setzen des Intervalls sofort ein Update durchgefuehrt werden soll.
	 */
	private boolean checkAndPerhapsSetUpdateIntervalInSeconds(int updateIntervalInSeconds, boolean everPerformUpdate) {
		// An empty string means the value lies between the logic's minimum and maximum; otherwise
		// it is the message shown to the user.
		String problemInformation = logic.checkUpdateIntervalInSecondsIsInRange(updateIntervalInSeconds);
		if (problemInformation.isEmpty()) {
			// means 'no problem'
			if (everPerformUpdate) {
				// The logic returns early when the interval is unchanged, so nothing runs then;
				// otherwise it cancels the timer, runs the job now and schedules the next run.
				logic.setUpdateIntervalInSeconds(updateIntervalInSeconds);
			} else {
				// Stores the value and notifies the interval informer, leaving any existing timer
				// in place; the new value first takes effect at the next scheduling.
				logic.setUpdateIntervalInSecondsWithoutRun(updateIntervalInSeconds);
			}
			return true;
		}
		GuiTools.informUser(gui.getWindowAsComponent(), "Fehlerhaftes Aktualisierungsintervall eingegeben!", problemInformation);
		return false;
	}

	private Component createUpdateNowButton() {
		updateNowButton.setFocusable(false);
		updateNowButton.setEnabled(true);
		// updateNow cancels the timer, starts the job on a new thread and schedules the next run.
		updateNowButton.addActionListener(e -> logic.updateNow());
		return updateNowButton;
	}

	public void showIntervalTimeInSeconds(int seconds) {
		String intervalText;
		// Up to 60 seconds are shown as a plain count, so 60 gives "60 Sekunden", while 61 and
		// above go through TimeHelper.
		if (seconds < 61) {
			intervalText = seconds + " Sekunden";
		} else {
			intervalText = TimeHelper.secondsToHoursMinutesSeconds(seconds);
		}
		intervalLabel.setText(intervalText);
		intervalLabel.repaint();
	}

	public void jobDone(String duration, int count, DateAndTime dateAndTime) {
		// Called from the job's own thread, which is why the Swing updates are posted to the event
		// thread.
		SwingUtilities.invokeLater(() -> jobDoneInEdt(duration, count, dateAndTime));
	}

	private void jobDoneInEdt(String duration, int count, DateAndTime dateAndTime) {
		lastDurationLabel.setText(duration);
		countLabel.setText(NumberString.taupu(count));
		String date = dateAndTime.getDate().toString();
		String time = dateAndTime.getTime().toString();
		startDateLabel.setText(date);
		startTimeLabel.setText(time);
		gui.repaint();
		// Ends the long-time process that runJob started before it launched the job thread.
		gui.endLongTimeProcess();
		// The StopWatch text is parsed back into seconds. The logic lengthens the interval when
		// the duration exceeds half of it, using integer division: with an interval of 10 s, a 6 s
		// job exceeds 5 and gives 60 s; a 200 s job gives 2000 s, which is capped at the 1800 s
		// maximum.
		long durationSeconds = TimeHelper.hoursMinutesSecondsToSeconds(duration);
		logic.changeUpdateIntervalIfUpdateTookTooLong(durationSeconds);
	}

	public void startLongTimeProcess(String longTitle) {
		gui.startLongTimeProcess(longTitle);
	}

	public void restartCountDownWatch(int updateIntervalInSeconds) {
		// Called after every scheduling, so the countdown restarts with the interval actually
		// used.
		countDownWatchLabel.setDurationInSeconds(updateIntervalInSeconds);
		countDownWatchLabel.start();
	}

	public void quit() {
		// Called from UpdateLogic.quit after its timer has been cancelled.
		countDownWatchLabel.stopActualisationRunnable();
	}

	public void pressActualizeButton() {
		// doClick runs the listener on the caller's thread, and it reaches logic.updateNow only
		// once createUpdateButtons has registered that listener.
		updateNowButton.doClick();
	}
}
