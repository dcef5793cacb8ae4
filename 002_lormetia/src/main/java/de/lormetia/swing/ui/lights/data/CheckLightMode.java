package de.lormetia.swing.ui.lights.data;

/**
 * Number of lights a CheckLight shows.
 */
public enum CheckLightMode
{
	/**
	 * Nur ein Licht.
	 */
    ONE,
    /**
     * Zwei Lichter (Grün Rot).
     */
    TWO,
    /**
     * Drei Lichter (Grün Gelb Rot).
     */
    THREE
}
