/*
 * Names the two sides, left and right, of the two-sided view.
 */
package de.lormetia.twosidecommander.ui.data;

public enum Side {
	LEFT,
	RIGHT;
}
