/*
 * Moves a JSlider through a playback time measured in milliseconds. start sets the range and
 * launches an UpdateRunnable that every 10 ms queues updateSliderInEdt on the Swing event thread,
 * which sets the value from the wall-clock time elapsed. Moves made by the code itself are masked
 * by ignoreSliderChanges. A change made by the user pauses the TimeSliderUser, and releasing the
 * mouse passes the new value to its resume.
 */
package de.lormetia.swing.ui.elements.slider;

import de.lormetia.basics.datetime.time.TimeHelper;
import de.lormetia.swing.ui.elements.slider.data.TimeSliderUser;
import de.lormetia.swing.ui.elements.slider.data.UpdateRunnable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

public class TimeRunningSlider {

	private TimeSliderUser sliderUser;
	private final JSlider slider;
	private long millisStarted;
	private long deltaMillis;
	private long millisToStop;
	private long millisPausedAt;

	private UpdateRunnable updateRunnable;
	private int secondsPlayedBeforeStart;
	private int sliderStartValue;
	/**
	 * Set true around each programmatic setValue so the change listener does not treat the timer's
	 * own moves as user input.
	 */
	private volatile boolean ignoreSliderChanges;
	private boolean showActualTimeAsToolTip;

	public TimeRunningSlider( TimeSliderUser sliderUser ) {
		this.sliderUser = sliderUser;
		ignoreSliderChanges = false;
		showActualTimeAsToolTip = false;
		slider = new JSlider();
		initSlider();
	}

	private void initSlider() {
		slider.setMinimum( 0 );
		slider.setMaximum( 0 );
		slider.setValue( 0 );
		slider.setPaintTicks( false );
		slider.setSnapToTicks( false );
		slider.setMajorTickSpacing( 1000 );
		slider.setMinorTickSpacing( 15000 );
		slider.addChangeListener( event -> sliderChangedStarted() );
		// Only the mouse release hands the chosen position and the maximum to the user's resume.
		slider.addMouseListener( new MouseAdapter() {
			@Override
			public void mouseReleased( MouseEvent event ) {
				sliderChanged();
			}
		} );
	}

	private void sliderChangedStarted() {
		if ( ignoreSliderChanges ) {
			return;
		}

		if ( !sliderUser.isPaused() ) {
			sliderUser.pause();
		}
	}

	private void sliderChanged() {
		sliderUser.resume( slider.getValue(), slider.getMaximum() );
	}

	public void showActualTimeAsToolTip() {
		showActualTimeAsToolTip = true;
	}

	public void showNoToolTip() {
		showActualTimeAsToolTip = false;
	}

	/**
	 * The maximum is durationSeconds in milliseconds, so 90 s gives 90000, and labels are placed
	 * only at 0 and at that maximum. Any previous update loop is stopped first.
	 */
	public void start( int secondsPlayedBeforeStart, int durationSeconds, int sliderStartValue ) {
		stopActualisationRunnable();
		this.secondsPlayedBeforeStart = secondsPlayedBeforeStart;
		this.sliderStartValue = sliderStartValue;

		millisStarted = System.currentTimeMillis();
		deltaMillis = durationSeconds * 1000L;
		millisToStop = millisStarted + deltaMillis;

		int maxMillis = ( int ) deltaMillis;
		ignoreSliderChanges = true;
		slider.setMaximum( maxMillis );
		slider.setValue( sliderStartValue );
		ignoreSliderChanges = false;

		String maxText = TimeHelper.secondsToMinutesSeconds( durationSeconds );
		@SuppressWarnings( "rawtypes" )
		Hashtable labelTable = new Hashtable<>();
		labelTable.put( 0, new JLabel( "0" ) );
		labelTable.put( maxMillis, new JLabel( maxText ) );
		slider.setLabelTable( labelTable );
		slider.setPaintLabels( true );
		createRunnableAndStartActualisationThread();
	}

	private void createRunnableAndStartActualisationThread() {
		updateRunnable = new UpdateRunnable( () -> updateSlider(), 10 );
		new Thread( updateRunnable ).start();
	}

	private void updateSlider() {
		SwingUtilities.invokeLater( () -> updateSliderInEdt() );
	}

	/**
	 * The value is elapsed milliseconds plus sliderStartValue, so 2500 ms after a start at 30000
	 * gives 32500. Once the clock reaches millisToStop, the slider is pinned to its maximum and
	 * updates stop.
	 */
	private synchronized void updateSliderInEdt() {
		long currentTimeMillis = System.currentTimeMillis();
		if ( currentTimeMillis >= millisToStop ) {
			ignoreSliderChanges = true;
			slider.setValue( slider.getMaximum() );
			ignoreSliderChanges = false;
			stop();
		} else {
			long elapsedMillis = currentTimeMillis - millisStarted;
			ignoreSliderChanges = true;
			slider.setValue( ( int ) elapsedMillis + sliderStartValue );
			ignoreSliderChanges = false;
			if ( showActualTimeAsToolTip ) {
				showActualTimeAsToolTip( elapsedMillis );
			}
		}
	}

	/**
	 * Shows whole seconds of this run plus those played before it, so 12345 ms with 60 earlier
	 * seconds gives 72.
	 */
	private void showActualTimeAsToolTip( long elapsedMillis ) {
		String text = TimeHelper
				.secondsToMinutesSeconds( ( ( int ) ( elapsedMillis / 1000L ) ) + secondsPlayedBeforeStart );
		slider.setToolTipText( text );
	}

	public void stop() {
		stopActualisationRunnable();
	}

	/**
	 * Needs a prior start, because updateRunnable is only created there.
	 */
	public void pause() {
		millisPausedAt = System.currentTimeMillis();
		updateRunnable.stop();
	}

	/**
	 * Both instants move later by the pause length, so a 4000 ms pause shifts them 4000 ms and
	 * elapsed time leaves the pause out.
	 */
	public void resume() {
		long pausedMillis = System.currentTimeMillis() - millisPausedAt;
		millisStarted += pausedMillis;
		millisToStop += pausedMillis;
		createRunnableAndStartActualisationThread();
	}

	private void stopActualisationRunnable() {
		if ( null != updateRunnable ) {
			updateRunnable.stop();
		}
	}

	public JSlider getSlider() {
		return slider;
	}

	public int getSliderValue() {
		return slider.getValue();
	}

	/**
	 * This change is not masked, so the change listener may pause the user.
	 */
	public void setSliderValue( int value ) {
		slider.setValue( value );
	}

	public int getSecondsPlayed() {
		return ( ( int ) ( ( System.currentTimeMillis() - millisStarted ) / 1000L ) ) + secondsPlayedBeforeStart;
	}

}
