/*
 * Pulls stroke paths out of one KanjiVG SVG file by plain text search, not by XML parsing.
 * extract() reads the whole file as UTF-8 and takes the code point from the file name. For each
 * occurrence of the path start phrase, it cuts the element up to the next '/>', reads the stroke
 * name from the id and the drawing data from the d attribute, and keeps the results in file order.
 * An element that does not fit this layout raises a RuntimeException naming the file.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.extract;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.extract.data.PathWithStrokeNumber;

import java.util.ArrayList;
import java.util.List;

public class KanjiVgSvgPathesExtractor {

	private final String filename;
	private String text;
	private String codePoint;
	private List<PathWithStrokeNumber> extractedPathes;

	/**
	 * Only self-closing path elements whose id attribute comes directly after '<path ' are
	 * matched.
	 */
	private static final String PATH_ELEMENT_START_PHRASE = "<path id=\"kvg:";
	private static final String PATH_ELEMENT_END_PHRASE = "/>";

	/**
	 * The id value is taken up to a quote followed by a space, so the id has to be followed by
	 * another attribute.
	 */
	private static final String STROKE_START_PHRASE = "id=\"kvg:";
	private static final String STROKE_END_PHRASE = "\" ";

	/**
	 * The leading space keeps the search from matching the 'd="' inside 'id="'.
	 */
	private static final String PATH_D_START_PHRASE = " d=\"";
	private static final String PATH_D_END_PHRASE = "\"";

	public KanjiVgSvgPathesExtractor(String filename) {
		this.filename = filename;
	}

	public void extract() {
		init();
		readLinesOfFile();
		determinePathIdPart();
		extractWantedPathes();
	}

	private void init() {
		extractedPathes  = new ArrayList<>();
	}

	private void readLinesOfFile() {
		text = FileHelper.readFileToString(filename, Charset.UTF_8);
	}

	/** The bare file name without extension is the code point of the kanji. */
	private void determinePathIdPart() {
		codePoint = FileHelper.removeExtension(FileHelper.getBareName(filename));
	}

	private void extractWantedPathes() {
		List<Integer> positions = Text.findAllPositions(PATH_ELEMENT_START_PHRASE, text);
		for (Integer position : positions) {
			extractAtPosition(position);
		}
	}

	private void extractAtPosition(int startPosition) {
		// Searching in the rest of the text from the start makes the end the first '/>' after this
		// element's start.
		String pathWithRest = text.substring(startPosition);
		int endIndex = pathWithRest.indexOf(PATH_ELEMENT_END_PHRASE);
		if (endIndex == -1) {
			throw new RuntimeException("Zu einem öffnenden Pfad-Element wurde "
					+ "das schließende Gegenstück nicht gefunden.\n"
					+ "	filename      : " + filename + "\n"
					+ "	startPosition : " + startPosition + "\n"
					+ "	pathWithRest  : " + pathWithRest + "\n");
		}
		// Adding the length of the end phrase keeps '/>' in the element; extractPath later relies
		// on this when it strips those two characters.
		String pathElement = pathWithRest.substring(0, endIndex + PATH_ELEMENT_END_PHRASE.length());
		String strokeNumber = extractStrokeNumber(pathElement);
		String path = extractPath(pathElement);
		PathWithStrokeNumber pathWithStrokeNumber = new PathWithStrokeNumber(strokeNumber, path);
		extractedPathes.add(pathWithStrokeNumber);
	}

	/** Returns the part of the path id after the code point and the hyphen. */
	private String extractStrokeNumber(String pathElement) {
		int strokeIndex = pathElement.indexOf(STROKE_START_PHRASE);
		if (strokeIndex == -1) {
			throw new RuntimeException("In einem Pfad-Element wurd keine id mit der Stroke-Number gefunden.\n"
					+ "	filename      : " + filename + "\n"
					+ "	pathElement   : " + pathElement + "\n");
		}
		String strokeWithRest = pathElement.substring(strokeIndex);
		int strokeEndIndex = strokeWithRest.indexOf(STROKE_END_PHRASE);
		if (strokeEndIndex == -1) {
			throw new RuntimeException("Zu einem öffnenden Stroke in einem Pfad-Element wurde "
					+ "das schließende Gegenstück nicht gefunden.\n"
					+ "	filename      : " + filename + "\n"
					+ "	pathElement   : " + pathElement + "\n"
					+ "	strokeWithRest: " + strokeWithRest + "\n");
		}
		// Example: 'id="kvg:06f22-s1" ' yields fullStrokeName '06f22-s1', and with code point
		// '06f22' the method returns 's1'.
		String stroke = strokeWithRest.substring(0, strokeEndIndex + STROKE_END_PHRASE.length());
		String fullStrokeName = stroke.substring(STROKE_START_PHRASE.length(),
				stroke.length() - STROKE_END_PHRASE.length());
		String codePointPrefix = codePoint + "-";
		if (!fullStrokeName.startsWith(codePointPrefix)) {
			throw new RuntimeException("Der Name eines Strokes beginnt nicht mit dem Unicode-Codepoint des Kanji "
					+ "und einem Bindestrich.\n"
					+ "	filename      : " + filename + "\n"
					+ "	pathElement   : " + pathElement + "\n"
					+ "	strokeElement : " + stroke + "\n"
					+ "	fullStrokeName: " + fullStrokeName + "\n"
					+ "	pathIdPart    : " + codePoint + "\n");
		}
		return fullStrokeName.substring(codePointPrefix.length());
	}

	private String extractPath(String pathElement) {
		int pathIndex = pathElement.indexOf(PATH_D_START_PHRASE);
		if (pathIndex == -1) {
			throw new RuntimeException("In einem Pfad-Element wurd keine Pfad gefunden.\n"
					+ "	filename      : " + filename + "\n"
					+ "	pathElement   : " + pathElement + "\n");
		}
		// Strips the trailing '/>', so the d value must be the last attribute, with its quote
		// directly before '/>'; for example, ' d="M1,2"/>' gives ' d="M1,2"' and then 'M1,2',
		// while a space before '/>' fails the check below.
		String pathWithRest = pathElement.substring(pathIndex, pathElement.length() - PATH_ELEMENT_END_PHRASE.length());
		if (!pathWithRest.endsWith(PATH_D_END_PHRASE)) {
			throw new RuntimeException("Zu einem öffnenden Pfad in einem Pfad-Element wurde "
					+ "das schließende Gegenstück nicht gefunden.\n"
					+ "	filename    : " + filename + "\n"
					+ "	pathElement : " + pathElement + "\n"
					+ "	pathWithRest: " + pathWithRest + "\n");
		}
		return pathWithRest.substring(PATH_D_START_PHRASE.length(),
				pathWithRest.length() - PATH_D_END_PHRASE.length());
	}

	public String getCodePoint() {
		return codePoint;
	}

	public List<PathWithStrokeNumber> getExtractedPathes() {
		return extractedPathes;
	}

	/**
	 * Prints the paths of one fixed file to the console.
	 */
	public static void main(String[] args) {
		KanjiVgSvgPathesExtractor extractor = new KanjiVgSvgPathesExtractor("c:\\TEMP\\kanjivg\\06f22.svg");
		extractor.extract();
		for (PathWithStrokeNumber psNumber : extractor.getExtractedPathes())  {
			System.out.println(psNumber);
		}
	}
}
