package de.lormetia.vocabulary.japanese.common.persistence;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.text.TextViewer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Diese Klasse verwaltet das Speichern von den über den Grammatikdaten zu
 * setzenden Spaltenbeschriftungen von Grammatiktabellen.
 */
public class GrammarTableHeaderPersistenceHelper {
	/** Dies ist der Trenner zwischen den Einträgen im Persistence-String. */
	public static final String GRAMMAR_TABLE_HEADER_OUTER_DIVIDER = "##;##";
	/** Dies ist der Trenner in den Einträgen zwischen Text und Spaltenname. */
	public static final String GRAMMAR_TABLE_HEADER_INNER_DIVIDER = "#;#";

	/**
	 * Wandelt die Spalten-Titel-Angaben für Grammatik-Tabellen in einen
	 * persistierbaren String.
	 * 
	 * @param grammarTableHeaders
	 *            Die Spalten-Titel der Grammatik-Tabellen.
	 * @return Der persistierbare String.
	 */
	public static String createGrammarTableHeaderPesistenceString(
			final Map<String, String> grammarTableHeaders) {
		// Each entry is written as key, inner divider, header, and entries are joined by the outer
		// divider; an empty map yields an empty string.
		final StringBuilder builder = new StringBuilder();
		// The entry order follows the map's key iteration order, so for a HashMap it is not stable
		// between runs.
		for (final String grammarData : grammarTableHeaders.keySet()) {
			final String header = grammarTableHeaders.get(grammarData);
			// The outer divider goes only between entries, so the string never starts or ends with
			// one.
			if (!builder.isEmpty()) {
				builder.append(GRAMMAR_TABLE_HEADER_OUTER_DIVIDER);
			}
			builder.append(grammarData);
			builder.append(GRAMMAR_TABLE_HEADER_INNER_DIVIDER);
			builder.append(header);
		}
		return builder.toString();
	}

	/**
	 * Wandelt einen persistierten String für Spalten-Titel von
	 * Grammatiktabellen in eine Zuordnungsmap um.
	 * 
	 * @param grammarTableHeadersPersistenceString
	 *            Der persistierte String für Spalten-Titel von
	 *            Grammatiktabellen.
	 * @return Die Zuordnungsmap von Grammatikform-Text zu Spalten-Titel.
	 */
	public static Map<String, String> createGrammarTableHeaderMapFormPersistenceString(
			final String grammarTableHeadersPersistenceString) {
		// The outer divider "##;##" contains the inner divider "#;#", so the outer split has to
		// happen first or entries would break apart in the wrong places.
		final List<String> entries = Text.splitBy(
				grammarTableHeadersPersistenceString,
				GRAMMAR_TABLE_HEADER_OUTER_DIVIDER);
		final Map<String, String> grammarTableHeaders = new HashMap<String, String>();
		for (final String entry : entries) {
			final List<String> innerParts = Text.splitBy(entry,
					GRAMMAR_TABLE_HEADER_INNER_DIVIDER);
			// A key or header that itself contains a divider produces more than two parts and
			// lands here.
			if (innerParts.size() != 2) {
				System.err
						.println("Ein Persistence-String der \u00dcberschrften von Grammatik-Tabellen lie\u00df sich nicht am Trenner aufteilen:"
								+ "\n\tgrammarTableHeadersPersistenceString = "
								+ grammarTableHeadersPersistenceString
								+ "\n\tGRAMMAR_TABLE_HEADER_INNER_DIVIDER   = "
								+ GRAMMAR_TABLE_HEADER_INNER_DIVIDER
								+ "\n\tpart                                 = "
								+ entry
								+ "\n\tinnerParts                           = "
								+ innerParts + "\n");
				// One malformed entry throws away every entry read so far, so the caller gets an
				// empty map rather than a partial one.
				grammarTableHeaders.clear();
				break;
			} else {
				grammarTableHeaders.put(innerParts.get(0), innerParts.get(1));
			}
		}
		return grammarTableHeaders;
	}

	/**
	 * Prüft, ob sich bei der grammatikalischen Form von mir ein Text geändert
	 * hat, dem ein vom Benutzer festgelegter Spalten-Titel entspricht.
	 * <p>
	 * Ist dies der Fall, wird der alte Text mit dem zu ihm passenden Spalten-Titel
	 * angezeigt, damit dieser gegebenfalls angepasst werden kann.
	 * 
	 * @param myForms     Die von mir vorgegebenen grammatikalischen Formen mit
	 *                    den ihnen entsprechenden Spalten-Titeln.
	 * @param changesFor  Wofür wurde die Liste der geänderten Begriffe erzeugt?
	 * @param knownForms  Die bekannten grammatikalischen Formtexte.
	 */
	public static void checkForChangedMyForms(final Map<String, String> myForms,
			final String changesFor, final List<String> knownForms) {
		final List<String> changedForms = new ArrayList<String>();
		// Keys are walked in sorted order so the list of changed forms shown to the user is
		// stable.
		final List<String> myFormTexts = CollectionsHelper
				.getSortedMapStringIndices(myForms);
		for (final String myText : myFormTexts) {
			// Any key of myForms that is not among the known form texts counts as changed.
			if (!knownForms.contains(myText)) {
				changedForms.add(myText);
			}
		}
		// The viewer opens only when at least one form has changed; otherwise the method has no
		// visible effect.
		if (!changedForms.isEmpty()) {
			final StringBuilder builder = new StringBuilder();
			builder.append("\u00c4nderung bei " + changesFor
					+ ":\n\n"
					+ "Die folgenden von mir vorgegebenen Formen haben sich ge\u00e4ndert.\n"
					+ "Daher m\u00fcssen die von Ihnen eingetragenen Titel f\u00fcr die Spalten\n"
					+ "der erzeugten Grammatik-Tabellen wieder angepasst werden.\n\n");
			for (final String changedForm : changedForms) {
				final String yourFormAs = myForms.get(changedForm);
				builder.append("    Alter Text von mir: " + changedForm + "\n");
				builder.append("    Ihr Spalten-Titel : " + yourFormAs + "\n\n");
			}
			builder.append("Aus diesem Text kann Ihr Spalten-Titel herauskopiert werden,\n"
					+ "um ihn der ver\u00e4nderten grammatikalischen Form von mir wieder\n"
					+ "zuzuweisen.\n"
					+ "Die Titel f\u00fcr grammatikalische Tabellen kann man mit F5 in den\n"
					+ "Optionen vergeben.");
			final String message = builder.toString();
			final TextViewer viewer = new TextViewer(
					"Ver\u00e4nderte grammatikalische Begriffe bei " + changesFor);
			viewer.setText(message);
			viewer.useMonoscpacedText();
			viewer.biggerFont(5);
			viewer.setVisible(true);
		}
	}
}
