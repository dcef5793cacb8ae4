package de.lormetia.vocabulary.japanese.common.persistence;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.io.exceptions.IORuntimeException;
import de.lormetia.basics.text.handling.BooleanHandling;
import de.lormetia.basics.text.Text;
import de.lormetia.basics.version.Version;
import de.lormetia.swing.persistance.SwingSessionManagerHelper;
import de.lormetia.vocabulary.japanese.common.persistence.data.HistoricalOwnListPersistanceDataList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Lädt und speichert die Optionen des Vokabeltrainers in dessen Verzeichnis im Heimatverzeichnis
 * des Benutzers.
 * <p>
 * Die Datei ist eine Properties-Datei in UTF-8, in der jedes nicht statische Feld von Options
 * unter seinem Namen steht. Fehlt ein Feld in der Datei, etwa weil sie von einer älteren Version
 * stammt, behält es seine Voreinstellung.
 */
public class SessionManager {

	/** Das Verzeichnis des Vokabeltrainers im Heimatverzeichnis, angelegt beim Laden der Klasse. */
	public static final String VOCABLE_TRAINER_DIRECTORY =
			FileHelper.getAndPerhapsCreateDirectoryAtHome(".JapaneseVocableTrainer");

	private static final String OPTIONS_FILENAME =
			FileHelper.concatPathes(VOCABLE_TRAINER_DIRECTORY, "options.properties");

	/** Trennt Versionsnummer und Datum der zuletzt verwendeten Version. */
	private static final String VERSION_SEPARATOR = "#";

	/** Die laufende Version; sie wird beim Speichern als zuletzt verwendete eingetragen. */
	private final Version version;

	/** Die zuletzt geladenen Optionen (vorher die Voreinstellungen), save() speichert sie. */
	private Options options;

	public SessionManager(Version version) {
		this.version = version;
		this.options = new Options(version);
	}

	/**
	 * Lädt die Optionen. Gibt es noch keine Optionsdatei, sind es die Voreinstellungen.
	 *
	 * @return Die geladenen Optionen, die auch save() speichert.
	 */
	public Options load() {
		// Starting from the defaults means any field missing from the file keeps its default
		// value.
		Options loadedOptions = new Options(version);
		// Without a file, load() returns the defaults and they replace the current options.
		if (FileHelper.isFile(OPTIONS_FILENAME)) {
			Properties properties = readProperties();
			for (Field field : determineStoredFields()) {
				String value = properties.getProperty(field.getName());
				// Eine leere Map oder Historie steht als leerer Text in der Datei; sie behält
				// beim Laden ihren leeren Anfangswert statt eines leeren Eintrags.
				if (null != value && (!value.isEmpty() || field.getType() == String.class)) {
					setFieldValue(loadedOptions, field, createValue(field.getType(), value));
				}
			}
		}
		// Options are only replaced after every field has been read, so if a value fails to parse,
		// the previous options stay in place and save() writes those.
		options = loadedOptions;
		return options;
	}

	/** Speichert die zuletzt geladenen Optionen mit der laufenden Version als zuletzt verwendeter. */
	public void save() {
		Properties properties = new Properties();
		for (Field field : determineStoredFields()) {
			// The stored version is always the running one, never the loaded field, so the next
			// load reports this run as the last used version.
			Object value = field.getType() == Version.class ? version : getFieldValue(options, field);
			properties.setProperty(field.getName(), createPersistenceString(value));
		}
		// The directory was already created when the class was loaded; an existing file is
		// overwritten as a whole.
		try (Writer writer = Files.newBufferedWriter(Path.of(OPTIONS_FILENAME), StandardCharsets.UTF_8)) {
			properties.store(writer, "Optionen des Vokabeltrainers");
		} catch (IOException e) {
			throw new IORuntimeException(e);
		}
	}

	private static Properties readProperties() {
		Properties properties = new Properties();
		try (Reader reader = Files.newBufferedReader(Path.of(OPTIONS_FILENAME), StandardCharsets.UTF_8)) {
			properties.load(reader);
		} catch (IOException e) {
			throw new IORuntimeException(e);
		}
		return properties;
	}

	private static List<Field> determineStoredFields() {
		List<Field> fields = new ArrayList<>();
		for (Field field : Options.class.getDeclaredFields()) {
			// Static fields are constants of Options, such as NUMBER_OF_REMEMBERED_OWN_LISTS, and
			// are neither stored nor loaded.
			if (!Modifier.isStatic(field.getModifiers())) {
				// The fields of Options are read and written by reflection, so they must be made
				// accessible first.
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static Object getFieldValue(Options options, Field field) {
		try {
			return field.get(options);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static void setFieldValue(Options options, Field field, Object value) {
		try {
			field.set(options, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static String createPersistenceString(Object value) {
		// A null value matches none of these types and ends in String.valueOf, which writes the
		// text "null"; a String field then loads back as "null".
		if (value instanceof Color color) {
			return SwingSessionManagerHelper.createColorStorageString(color);
		} else if (value instanceof Point point) {
			return SwingSessionManagerHelper.createPointStorageString(point);
		} else if (value instanceof Dimension dimension) {
			return SwingSessionManagerHelper.createDimensionStorageString(dimension);
		} else if (value instanceof Enum<?> enumValue) {
			return enumValue.name();
		} else if (value instanceof List<?> colors) {
			// Die einzige Liste der Optionen ist die der elf Farben.
			return SwingSessionManagerHelper.createColorsStorageString((List<Color>) colors);
		} else if (value instanceof Map<?, ?> headers) {
			return GrammarTableHeaderPersistenceHelper
					.createGrammarTableHeaderPesistenceString((Map<String, String>) headers);
		} else if (value instanceof HistoricalOwnListPersistanceDataList historicalOwnLists) {
			return historicalOwnLists.toPersistanceString();
		} else if (value instanceof Version lastUsedVersion) {
			// For example, version "v" and date "d" are stored as "v#d".
			return lastUsedVersion.getVersion() + VERSION_SEPARATOR + lastUsedVersion.getDate();
		} else {
			// String, Integer und Boolean
			return String.valueOf(value);
		}
	}

	/**
	 * Erzeugt aus dem gespeicherten Text den Wert für ein Feld des übergebenen Typs. Ein
	 * unlesbarer Wahrheitswert, eine unlesbare Zahl oder ein unbekannter Enum-Name lösen eine
	 * Ausnahme aus.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object createValue(Class<?> type, String value) {
		// String is the only type that is loaded from empty text; all other types skip empty
		// values in load().
		if (type == String.class) {
			return value;
		} else if (type == boolean.class) {
			return BooleanHandling.stringToBoolean(value);
		} else if (type == int.class) {
			return Integer.parseInt(value);
		} else if (type == Color.class) {
			return SwingSessionManagerHelper.createColorFromStorageString(value);
		} else if (type == Point.class) {
			return SwingSessionManagerHelper.createPointFromStorageString(value);
		} else if (type == Dimension.class) {
			return SwingSessionManagerHelper.createDimensionFromStorageString(value);
		} else if (type.isEnum()) {
			// Enums are stored by name(), so renaming a constant makes older files fail here with
			// an IllegalArgumentException.
			return Enum.valueOf((Class<Enum>) type, value);
		} else if (type == List.class) {
			// Die einzige Liste der Optionen ist die der elf Farben.
			return SwingSessionManagerHelper.createColorsListFromStorageString(value);
		} else if (type == Map.class) {
			return GrammarTableHeaderPersistenceHelper.createGrammarTableHeaderMapFormPersistenceString(value);
		} else if (type == HistoricalOwnListPersistanceDataList.class) {
			return HistoricalOwnListPersistanceDataList.createFromPersistanceString(value,
					Options.NUMBER_OF_REMEMBERED_OWN_LISTS);
		} else if (type == Version.class) {
			// This reverses the joining done in createPersistenceString: the first part is the
			// version and the second is the date.
			List<String> parts = Text.splitBy(value, VERSION_SEPARATOR);
			return new Version(parts.get(0), parts.get(1));
		} else {
			throw new RuntimeException("Optionen vom Typ " + type.getName() + " können nicht geladen werden.");
		}
	}
}
