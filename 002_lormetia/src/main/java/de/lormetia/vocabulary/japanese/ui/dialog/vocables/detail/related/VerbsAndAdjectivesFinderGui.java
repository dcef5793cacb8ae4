/*
 * Decides which related-form buttons a vocable's detail panel gets. A verb or adjective already in
 * its base form gets a button that searches from itself. Any other verb or adjective first has its
 * base form looked up in the vocabularies, and a button searching from that form is added only
 * when one is found. The verb and adjective checks run independently, so a vocable can receive
 * zero, one or two buttons.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.related;

import de.lormetia.swing.logic.LongTimeProcessInformer;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.grammar.AdjectivePositivePresenceFinder;
import de.lormetia.vocabulary.japanese.grammar.VerbWoerterbuchformFinder;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;

import java.awt.Point;

import javax.swing.JPanel;

public class VerbsAndAdjectivesFinderGui {
	private final Vocable vocable;
	private final FumikoDataStructures dataStructures;
	private final VerbsAndAdjectivesFinder verbsAndAdjectivesFinder;
	private final VerbAndAdjectiveButtonsCreator creator;
	
	public VerbsAndAdjectivesFinderGui(final Vocable vocable, final FumikoDataStructures dataStructures, final FumikoUiObjects uiObjects, final Point location, final LongTimeProcessInformer longTimeProcessInformer) {
		this.vocable = vocable;
		this.dataStructures = dataStructures;
		verbsAndAdjectivesFinder = new VerbsAndAdjectivesFinder(dataStructures, uiObjects, location, longTimeProcessInformer);
		creator = new VerbAndAdjectiveButtonsCreator(vocable, verbsAndAdjectivesFinder);
	}
	
	public void appendButtonsToPanel(final JPanel panel) {
		if (vocable.isVerbInWoerterbuchform()) {
			panel.add(creator.createFindRelatedVerbsButton());
		} else if (vocable.isVerb()) {
			Vocable woerterbuchform = VerbWoerterbuchformFinder.determineWoerterbuchform(vocable, dataStructures.getVocabularies());
			// The lookup signals failure with a sentinel vocable instead of null, so the result is
			// compared with that constant. Without this check, a button would search from the
			// sentinel.
			if (! woerterbuchform.equals(VerbWoerterbuchformFinder.NO_WOERTERBUCHFORM_FOUND)) {
				panel.add(creator.createFindRelatedVerbsButtonViaWoerterbuchform(woerterbuchform));
			}
		}
		// This is not an else branch of the verb checks, so a vocable that counts as both a verb
		// and an adjective gets a button of each kind.
		if (vocable.isAdjectivInPositivePresence()) {
			panel.add(creator.createFindRelatedAdjectiveButton());
		} else if (vocable.isAdjective()) {
			Vocable positivePresence = AdjectivePositivePresenceFinder.determinePositivePresence(vocable, dataStructures.getVocabularies());
			// Same sentinel check as for verbs, with the adjective finder's constant.
			if (! positivePresence.equals(AdjectivePositivePresenceFinder.NO_POSITIVE_PRESENCE_FOUND)) {
				panel.add(creator.createFindRelatedAdjectiveButtonViaPositivePresence(positivePresence));
			}
		}
	}
}
