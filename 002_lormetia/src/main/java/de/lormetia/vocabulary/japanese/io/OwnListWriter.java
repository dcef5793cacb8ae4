/*
 * Writes an own list as UTF-8 lines: first the category and sub-category definitions under the
 * keys OwnListReader recognises, then one key per vocable in list order. Each key comes from the
 * internal data for that vocable. The target is the list's own file unless
 * useSpecialFilenameForWrongTestedVocables set another name before write().
 */
package de.lormetia.vocabulary.japanese.io;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * Dieses Objekt schreibt eine eigene Liste in die zugehörige Datei. Je Vokabel
 * wird deren Schlüssel aus den internen Daten geschrieben.
 */
public class OwnListWriter {
	
	private final OwnList ownList;
	private final InternalDataRequester requester;
	private String filename;
	private boolean specialFilenameForWrongTestedVocables;
	
	
	public OwnListWriter(OwnList ownList, InternalDataRequester requester) {
		this.ownList = ownList;
		this.requester = requester;
		specialFilenameForWrongTestedVocables = false;
	}
	
	public void useSpecialFilenameForWrongTestedVocables(String specialFilename) {
		this.filename = specialFilename;
		specialFilenameForWrongTestedVocables = true;
	}

	public void write() {
		createFilename();
		writeOwnList();
	}

	private void createFilename() {
		if (!specialFilenameForWrongTestedVocables) {
			filename = ownList.determineFilename();
		}
	}
	
	/**
	 * The output reads back with OwnListReader: the "key = value" lines are matched there by
	 * prefix, and each key line is looked up in the reader's key map.
	 */
	private void writeOwnList() {
		List<String> lines = new ArrayList<String>();
		
		lines.add(OwnListReader.OWN_LIST_CATEGORY_KEY
				+ " = " + ownList.getCategory());
		lines.add(OwnListReader.OWN_LIST_SUB_CATEGORY_KEY
				+ " = " + ownList.getSubCategory());
		
		for (Vocable vocable : ownList.getVocables()) {
			String key = requester.getInternalDataForVocable(vocable).getKey();
			lines.add(key);
		}
		
		FileHelper.writeLinesToFile(lines,filename,Charset.UTF_8);
	}
}
