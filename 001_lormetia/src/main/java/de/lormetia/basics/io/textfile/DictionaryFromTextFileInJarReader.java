/*
 * Dictionary reader whose lines come from a text resource in the jar, read through
 * StringsFromTextFileInJarReader with mainClass.
 */
package de.lormetia.basics.io.textfile;

import de.lormetia.basics.io.Charset;

public class DictionaryFromTextFileInJarReader extends DictionaryFromTextFileReader {

	public DictionaryFromTextFileInJarReader(String path, Charset charset,
			Class<?> mainClass, String commentSign) {
		super(
				new StringsFromTextFileInJarReader(
						path, charset, mainClass, commentSign));
	}
}
