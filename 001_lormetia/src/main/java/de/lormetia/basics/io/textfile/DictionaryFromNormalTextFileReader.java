/*
 * Dictionary reader whose lines come from a plain text file named by fileName, read through
 * StringsFromNormalTextFileReader.
 */
package de.lormetia.basics.io.textfile;

import de.lormetia.basics.io.Charset;

public class DictionaryFromNormalTextFileReader extends DictionaryFromTextFileReader {

	public DictionaryFromNormalTextFileReader(String fileName, Charset charset,
			String commentSign) {
		super(
				new StringsFromNormalTextFileReader(
						fileName, charset, commentSign));
	}
}
