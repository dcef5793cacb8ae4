/*
 * Holds the path of the local file recording own-list interests and versions, built from the
 * trainer directory and a bare file name.
 */
package de.lormetia.vocabulary.japanese.website.update.ownlists.io;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.vocabulary.japanese.common.persistence.SessionManager;

public class OwnListVersionAndInterestFile {

    private static final String OWN_LIST_INTERSTS_AND_VERSIONS_BARE_FILENAME = "Eigene_Listen_Interessen_und_Versionen.txt";
    public static final String OWN_LIST_INTERSTS_AND_VERSIONS_FILENAME = FileHelper.concatPathes(
            SessionManager.VOCABLE_TRAINER_DIRECTORY, OWN_LIST_INTERSTS_AND_VERSIONS_BARE_FILENAME);
}
