/*
 * Callback run when the show-details popup entry is chosen.
 */
package de.lormetia.twosidecommander.ui.list.display.element;

interface DetailsCaller {
     void callDetailsDialog();
}
