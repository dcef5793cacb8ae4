/*
 * Sets each vocabulary's first-seen date to the earliest first-seen date among its vocables, read
 * from the vocable-to-record map built by Step05. It relies on every vocable of the given
 * vocabularies having an entry in that map.
 */
package de.lormetia.vocabulary.japanese.startup.logic.steps;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;

import java.util.List;
import java.util.Map;

public class Step06StoreDateOfOldestVocableInEachVocabulary extends StartupStep {
    private final List<Vocabulary> vocabularies;
    private final Map<Vocable, InternalAdditionalVocableData> vocable2InternalDataMap;

    public Step06StoreDateOfOldestVocableInEachVocabulary(String name, Options options, SplashScreenable splashScreen,
            StopWatch stopWatch, List<Vocabulary> vocabularies,
            Map<Vocable, InternalAdditionalVocableData> vocable2InternalDataMap) {
        super(name, options, splashScreen, stopWatch);

        this.vocabularies = vocabularies;
        this.vocable2InternalDataMap = vocable2InternalDataMap;
    }

    @Override
    protected void runInternalStep() {
        appendMessage("Trage Datum der ältesten Vokabel in allen Vokabularien ein ...");
        for (Vocabulary vocabulary : vocabularies) {
            storeDateOfOldestVocableInVocabulary(vocabulary);
        }
    }

    private void storeDateOfOldestVocableInVocabulary(Vocabulary vocabulary) {
        // The search starts from a freshly constructed ImmutualDate, and only strictly earlier
        // dates replace it. A vocabulary whose vocables are all unseen, or that has no vocables,
        // keeps this starting date.
        ImmutualDate oldestDate = new ImmutualDate();
        for (Vocable vocable : vocabulary.getVocables()) {
            InternalAdditionalVocableData internalData = vocable2InternalDataMap.get(vocable);
            ImmutualDate vocableDate = internalData.getFirstSeenDate(); 
            // Records marked with NOT_SEEN_DATE are skipped, so that marker can never be chosen as
            // the oldest date.
            if (!vocableDate.equals(InternalAdditionalVocableData.NOT_SEEN_DATE)
                    && vocableDate.before(oldestDate)) {
                oldestDate = vocableDate;
            }
        }
        vocabulary.setFirstSeenDate(oldestDate);
    }
}
