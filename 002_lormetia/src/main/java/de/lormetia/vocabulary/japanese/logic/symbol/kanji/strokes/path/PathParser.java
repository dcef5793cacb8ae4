/*
 * Turns a path string made of the M, m, C, c, S and s commands into a Path2D.Double. parse reads
 * one command at a time from the front of the string until the string is empty. Each command's
 * numbers are split out, checked for their count, and applied to the shape. The current point, the
 * last second control point and a flag that says whether the previous command drew a curve are
 * carried from one command to the next. Relative commands and smooth curves depend on this state.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.path;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.NumberString;
import de.lormetia.basics.text.Text;

import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PathParser {

	/**
	 * Shrinks as commands are consumed, while originalPath keeps the full input for error
	 * messages.
	 */
	private String path;
	private String originalPath;

	private Path2D.Double swingPath;
	private double currentX;
	private double currentY;
	private double lastControlX;
	private double lastControlY;
	private boolean previousCommandWasCubicBezier;


	public PathParser(final String path) {
		this.path = path;
		originalPath = path;
	}


	/**
	 * The string is used up, so a second call builds an empty path. getSwingPath returns null
	 * until parse has run.
	 */
	public void parse() {
		swingPath = new Path2D.Double();
		while (!path.isEmpty()) {
			parseFirstCommandOfPath();
		}
	}


	private void parseFirstCommandOfPath() {
		final String command = extractFirstCommand();
		final String content = extractContent();
		String modifiedContent = modifyContent(content);
		List<Double> parameters = parseCommandContent(modifiedContent);
		switch (command) {
		case "M":
			absoluteMoveTo(parameters);
			break;
		case "m":
			relativeMoveTo(parameters);
			break;
		case "C":
			absoluteCubicBezier(parameters);
			break;
		case "c":
			relativeCubicBezier(parameters);
			break;
		case "S":
			absoluteSmoothCubicBezier(parameters);
			break;
		case "s":
			relativeSmoothCubicBezier(parameters);
			break;
		default:
			throw new RuntimeException("Unbekannter Befehl '" + command + "'.\n"
					+ "\toriginalPath : " + originalPath + "\n");
		}
	}


	private static final List<String> KNOWN_COMMANDS = CollectionsHelper.buildListFrom("M", "m", "C", "c", "S", "s");
	private String extractFirstCommand() {
		// The command must be the very first character. A leading space or any other letter throws
		// right here.
		final String command = path.substring(0, 1);
		path = path.substring(1);
		if (!KNOWN_COMMANDS.contains(command)) {
			throw new RuntimeException("Unbekannter Befehl '" + command + "'.\n"
					+ "\toriginalPath : " + originalPath + "\n");
		}
		return command;
	}


	/**
	 * The content runs up to the next command letter, or to the end if there is none. It stays in
	 * path so the next round can read it as its command.
	 */
	private String extractContent() {
		for (int i = 0; i < path.length(); i++) {
			final String character = path.substring(i, i + 1);
			if (KNOWN_COMMANDS.contains(character)) {
				final String content = path.substring(0, i);
				path = path.substring(i);
				return content;
			}
		}
		// No next command found: The full rest is the content.
		final String content = path;
		path = "";
		return content;
	}


	/**
	 * Puts a comma before a minus sign that directly follows a digit, so "10.5-3" becomes
	 * "10.5,-3" and splits into two numbers.
	 */
	private static final Pattern DIGIT_MINUS_DIGIT_PATTERN = Pattern.compile("([0-9])(-[0-9])");
	private String modifyContent(final String content) {
		return DIGIT_MINUS_DIGIT_PATTERN.matcher(content).replaceAll("$1,$2");
	}


	/**
	 * Pieces that fail the number check, such as the empty piece after a trailing comma, are left
	 * out rather than reported. A resulting wrong count is then caught by parameterCheck.
	 */
	private List<Double> parseCommandContent(final String content) {
		final List<String> numbers = Text.splitByKomma(content);
		final List<Double> doubles = new ArrayList<>();
		for (final String number : numbers) {
			if (NumberString.isDigitPerhapsNegativeWithPointSequence(number)) {
				final double value = NumberString.parseDouble(number, "Lies sich nicht ale Double parsen: " + number);
				doubles.add(value);
			}
		}
		return doubles;
	}


	private void absoluteMoveTo(final List<Double> parameters) {
		parameterCheck("M", parameters, 2);
		currentX = parameters.get(0);
		currentY = parameters.get(1);
		swingPath.moveTo(currentX, currentY);
		previousCommandWasCubicBezier = false;
	}


	/**
	 * The offsets are added to the current point. At the start of a string that point is (0,0).
	 */
	private void relativeMoveTo(final List<Double> parameters) {
		parameterCheck("m", parameters, 2);
		currentX += parameters.get(0);
		currentY += parameters.get(1);
		swingPath.moveTo(currentX, currentY);
		previousCommandWasCubicBezier = false;
	}


	private void absoluteCubicBezier(final List<Double> parameters) {
		parameterCheck("C", parameters, 6);
		final double c1x = parameters.get(0);
		final double c1y = parameters.get(1);
		final double c2x = parameters.get(2);
		final double c2y = parameters.get(3);
		final double destinationX = parameters.get(4);
		final double destinationY = parameters.get(5);
		
		currentX = destinationX;
		currentY = destinationY;
		swingPath.curveTo(c1x, c1y, c2x, c2y, destinationX, destinationY);

		lastControlX = c2x;
		lastControlY = c2y;
		previousCommandWasCubicBezier = true;
	}


	/**
	 * All six values are offsets from the current point as it was before this command. The current
	 * point is updated only after every coordinate has been computed.
	 */
	private void relativeCubicBezier(final List<Double> parameters) {
		parameterCheck("c", parameters, 6);
		final double c1x = currentX + parameters.get(0);
		final double c1y = currentY + parameters.get(1);
		final double c2x = currentX + parameters.get(2);
		final double c2y = currentY + parameters.get(3);
		final double destinationX = currentX + parameters.get(4);
		final double destinationY = currentY + parameters.get(5);

		currentX = destinationX;
		currentY = destinationY;
		swingPath.curveTo(c1x, c1y, c2x, c2y, destinationX, destinationY);

		// The second control point is stored in absolute form so that a following S or s can
		// mirror it.
		lastControlX = c2x;
		lastControlY = c2y;
		previousCommandWasCubicBezier = true;
	}


	/**
	 * The first control point is the last second control point mirrored through the current point.
	 * For example, current (10,10) and last control (8,6) give (12,14). After a move there is
	 * nothing to mirror, so the current point itself is used.
	 */
	private void absoluteSmoothCubicBezier(final List<Double> parameters) {
		parameterCheck("S", parameters, 4);
		final double c1x, c1y;
		if (previousCommandWasCubicBezier) {
			c1x = 2 * currentX - lastControlX;
			c1y = 2 * currentY - lastControlY;
		} else {
			c1x = currentX;
			c1y = currentY;
		}
		final double c2x = parameters.get(0);
		final double c2y = parameters.get(1);
		final double destinationX = parameters.get(2);
		final double destinationY = parameters.get(3);

		lastControlX = c2x;
		lastControlY = c2y;
		currentX = destinationX;
		currentY = destinationY;
		swingPath.curveTo(c1x, c1y, c2x, c2y, destinationX, destinationY);
		previousCommandWasCubicBezier = true;
	}


	private void relativeSmoothCubicBezier(final List<Double> parameters) {
		parameterCheck("s", parameters, 4);
		final double c1x, c1y;
		if (previousCommandWasCubicBezier) {
			c1x = 2 * currentX - lastControlX;
			c1y = 2 * currentY - lastControlY;
		} else {
			c1x = currentX;
			c1y = currentY;
		}
		// Offsets are taken from the current point before it moves. The mirrored first control
		// point above is already absolute.
		final double c2x = currentX + parameters.get(0);
		final double c2y = currentY + parameters.get(1);
		final double destinationX = currentX + parameters.get(2);
		final double destinationY = currentY + parameters.get(3);

		lastControlX = c2x;
		lastControlY = c2y;
		currentX = destinationX;
		currentY = destinationY;
		swingPath.curveTo(c1x, c1y, c2x, c2y, destinationX, destinationY);
		previousCommandWasCubicBezier = true;
	}


	/**
	 * Each command is given exactly its own number of values: 2 for moves, 6 for curves and 4 for
	 * smooth curves. Repeated value groups after one command letter are rejected here.
	 */
	private void parameterCheck(final String command, final List<Double> parameters, final int expectedSize) {
		if (parameters.size() != expectedSize) {
			throw new RuntimeException("Zum Befehl '" + command + "' "
					+ "wurden nicht genau " + expectedSize + " Parameter \u00fcbergeben:"
					+ "\n\tparameters : " + parameters
					+ "\n\toriginalPath : " + originalPath + "\n");
		}
	}

	public Path2D.Double getSwingPath() {
		return swingPath;
	}

}
