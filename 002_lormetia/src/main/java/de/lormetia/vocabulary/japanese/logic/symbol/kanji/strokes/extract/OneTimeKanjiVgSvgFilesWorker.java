/*
 * Writes the stroke paths of all KanjiVG SVG files in one directory to a tab-separated UTF-8 file
 * named kanji_strokes.txt, placed in the directory that FileHelper.getDirName derives from dir.
 * Each line holds a code point, a stroke number and the path data. work() extracts everything
 * first and only then opens, fills and closes the output file.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.extract;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.io.FineFileWriter;
import de.lormetia.basics.io.Writer;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.extract.data.PathWithStrokeNumber;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.extract.data.PathesWithStrokeNumbers;

import java.util.List;

public class OneTimeKanjiVgSvgFilesWorker {

	private final String dir;
	private final String outputFilename;
	private List<PathesWithStrokeNumbers> pathesWithStrokeNumbersList;
	private Writer writer;

	public OneTimeKanjiVgSvgFilesWorker(String dir) {
		this.dir = dir;
		outputFilename = FileHelper.concatPathes(FileHelper.getDirName(dir), "kanji_strokes.txt");
		System.out.println("Ergebnisdatei: " + outputFilename);
	}

	public void work() {
		analyseKaniVgFiles();
		openOutputFile();
		workOnPathes();
		closeOutputFile();
	}

	private void analyseKaniVgFiles() {
		AllFilesKanjiVgSvgPathesExtractor extractor = new AllFilesKanjiVgSvgPathesExtractor(dir);
		extractor.extract();
		pathesWithStrokeNumbersList = extractor.getPathesWithStrokeNumbersList();
	}

	private void openOutputFile() {
		writer = new FineFileWriter(outputFilename, Charset.UTF_8);
		// The three header columns match the three tab-separated values written for each stroke
		// below.
		writer.writeln("code-point\tstoke-number\tpath");
	}

	private void workOnPathes() {
		for (PathesWithStrokeNumbers pathesWithStrokeNumbers : pathesWithStrokeNumbersList) {
			String codePoint = pathesWithStrokeNumbers.getCodePoint();
			// The written number is the 1-based position in file order, not the parsed id. If the
			// id is not 's' plus that position, for example 's3' at position 2, only a console
			// note is printed, and the line is still written with 2.
			int strokeCount = 0;
			for (PathWithStrokeNumber pathWithStrokeNumber : pathesWithStrokeNumbers.getPathes()) {
				strokeCount++;
				String strokeNumber = pathWithStrokeNumber.getStrokeNumber();
				if (!strokeNumber.equals("s" + strokeCount)) {
					System.out.println(codePoint + " Abweichung - " + strokeNumber + " <-> " + strokeCount);
				}
				writer.writeln(codePoint + "\t" + strokeCount + "\t" + pathWithStrokeNumber.getPath());
			}
		}
	}

	private void closeOutputFile() {
		writer.close();
	}

	public static void main(String[] args) {
		new OneTimeKanjiVgSvgFilesWorker("c:\\TEMP\\kanjivg\\kanji").work();
	}
}
