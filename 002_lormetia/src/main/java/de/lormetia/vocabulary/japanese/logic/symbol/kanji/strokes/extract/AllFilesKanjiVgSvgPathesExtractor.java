/*
 * Runs KanjiVgSvgPathesExtractor on each .svg file that FileHelper finds in one directory and
 * collects, for each file, its code point together with its stroke paths. extract() resets the
 * result list first, so repeated calls do not accumulate results; the getter returns null before
 * the first call.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.extract;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.extract.data.PathWithStrokeNumber;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.extract.data.PathesWithStrokeNumbers;

import java.util.ArrayList;
import java.util.List;

public class AllFilesKanjiVgSvgPathesExtractor {

	private final String dir;
	private List<String> filenames;
	private List<PathesWithStrokeNumbers> pathesWithStrokeNumbersList;

	public AllFilesKanjiVgSvgPathesExtractor(String dir) {
		this.dir = dir;
	}

	public void extract() {
		init();
		determineSvgFiles();
		extractAllFiles();
	}

	private void init() {
		pathesWithStrokeNumbersList = new ArrayList<>();
	}

	private void determineSvgFiles() {
		// The order of this list fixes the order of the results, and so the order of the lines
		// OneTimeKanjiVgSvgFilesWorker writes.
		filenames = FileHelper.findFilesInMainDirectory(dir, ".svg");
	}

	private void extractAllFiles() {
		for (String filename 	: filenames) {
			extractFile(filename);
		}
	}

	/**
	 * A parse error in any file propagates and stops the whole run, leaving only the earlier files
	 * in the list.
	 */
	private void extractFile(String filename) {
		KanjiVgSvgPathesExtractor extractor = new KanjiVgSvgPathesExtractor(filename);
		extractor.extract();
		String codePoint = extractor.getCodePoint();
		List<PathWithStrokeNumber> extractedPathes = extractor.getExtractedPathes();
		PathesWithStrokeNumbers pathesWithStrokeNumbers = new PathesWithStrokeNumbers(codePoint, extractedPathes);
		pathesWithStrokeNumbersList.add(pathesWithStrokeNumbers);
	}

	public List<PathesWithStrokeNumbers> getPathesWithStrokeNumbersList() {
		return pathesWithStrokeNumbersList;
	}
}
