package de.lormetia.vocabulary.japanese.data;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.common.persistence.SessionManager;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Eine vom Benutzer benannte Menge von Kanji in fester Reihenfolge, einer Gruppe zugeordnet. Jede
 * Menge liegt in einer eigenen Datei im Verzeichnis der Kanji-Mengen.
 */
public class KanjiSet {

	/**
	 * This path is built once, when the class is loaded, below the trainer directory.
	 */
	public static final String KANJI_SET_DIRECTORY = FileHelper.concatPathes(SessionManager.VOCABLE_TRAINER_DIRECTORY, "kanji_sets");
	public static final String KANJI_SET_EXTENSION = ".kst";

	private String name;
	private String group;

	/** Die Kanji der Menge; getSet() liefert diese Liste selbst, nicht eine Kopie. */
	private final List<Kanji> set;

	/** Legt eine leere Menge ohne Gruppe an. */
	public KanjiSet(String name) {
		this.name = name;
		this.group = "";
		this.set = new ArrayList<>();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public List<Kanji> getSet() {
		return set;
	}

	/** Fügt das Kanji zum Zeichen hinzu; ein unbekanntes Zeichen löst eine Ausnahme aus. */
	public void addKanji(String character) {
		// There is no check for an existing entry, so the same kanji can appear in the list twice.
		set.add(Kanji.getByCharacter(character));
	}

	public boolean containes(Kanji kanji) {
		return set.contains(kanji);
	}

	public String determineFilename() {
		return determineFilename(name);
	}

	/** Der Dateiname mit Pfad und Endung zum Namen einer Menge. */
	public static String determineFilename(String name) {
		// Two names that convert to the same bare filename map to the same file.
		return FileHelper.concatPathes(KANJI_SET_DIRECTORY, determineBareFilename(name) + KANJI_SET_EXTENSION);
	}

	/**
	 * Der Dateiname zum Namen einer Menge ohne Pfad und Endung: der Name als Java-Variablenname.
	 * Er ist leer, wenn der Name kein dafür taugliches Zeichen enthält.
	 */
	public static String determineBareFilename(String name) {
		return Text.createJavaVariableName(name);
	}

	/** Sortiert die Mengen nach ihren Namen. */
	public static void sort(List<KanjiSet> kanjiSets) {
		// This sorts in place with String natural order: case-sensitive, so capitals sort before
		// lower case. A set with a null name makes the sort throw.
		Collections.sort(kanjiSets, Comparator.comparing(KanjiSet::getName));
	}

}
