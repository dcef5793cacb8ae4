/*
 * Reads an own list file and resolves its lines against a map from key to vocable. Lines starting
 * with the category or sub-category key are parsed as definitions, and every other line counts as
 * a vocable key. Call read(), optionally after useSpecialFilenameForWrongTestedVocables, then
 * getOwnList(). Unknown keys are skipped after asking the user, who can end the program instead.
 */
package de.lormetia.vocabulary.japanese.io;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.io.tools.DefinitionLineParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Dieses Objekt liest die eigene Liste ein.
 */
public class OwnListReader {

	/**
	 * Matched with startsWith while parsing, and also used by OwnListWriter to write the two
	 * header lines.
	 */
	static final String OWN_LIST_CATEGORY_KEY = "own-list-category";
	static final String OWN_LIST_SUB_CATEGORY_KEY = "own-list-sub-category";
	
	/**
	 * Also serve as the "not yet set" marker: a category may only be assigned while the field
	 * still equals this value.
	 */
	public static final String DEFAULT_OWN_LIST_CATEGORY = "Default";
	public static final String DEFAULT_OWN_LIST_SUB_CATEGORY = "Default";
	
	private final String name;
	private final Map<String, Vocable> keyToVocable;
	
	private String filename;
	private List<String> lines;
	private List<Vocable> vocables;
	private String ownListCategory;
	private String ownListSubCategory;
	private OwnList ownList;
	/**
	 * When true, createFilename keeps the name given here instead of deriving one from the list
	 * name.
	 */
	private boolean specialFilenameForWrongTestedVocables;

	
	public OwnListReader(String name, Map<String, Vocable> keyToVocable) {
		this.name = name;
		this.keyToVocable = keyToVocable;
		
		this.ownListCategory = DEFAULT_OWN_LIST_CATEGORY;
		this.ownListSubCategory = DEFAULT_OWN_LIST_SUB_CATEGORY;
		specialFilenameForWrongTestedVocables = false;
	}
	
	public void useSpecialFilenameForWrongTestedVocables(String specialFilename) {
		this.filename = specialFilename;
		specialFilenameForWrongTestedVocables = true;
	}
	
	/**
	 * The steps must run in this order. init gives each run a fresh vocable list, but the category
	 * fields keep their values. A second read() on the same reader therefore throws if the file
	 * sets a category.
	 */
	public void read() {
		init();
		createFilename();
		readLines();
		parseLines();
		createOwnList();
	}

	private void init() {
		vocables = new ArrayList<Vocable>();
	}

	private void createFilename() {
		if (!specialFilenameForWrongTestedVocables) {
			filename = OwnList.determineFilename(name);
		}
	}

	private void readLines() {
		lines = FileHelper.readFileToList(filename, Charset.UTF_8);
	}

	/**
	 * lineNumber counts only key lines. The position in the warning is therefore the vocable's
	 * position in the list, not its line in the file.
	 */
	private void parseLines() {
		int lineNumber = 0;
		
		for (String line : lines) {
			if (line.startsWith(OWN_LIST_CATEGORY_KEY)) {
				parseOnwListCategory(line);
			} else if (line.startsWith(OWN_LIST_SUB_CATEGORY_KEY)) {
				parseOnwListSubCategory(line);
			} else {
				lineNumber++;
				parseKey(line, lineNumber);
			}
		}
	}
	
	/**
	 * The prefix matched already, but the parsed key must also equal it, ignoring case. A line
	 * that merely begins with the key fails here if the parser yields a longer key.
	 */
	private void parseOnwListCategory(String line) {
		DefinitionLineParser parser = new DefinitionLineParser(line, filename);

		parser.parse();
		String key = parser.getKey();
		String value = parser.getValue();
		
		if (!key.equalsIgnoreCase(OWN_LIST_CATEGORY_KEY)) {
			throw new RuntimeException(
					"Die Zeile mit der Kategorie der eigenen Liste enthält"
					+ " den falschen Schlüssel.\n"
					+ "\tfilename = '" + filename + "'.\n"
					+ "\tZeile    = '" + line + "'.\n"
					+ "\tkey      = '" + key + "'.\n"
					+ "\terwartet = '" + OWN_LIST_CATEGORY_KEY + "'.\n"
					+ "Die Groß-/Kleinschreibung spielt keine Rolle.");
		}
		
		// Example: "Grammatik" is taken while the field still holds "Default". A second category
		// line then throws, naming both values.
		if (ownListCategory.equals(DEFAULT_OWN_LIST_CATEGORY)) {
			ownListCategory = value;
		} else {
			throw new RuntimeException(
					"Es gibt mehr als eine Kategorie der eigenen Liste.\n"
					+ "\tfilename   = '" + filename + "'.\n"
					+ "\tKategorie1 = '" + ownListCategory + "'.\n"
					+ "\tKategorie2 = '" + value + "'.\n");
		}		
	}
	
	private void parseOnwListSubCategory(String line) {
		DefinitionLineParser parser = new DefinitionLineParser(line, filename);

		parser.parse();
		String key = parser.getKey();
		String value = parser.getValue();
		
		if (!key.equalsIgnoreCase(OWN_LIST_SUB_CATEGORY_KEY)) {
			throw new RuntimeException(
					"Die Zeile mit der Unterkategorie der eigenen Liste enthält"
					+ " den falschen Schlüssel.\n"
					+ "\tfilename = '" + filename + "'.\n"
					+ "\tZeile    = '" + line + "'.\n"
					+ "\tkey      = '" + key + "'.\n"
					+ "\terwartet = '" + OWN_LIST_SUB_CATEGORY_KEY + "'.\n"
					+ "Die Groß-/Kleinschreibung spielt keine Rolle.");
		}
		
		if (ownListSubCategory.equals(DEFAULT_OWN_LIST_SUB_CATEGORY)) {
			ownListSubCategory = value;
		} else {
			throw new RuntimeException(
					"Es gibt mehr als eine Unterkategorie der eigenen Liste.\n"
					+ "\tfilename        = '" + filename + "'.\n"
					+ "\tUnterkategorie1 = '" + ownListSubCategory + "'.\n"
					+ "\tUnterkategorie2 = '" + value + "'.\n");
		}		
	}
	
	/**
	 * An unknown key is dropped from the list. The message is printed, then asked in a dialog, and
	 * answering no ends the JVM with status 1.
	 */
	private void parseKey(String key, int lineNumber) {
		if (keyToVocable.containsKey(key)) {
			Vocable vocable = keyToVocable.get(key);
			vocables.add(vocable);
		} else {
			String message = "In der Liste '" + name + "' ist"
					+ " an Position " + lineNumber
					+ " der Schlüssel '" + key + "' eingetragen."
					+ "\nZu diesem Schlüssel ist aber keine Vokabel mehr bekannt."
					+ "\nDaher wird er nicht für die Liste '" + name
					+ "' verwendet!"
					+ "\n\nWollen Sie fortsetzen?"
					+ " Anderenfalls wird das Programm augenblicklich beendet.";
			System.out.println(message + "\n");
			
			if (!GuiTools.askUser("Unbekannter Schlüssel", message)) {
				System.out.println("Abbruch durch den Benutzer.");
				System.exit(1);
			}
		}
	}
	
	/**
	 * Without a category or sub-category line in the file, the list gets "Default" for that value.
	 */
	private void createOwnList() {
		ownList = new OwnList(name, ownListCategory, ownListSubCategory,
				vocables);
	}

	public OwnList getOwnList() {
		return ownList;
	}
}
