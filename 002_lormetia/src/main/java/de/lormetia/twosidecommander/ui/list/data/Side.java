/*
 * Names the two sides of the two-sided list view, left and right.
 */
package de.lormetia.twosidecommander.ui.list.data;

public enum Side {
	LEFT, RIGHT
}
