/*
 * Parses one fixed SVG path string made of a move and relative cubic curves into a Path2D and
 * shows it in a viewer window. parse() has to run before getSwingPath().
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.test;

import java.awt.geom.Path2D;

import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.path.PathParser;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.test.ui.Path2DViewerForTesting;

public class PathParserTest {

	public static void main(String[] args) {
		String svgPath = "M15.41,89.2c1.46,0.43,2.88-0.03,3.59-1.24c2.75-4.7,5.5-10.45,8-16.45";
		
		
		PathParser parser = new PathParser(svgPath);
		parser.parse();
		Path2D.Double swingPath = parser.getSwingPath();
		Path2DViewerForTesting.show(swingPath);
	}

}
