/*
 * Gives every vocable its internal data record. A key is computed for each vocable and looked up
 * in the map loaded by the previous step; when it is absent, a new record is created, saved to
 * disk and counted. While joining, the step tracks which loaded keys stay unclaimed, reported as a
 * warning, and which keys several vocables produce, reported as an error. The
 * InternalDataRequester over the vocable map is built only when no key is produced twice, so its
 * getter returns null otherwise.
 */
package de.lormetia.vocabulary.japanese.startup.logic.steps;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.NumberString;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;
import de.lormetia.vocabulary.japanese.logic.internal.RealInternalDataRequester;
import de.lormetia.vocabulary.japanese.startup.logic.StartupLoader;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Step05JoinVocablesAndInternalData extends StartupStep {
    private final List<Vocabulary> vocabularies;
    private final Map<String, InternalAdditionalVocableData> key2InternalDataMap;
    private final List<String> allKeysFromReadInternalData;
    /**
     * Maps each vocable to its record, including records that were just created; Step06 reads it.
     */
    private Map<Vocable, InternalAdditionalVocableData> vocable2InternalDataMap;
    private int newInternalDataCreationCounter;
    /**
     * Starts as a copy of all loaded keys and shrinks as vocables claim them, so whatever remains
     * belongs to no current vocable.
     */
    private List<String> unusedKeysFromReadInternalData;
    private List<String> seenKeysFromVocables;
    /**
     * Holds each key produced by more than one vocable, listed once no matter how often it
     * repeats.
     */
    private List<String> multipleCreatedKeysFromVocables;
    private InternalDataRequester internalDataRequester;

    public Step05JoinVocablesAndInternalData(String name, Options options, SplashScreenable splashScreen,
            StopWatch stopWatch, List<Vocabulary> vocabularies,
            Map<String, InternalAdditionalVocableData> key2InternalDataMap,
            List<String> allKeysFromReadInternalData) {
        super(name, options, splashScreen, stopWatch);

        this.vocabularies = vocabularies;
        this.key2InternalDataMap = key2InternalDataMap;
        this.allKeysFromReadInternalData = allKeysFromReadInternalData;
    }

    @Override
    protected void runInternalStep() {
        appendMessage("Verbinde die Vokabeln mit den internen benutzerabhängigen Daten ...");
        vocable2InternalDataMap = new HashMap<>();
        newInternalDataCreationCounter = 0;
        unusedKeysFromReadInternalData = new ArrayList<>();
        // A copy is taken so the removals below do not alter the list handed in from Step04.
        unusedKeysFromReadInternalData.addAll(allKeysFromReadInternalData);
        seenKeysFromVocables = new ArrayList<>();
        multipleCreatedKeysFromVocables = new ArrayList<>();
        for (Vocabulary vocabulary : vocabularies) {
            for (Vocable vocable : vocabulary.getVocables()) {
                joinVocableInternalData(vocable);
            }
        }
        appendMessage("Verzeichnis mit " + NumberString.taupu(vocable2InternalDataMap.size())
                + " Verweisen von Vokabeln auf interne Datensätze aufgebaut.");

        appendMessage(NumberString.taupu(newInternalDataCreationCounter) + " neue interne Daten angelegt.");
        // Unclaimed records are only warned about; this step neither deletes them nor attaches
        // them to a vocable.
        if (unusedKeysFromReadInternalData.isEmpty()) {
            appendMessage("Alle interne Daten zu Vokabeln wurden einer Vokabel zugeordnet.");
        } else {
            List<String> toJoin = new ArrayList<>();
            String dataString = NumberString.germanPlural(unusedKeysFromReadInternalData.size(), "interne Daten",
                    "internes Datum");
            String whichString = NumberString.germanPlural(unusedKeysFromReadInternalData.size(), "welche", "welches");
            toJoin.add("Es gibt " + NumberString.taupu(unusedKeysFromReadInternalData.size()) + " " + dataString
                    + " zu Vokabeln, " + whichString + " keiner Vokabel zugeordnet wurden:");
            for (String unusedKey : unusedKeysFromReadInternalData) {
                toJoin.add("    " + unusedKey);
            }
            String errorMessage = Text.joinWithLineBreak(toJoin);
            appendMessage(errorMessage);
            warningsInStep(errorMessage);
        }
        if (multipleCreatedKeysFromVocables.isEmpty()) {
            appendMessage("Alle Vokabeln erzeugen unterschiedliche Schlüssel.");
            internalDataRequester = new RealInternalDataRequester(vocable2InternalDataMap);
        } else {
            List<String> toJoin = new ArrayList<>();
            toJoin.add("Es gibt " + NumberString.taupu(multipleCreatedKeysFromVocables.size())
                    + " Schlüssel, welche zu mehr als einer Vokabel gehören");
            for (String keyCreatedMultipleTimes : multipleCreatedKeysFromVocables) {
                toJoin.add("    " + keyCreatedMultipleTimes);
            }
            // Each line goes to the step messages separately, while errorsInStep receives the
            // joined block.
            for (String keyCreatedMultipleTimes : toJoin) {
                appendMessage(keyCreatedMultipleTimes);
            }
            errorsInStep(Text.joinWithLineBreak(toJoin));
        }
    }

    private void joinVocableInternalData(Vocable vocable) {
        String key = VocabularyTools.createVocableKey(vocable);
        // List.remove drops only the first match. That is enough because Step04 rejects duplicate
        // keys in the loaded data, and removing a key that is not present has no effect.
        unusedKeysFromReadInternalData.remove(key);
        // Example: for three vocables producing key k, the first adds k to seenKeys and the second
        // adds k to the duplicate list; the third is ignored by the contains check.
        if (seenKeysFromVocables.contains(key)) {
            if (!multipleCreatedKeysFromVocables.contains(key)) {
                multipleCreatedKeysFromVocables.add(key);
            }
        } else {
            seenKeysFromVocables.add(key);
        }
        InternalAdditionalVocableData vocableInternalData;
        if (key2InternalDataMap.containsKey(key)) {
            vocableInternalData = key2InternalDataMap.get(key);
        } else {
            // A missing record is created with the key, a file name of key plus .ivd in the
            // internal data directory, and a first-seen date from new ImmutualDate. It is saved
            // immediately, so the file exists even if later startup steps fail.
            vocableInternalData = new InternalAdditionalVocableData();
            vocableInternalData.setKey(key);
            String pathFile = FileHelper.concatPathes(StartupLoader.INTERNAL_DATA_DIRECTORY,
                    key + ".ivd");
            vocableInternalData.setFilename(pathFile);
            vocableInternalData.setFirstSeenDate(new ImmutualDate());
            appendMessage("neu: " + pathFile);
            newInternalDataCreationCounter++;
            vocableInternalData.save();
        }
        vocable2InternalDataMap.put(vocable, vocableInternalData);
    }

    public Map<Vocable, InternalAdditionalVocableData> getVocable2InternalDataMap() {
        return vocable2InternalDataMap;
    }

    public InternalDataRequester getInternalDataRequester() {
        return internalDataRequester;
    }
}
