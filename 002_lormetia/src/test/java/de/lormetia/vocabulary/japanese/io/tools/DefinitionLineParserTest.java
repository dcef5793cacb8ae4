/*
 * Checks DefinitionLineParser, which splits "key = value" lines of vocabulary and list files. The
 * key is lower-cased and both sides are trimmed. Only the first equals sign splits, so "a = b"
 * stays whole as the value. A line without an equals sign is an error whose message names both the
 * file and the line.
 */
package de.lormetia.vocabulary.japanese.io.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Die Zeilen "Schlüssel = Wert" der Vokabel- und Listendateien.
 */
class DefinitionLineParserTest {

	@Test
	void keyAndValueAreSplitAtTheFirstEqualsSign() {
		// Surrounding spaces and the capital B disappear from the key, while the second '=' stays
		// inside the value.
		DefinitionLineParser parser = new DefinitionLineParser("  Beschreibung = a = b  ", "liste.owl");
		parser.parse();
		assertEquals("beschreibung", parser.getKey());
		assertEquals("a = b", parser.getValue());

		// Nothing after '=' gives an empty value, not an error.
		DefinitionLineParser empty = new DefinitionLineParser("Kommentar=", "liste.owl");
		empty.parse();
		assertEquals("", empty.getValue());
	}

	@Test
	void aLineWithoutEqualsSignIsAnErrorNamingFileAndLine() {
		DefinitionLineParser parser = new DefinitionLineParser("nur Text", "liste.owl");
		RuntimeException error = assertThrows(RuntimeException.class, parser::parse);
		assertTrue(error.getMessage().contains("liste.owl"));
		assertTrue(error.getMessage().contains("nur Text"));
	}
}
