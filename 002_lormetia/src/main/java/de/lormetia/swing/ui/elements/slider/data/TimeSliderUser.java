package de.lormetia.swing.ui.elements.slider.data;

/**
 * Callback of the slider. It is paused when a drag starts and resumed with the released position
 * and the maximum.
 */
public interface TimeSliderUser {

	public abstract boolean isPaused();

	/**
	 * Pausiert das Abspielen/was auch immer,
	 */
	public void pause();

	/**
	 * Mit den Slider-Werten die Sekunden-Anzahl weitermachen.
	 */
	public void resume( int sliderValue, int sliderMaximum );

}
