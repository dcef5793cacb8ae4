/*
 * Builds, in order, a map from string keys to vocables out of the given vocabularies, then the
 * manager for the user's own lists, which needs that map. Both results are kept in fields and read
 * through getters after the step has run. Until then, both getters return null.
 */
package de.lormetia.vocabulary.japanese.startup.logic.steps;

import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;
import de.lormetia.vocabulary.japanese.logic.ownlists.KeyToVocableMapCreator;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnLists;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;

import java.util.List;
import java.util.Map;

public class Step09InitOwnLists extends StartupStep {

    private final VocabularyTrainerGui gui;

    private final List<Vocabulary> vocabularies;
    private final InternalDataRequester internalDataRequester;

    /**
     * This field is null until runInternalStep or setKeyToVocable assigns it. Replacing it through
     * the setter after the step has run does not rebuild ownLists.
     */
    private Map<String, Vocable> keyToVocable;

    private OwnLists ownLists;

    public Step09InitOwnLists(String name, VocabularyTrainerGui gui,
                    Options options, SplashScreenable splashScreenExtend,
                    StopWatch stopWatch, List<Vocabulary> vocabularies, InternalDataRequester internalDataRequester) {
        super(name, options, splashScreenExtend, stopWatch);
        this.gui = gui;
        this.vocabularies = vocabularies;
        this.internalDataRequester = internalDataRequester;
    }

    @Override
    protected void runInternalStep() {
        appendMessage("Erzeuge Verzeichnis Schlüssel zu Vokabel ...");
        KeyToVocableMapCreator keyToVocableMapCreator = new KeyToVocableMapCreator(vocabularies, internalDataRequester);
        // The creator's create call runs before the map is fetched from it.
        keyToVocableMapCreator.create();
        keyToVocable = keyToVocableMapCreator.getKeyToVocable();

        appendMessage("Erzeuge Verwaltung der eigene Listen ...");
        // The map must be built before this line, because the OwnLists constructor receives it
        // together with the options and the GUI.
        ownLists = new OwnLists(vocabularies, keyToVocable, internalDataRequester, options, gui);
    }

    public Map<String, Vocable> getKeyToVocable() {
        return keyToVocable;
    }

    public void setKeyToVocable(Map<String, Vocable> keyToVocable) {
        this.keyToVocable = keyToVocable;
    }

    public OwnLists getOwnLists() {
        return ownLists;
    }
}
