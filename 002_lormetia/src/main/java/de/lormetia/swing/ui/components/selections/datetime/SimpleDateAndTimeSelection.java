/*
 * Stacks a date field above a time field, both with enlarged text and a light yellow background.
 * The init methods fill the fields from strings or from a DateAndTime's toString output.
 * checkValidity parses both fields and records a failure cause; getDateAndTime repeats that check
 * and either builds the value or throws with the cause. Callers should check and show
 * getValidityCheckFailedCause before asking for the value.
 */
package de.lormetia.swing.ui.components.selections.datetime;

import de.lormetia.basics.datetime.DateAndTime;
import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.datetime.time.ImmutualTime;
import de.lormetia.swing.ui.components.selections.StringSelection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;

public class SimpleDateAndTimeSelection
{
	/**
	 * Shared by both fields to mark them as the inputs that matter.
	 */
	private static final Color IMPORTANT_FIELD_COLOR = new Color(255, 255, 180);
	
	private final StringSelection dateSelection;
	private final StringSelection timeSelection;
	private final JPanel panel;
	
	private String validityCheckFailedCause;
	
	public SimpleDateAndTimeSelection ()
	{
		this.dateSelection = new StringSelection("Datum");
		this.dateSelection.biggerText(7);
		this.dateSelection.setBackgroundColor(IMPORTANT_FIELD_COLOR);
		this.timeSelection = new StringSelection("Uhrzeit");
		this.timeSelection.biggerText(7);
		this.timeSelection.setBackgroundColor(IMPORTANT_FIELD_COLOR);
		// The panel must be built after both selections exist, because createPanel takes their
		// panels.
		panel = createPanel();
	}
	
	/**
	 * Die Return-Listener wird sowohl auf dem Datum als auch auf der Uhrzeit
	 * beim Drücken von Return die action ausführen.
	 */
	public void addReturnListener (Runnable action)
	{
		dateSelection.addReturnListener(action);
		timeSelection.addReturnListener(action);
	}
	
	private JPanel createPanel ()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(dateSelection.getPanel(), BorderLayout.NORTH);
		panel.add(timeSelection.getPanel(), BorderLayout.SOUTH);
		return panel;
	}
	
	public void initDate (String date)
	{
		dateSelection.setText(date);
	}
	
	public void initTime (String time)
	{
		timeSelection.setText(time);
	}
	
	public void initWithNow ()
	{
		initWithDateAndTime(new DateAndTime());
	}
	
	public void initWithDateAndTime (DateAndTime todayAndNow)
	{
		// The fields show whatever toString produces, and checkValidity later has to parse that
		// text back.
		String dateString = todayAndNow.getDate().toString();
		String timeString = todayAndNow.getTime().toString();
		initDate(dateString);
		initTime(timeString);
	}
	
	public void initWithSmoothTimeInAbout10Minutes ()
	{
		DateAndTime todayAndNow = new DateAndTime();
		// Rounds up to a minute divisible by five, 5 to 10 minutes ahead: minute 23 gives 10-3=7,
		// which is at least 5, so 7 is added (:30); minute 27 gives 3, so 3+5=8 is added (:35);
		// minute 20 gives 10, so 10 is added (:30).
		int minutesTo5 = 10 - (todayAndNow.getTime().getMinute() % 10);
		if (minutesTo5 >= 5)
			todayAndNow = todayAndNow.addMinutes(minutesTo5);
		else
			todayAndNow = todayAndNow.addMinutes(minutesTo5 + 5);
		// Zeroing the seconds makes the shown time land exactly on the rounded minute.
		initWithDateAndTime(todayAndNow.setSecondsToZero());
	}
	
	public Component getPanel()
	{
		return panel;
	}
	
	public String getDate ()
	{
		return dateSelection.getTrimmedText().strip();
	}
	
	public String getTime ()
	{
		return timeSelection.getTrimmedText().strip();
	}
	
	public boolean checkValidity ()
	{
		// Reset on each call, so it is "" after a successful check and null before the first
		// check.
		validityCheckFailedCause = "";
		String date = getDate();
		String time = getTime();
		// The two fields fail in different ways: a date that isValid rejects gets a fixed message,
		// while a time is rejected by the ImmutualTime constructor throwing, and its exception
		// message becomes the cause.
		ImmutualDate d = new ImmutualDate(date);
		if (!d.isValid())
		{
			validityCheckFailedCause = "Datumswert nicht valide";
			return false;
		}
		try
		{
			new ImmutualTime(time);
		}
		catch (IllegalArgumentException e)
		{
			validityCheckFailedCause = e.getMessage();
			return false;
		}
		
		return true;
	}
	
	public String getValidityCheckFailedCause ()
	{
		return validityCheckFailedCause;
	}
	
	public DateAndTime getDateAndTime ()
	{
		// The fields may have changed since the caller's own check, so validity is tested again
		// before parsing.
		if (checkValidity())
		{
			String date = getDate();
			String time = getTime();
			ImmutualDate d = new ImmutualDate(date);
			ImmutualTime t = new ImmutualTime(time);
			return new DateAndTime(d, t);
		}
		// Reached only when the fields do not parse, and the message carries the cause just
		// recorded.
		throw new RuntimeException("Erst die Validität prüfen! - " + validityCheckFailedCause);
	}
}
