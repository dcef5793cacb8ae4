/*
 * Loads every stored .ivd record from the internal data directory and indexes the records by key,
 * for the join with vocables in a later step. The directory is created before searching, so the
 * search always has a directory to look in. Each file is loaded in list order; the keys are then
 * checked and collected into a map and into a list kept in the same order. Both getters return
 * null until runInternalStep has run.
 */
package de.lormetia.vocabulary.japanese.startup.logic.steps;

import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.NumberString;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.startup.logic.StartupLoader;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Step04ReadInternalVocableData extends StartupStep {
    private Map<String, InternalAdditionalVocableData> key2InternalDataMap;
    private List<String> allKeysFromReadInternalData;

    public Step04ReadInternalVocableData(String name, Options options, SplashScreenable splashScreen,
            StopWatch stopWatch) {
        super(name, options, splashScreen, stopWatch);

    }

    @Override
    protected void runInternalStep() {
        appendMessage("Lese interne benutzerabhängige Daten zu allen Vokabeln ...");
        FileHelper.createDirectoryIfNotExists(StartupLoader.INTERNAL_DATA_DIRECTORY);
        List<String> internalDataFileNames = FileHelper.findFilesInMainDirectoryNio2WithExtensions(
                StartupLoader.INTERNAL_DATA_DIRECTORY, ".ivd");
        appendMessage(NumberString.taupu(internalDataFileNames.size()) + " interne Datensätze gefunden.");
        appendMessage("Lese interne Datensätze ein ...");
        List<InternalAdditionalVocableData> allReadInternalData = new ArrayList<>();
        for (String internalDataFileName : internalDataFileNames) {
            InternalAdditionalVocableData internalData = InternalAdditionalVocableData.load(internalDataFileName);
            allReadInternalData.add(internalData);
        }
        appendMessage(NumberString.taupu(allReadInternalData.size()) + " interne Datensätze eingelesen.");
        key2InternalDataMap = new HashMap<>();
        allKeysFromReadInternalData = new ArrayList<>();
        for (InternalAdditionalVocableData data : allReadInternalData) {
            String key = data.getKey();
            // A key that appears twice throws a RuntimeException rather than recording a step
            // error, since the map can hold only one record per key.
            if (key2InternalDataMap.containsKey(key) || allKeysFromReadInternalData.contains(key)) {
                throw new RuntimeException("Der Schlüssel '" + key + "' kommt mehrfach vor!");
            }
            key2InternalDataMap.put(key, data);
            // The list mirrors the map's keys in file order. Step05 copies it to track which
            // records no vocable claims.
            allKeysFromReadInternalData.add(key);
        }
        appendMessage("Verzeichnis mit " + NumberString.taupu(key2InternalDataMap.size())
                + " Verweisen von Schlüssel auf interne Datensätze aufgebaut.");
    }

    public Map<String, InternalAdditionalVocableData> getKey2InternalDataMap() {
        return key2InternalDataMap;
    }

    public List<String> getAllKeysFromReadInternalData() {
        return allKeysFromReadInternalData;
    }
}
