/*
 * Single-method callback, so a lambda can open a details dialog.
 */
package de.lormetia.twosidecommander.ui.list.element;

interface DetailsCaller {

	void callDetailsDialog();

}
