package de.lormetia.vocabulary.japanese.startup.logic.steps;

import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.basics.text.NumberString;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.io.VocabularyDirectoryReader;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;

import java.util.List;

/**
 * Startup-Schritt, der alle Vokabulare aus dem Vokabelverzeichnis der Optionen einliest und in
 * jede Vokabel die Beschreibung ihres Vokabulars einträgt. Vokabulare und Lademeldung sind bis
 * zum Lauf des Schritts null.
 */
public class Step01ReadVocabularies extends StartupStep {

    private List<Vocabulary> vocabularies;
    private String vocabularyLoadMessage;

    public Step01ReadVocabularies(String name, Options options, SplashScreenable splashScreen,
            StopWatch stopWatch) {
        super(name, options, splashScreen, stopWatch);
    }

    @Override
    protected void runInternalStep() {
        // The order matters: the message counts the read vocabularies, and descriptions can only
        // be stored once the vocabularies exist.
        readVocabularies();
        createVocabularyLoadMessage();
        storeVocabularyDescriptionIntoVocables();
    }

    private void readVocabularies() {
        String directory = options.getVocabulariesPath();
        appendMessage("Lese die Vokabulare im Verzeichnis " + directory + " ...");
        VocabularyDirectoryReader reader = new VocabularyDirectoryReader(directory);
        reader.read();
        vocabularies = reader.getVocabularies();
    }

    private void createVocabularyLoadMessage() {
        int numberOfVocables = 0;
        // Sums the sizes, so a vocable that appears in two vocabularies is counted twice.
        for (Vocabulary vocabulary : vocabularies) {
            numberOfVocables += vocabulary.getVocables().size();
        }
        vocabularyLoadMessage = "Es wurden " + NumberString.taupu(vocabularies.size())
                + " Vokabulare mit zusammen " + NumberString.taupu(numberOfVocables)
                + " Vokabeln eingelesen.";
        appendMessage(vocabularyLoadMessage);
    }

    /**
     * Die Prüfungen der folgenden Schritte nennen in ihren Meldungen das Vokabular der Vokabel.
     */
    private void storeVocabularyDescriptionIntoVocables() {
        for (Vocabulary vocabulary : vocabularies) {
            String description = vocabulary.getDescription();
            for (Vocable vocable : vocabulary.getVocables()) {
                // A vocable in several vocabularies ends up with the description of the last one
                // in the list.
                vocable.setVocabularyDescription(description);
            }
        }
    }

    public List<Vocabulary> getVocabularies() {
        return vocabularies;
    }

    /**
     * Die Meldung, wie viele Vokabulare und Vokabeln eingelesen wurden.
     */
    public String getVocabularyLoadMessage() {
        return vocabularyLoadMessage;
    }
}
