package de.lormetia.vocabulary.japanese.ui.dialog.table.vocable;

import de.lormetia.vocabulary.japanese.common.persistence.Options;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Die Spalten der Vokabelliste in der Reihenfolge des VocableTableModel. Die Zahlen der Abfragen
 * gelten für die eingestellte Übersetzungsrichtung. Die Spalte mit der Anzahl der Listen gibt es
 * nur, wenn die Optionen sie vorsehen.
 */
public class VocableTableColumnModel extends DefaultTableColumnModel {

	private static final long serialVersionUID = 1L;

	public VocableTableColumnModel(Options options) {
		// Each model index must match the column of the same content in VocableTableModel. The
		// widths are preferred pixel widths.
		addColumn(0, "Nr.", 40);
		addColumn(1, "Kana", 120);
		addColumn(2, "Kanji", 120);
		addColumn(3, "Romaji", 120);
		addColumn(4, "Aussprache", 120);
		addColumn(5, "Übersetzungen", 200);
		addColumn(6, "MP3", 80);
		addColumn(7, "Kommentar", 200);
		addColumn(8, "Suchbegriffe", 120);
		addColumn(9, "Wortarten", 100);
		addColumn(10, "Vokabular", 120);
		addColumn(11, "Abfragen", 60);
		addColumn(12, "Richtig", 60);
		addColumn(13, "Zuerst gesehen", 90);
		addColumn(14, "Zuletzt abgefragt", 90);
		addColumn(15, "Zuletzt richtig", 90);
		addColumn(16, "Letzte 10", 90);
		addColumn(17, "Details", 50);
		// The optional column is added last, so indices 0 to 17 stay the same whether or not it
		// exists.
		if (options.isShowNumberOfListsInLister()) {
			addColumn(18, "Listen", 50);
		}
	}

	private void addColumn(int modelIndex, String header, int preferredWidth) {
		TableColumn column = new TableColumn(modelIndex, preferredWidth);
		column.setHeaderValue(header);
		addColumn(column);
	}
}
