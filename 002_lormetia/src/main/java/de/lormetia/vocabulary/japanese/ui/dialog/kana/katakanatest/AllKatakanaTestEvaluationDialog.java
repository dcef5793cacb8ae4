/*
 * Passes the test counts and the percentages before and after straight to the shared evaluation
 * dialog. It adds only the fixed German strings "Katakana" and "erkannt", so the superclass does
 * all the work.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kana.katakanatest;

import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.ui.dialog.testing.AllSymbolsTestEvaluationDialog;

import java.awt.Image;
import java.awt.Point;

/**
 * Zeigt nach dem letzten abgefragten Katakana das Ergebnis der ganzen Abfrage.
 */
public class AllKatakanaTestEvaluationDialog extends AllSymbolsTestEvaluationDialog {

	public AllKatakanaTestEvaluationDialog(Options options, int tested, int correctTested,
			Point parentLocation, Image programImage, double lastTenTestsPercentBefore,
			double lastTenTestsPercentAfter, String title) {
		// Both strings are fixed here, and the caller supplies only the counts, the percentages,
		// the position, the image and the title.
		super(options, tested, correctTested, parentLocation, programImage, lastTenTestsPercentBefore,
				lastTenTestsPercentAfter, title, "Katakana", "erkannt");
	}
}
