/*
 * Checks that SessionManager stores options in the trainer directory under a temporary home
 * directory and loads them back. In that round trip every option survives, the last used version
 * becomes the one that saved, and keys missing from an older file keep their defaults. Before any
 * test, user.home is pointed at a temporary folder shared by the whole class, and the options file
 * is deleted after each test. Reflection over the non-static fields of Options changes every
 * stored option to a non-default value. A new option type without a test value therefore makes the
 * round-trip test throw.
 */
package de.lormetia.vocabulary.japanese.common.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.version.Version;
import de.lormetia.swing.persistance.SwingSessionManagerHelper;
import de.lormetia.vocabulary.japanese.common.color.data.DefaultColors;
import de.lormetia.vocabulary.japanese.common.persistence.data.HistoricalOwnListPersistanceDataList;
import de.lormetia.vocabulary.japanese.common.persistence.data.OwnListPersistanceData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Die Optionen werden im Verzeichnis des Trainers unter dem Heimatverzeichnis gespeichert und
 * unverändert wieder geladen; das Heimatverzeichnis liegt im temporären Ordner.
 */
class SessionManagerTest {

	/**
	 * Static, so the same folder serves all tests and can be set as user.home before any test
	 * runs.
	 */
	@TempDir
	static Path home;

	private static final Version OLD_VERSION = new Version("0.1.0", "01.02.2023");
	private static final Version NEW_VERSION = new Version("0.2.0", "03.04.2024");

	@BeforeAll
	static void useTemporaryHome() {
		// The first test checks that the trainer directory lies under this folder. That only holds
		// if the property is set before SessionManager's constant is read.
		System.setProperty("user.home", home.toString());
	}

	@AfterEach
	void removeOptionsFile() throws Exception {
		// Each test starts without an options file.
		Files.deleteIfExists(optionsFile());
	}

	@Test
	void withoutOptionsFileTheDefaultsOfTheRunningVersionAreLoadedInTheTrainersHomeDirectory() throws Exception {
		assertTrue(Path.of(SessionManager.VOCABLE_TRAINER_DIRECTORY).startsWith(home));
		assertTrue(FileHelper.isDirectory(SessionManager.VOCABLE_TRAINER_DIRECTORY));

		// With no file present, load returns the defaults. The running version counts as the last
		// used one.
		Options options = new SessionManager(NEW_VERSION).load();

		assertEquals("", options.getVocabulariesPath());
		assertEquals("0.2.0", options.getLastUsedVersion().getVersion());
		assertEquals(DefaultColors.INTENSIVE_COLORS, options.getColors());
		assertEquals(SwingSessionManagerHelper.NOT_INITIALISED_POINT, options.getLocationOfOwnListEditor());
		assertTrue(options.getHistoricalOwnLists().isEmpty());
	}

	@Test
	void everyOptionIsLoadedBackAsSavedAndTheSavingVersionBecomesTheLastUsedOne() throws Exception {
		SessionManager oldManager = new SessionManager(OLD_VERSION);
		Options options = oldManager.load();
		Options defaults = new Options(OLD_VERSION);
		// Every stored option except the version is set to a value different from its default, on
		// the instance the manager loaded, which is then saved.
		for (Field field : storedFields()) {
			if (field.getType() != Version.class) {
				field.set(options, createOtherValue(field, field.get(defaults)));
			}
		}
		oldManager.save();

		SessionManager newManager = new SessionManager(NEW_VERSION);
		Options loaded = newManager.load();

		for (Field field : storedFields()) {
			if (field.getType() == Version.class) {
				// The version read back is the one that saved (0.1.0), not the loading 0.2.0.
				assertEquals("0.1.0", loaded.getLastUsedVersion().getVersion());
				assertEquals("01.02.2023", loaded.getLastUsedVersion().getDate());
			} else {
				// The first check shows the value was really stored and not defaulted. The second
				// shows it arrived unchanged.
				assertNotEquals(comparable(field.get(defaults)), comparable(field.get(loaded)), field.getName());
				assertEquals(comparable(field.get(options)), comparable(field.get(loaded)), field.getName());
			}
		}
		// Saving again with the new version makes 0.2.0 the last used version, even for a manager
		// that runs as 0.1.0.
		newManager.save();
		assertEquals("0.2.0", new SessionManager(OLD_VERSION).load().getLastUsedVersion().getVersion());
	}

	@Test
	void unchangedDefaultsWithEmptyHistoriesAndHeaderMapsAreLoadedBackUnchanged() throws Exception {
		// Saves defaults without changing anything, including empty histories and an empty header
		// map.
		new SessionManager(OLD_VERSION).save();

		Options loaded = new SessionManager(NEW_VERSION).load();

		Options defaults = new Options(OLD_VERSION);
		for (Field field : storedFields()) {
			if (field.getType() != Version.class) {
				assertEquals(comparable(field.get(defaults)), comparable(field.get(loaded)), field.getName());
			}
		}
		// Empty collections must come back empty.
		assertTrue(loaded.getHistoricalLeftOwnListsInListCommander().isEmpty());
		assertTrue(loaded.getGrammarTableVerbHeadersMap().isEmpty());
	}

	@Test
	void optionsMissingInAnOlderFileKeepTheirDefaults() throws Exception {
		// Only two keys are written. Every other option, including the last used version, keeps
		// the default of the running version.
		Files.writeString(optionsFile(), "vocabulariesPath=/daten/vokabeln\nallowMissingMp3=true\n");

		Options loaded = new SessionManager(NEW_VERSION).load();

		assertEquals("/daten/vokabeln", loaded.getVocabulariesPath());
		assertTrue(loaded.isAllowMissingMp3());
		assertEquals(new Options(NEW_VERSION).getTranslationDirection(), loaded.getTranslationDirection());
		assertEquals("0.2.0", loaded.getLastUsedVersion().getVersion());
	}

	private static Path optionsFile() {
		return Path.of(SessionManager.VOCABLE_TRAINER_DIRECTORY, "options.properties");
	}

	/**
	 * Takes all non-static fields declared by Options and makes them accessible for reading and
	 * writing.
	 */
	private static List<Field> storedFields() {
		List<Field> fields = new ArrayList<>();
		for (Field field : Options.class.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	/** Ein Wert des Feldtyps, der sich von der Voreinstellung unterscheidet. */
	private static Object createOtherValue(Field field, Object defaultValue) {
		Class<?> type = field.getType();
		if (type == boolean.class) {
			// A boolean is negated and an int gets 7 added.
			return !(Boolean) defaultValue;
		} else if (type == int.class) {
			return (Integer) defaultValue + 7;
		} else if (type == String.class) {
			// The text contains a backslash, "=", quotes, umlauts, "#" and Japanese characters,
			// which have special meaning or need escaping in a key=value file.
			return "C:\\Vokabeln = \"ä ö ü\" # 日本語";
		} else if (type == Color.class) {
			return new Color(12, 34, 56, 78);
		} else if (type == Point.class) {
			return new Point(120, 340);
		} else if (type == Dimension.class) {
			return new Dimension(1200, 800);
		} else if (type.isEnum()) {
			// Takes the next enum constant and wraps around at the end. With three constants and a
			// default at ordinal 2, (2 + 1) % 3 gives 0.
			Object[] constants = type.getEnumConstants();
			return constants[(((Enum<?>) defaultValue).ordinal() + 1) % constants.length];
		} else if (type == List.class) {
			// Any List field gets the subdued colour list, which differs from the intensive
			// default.
			return DefaultColors.SUBDUED_COLORS;
		} else if (type == Map.class) {
			Map<String, String> headers = new HashMap<>();
			headers.put("て-Form", "Te-Form");
			headers.put("ない-Form", "Verneinung");
			return headers;
		} else if (type == HistoricalOwnListPersistanceDataList.class) {
			HistoricalOwnListPersistanceDataList historicalOwnLists = new HistoricalOwnListPersistanceDataList();
			historicalOwnLists.addOwnListData(ownListData("Lernen", "Lektion 1", "Verben"));
			historicalOwnLists.addOwnListData(ownListData("Lernen", "Lektion 2", "Adjektive"));
			return historicalOwnLists;
		}
		throw new IllegalArgumentException("Kein Testwert für " + field);
	}

	private static OwnListPersistanceData ownListData(String category, String subCategory, String name) {
		OwnListPersistanceData data = new OwnListPersistanceData();
		data.setCategory(category);
		data.setSubCategory(subCategory);
		data.setName(name);
		return data;
	}

	/** Die Historien der eigenen Listen vergleichen sich über ihren gespeicherten Text. */
	private static Object comparable(Object value) {
		if (value instanceof HistoricalOwnListPersistanceDataList historicalOwnLists) {
			return historicalOwnLists.toPersistanceString();
		}
		return value;
	}
}
