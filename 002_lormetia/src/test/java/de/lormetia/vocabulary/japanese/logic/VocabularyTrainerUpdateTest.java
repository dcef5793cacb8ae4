/*
 * Serves a copy of the website stub from a local HttpServer on a free loopback port and points the
 * trainer at it. The tests then drive the three checks of the Update menu. They change files of
 * the served copy to provoke each answer. Because the trainer, its main window and the server are
 * shared by all tests of the class, several tests write the vocabulary version file back in
 * finally blocks. One test stops the server to make the site unreachable and starts it again on
 * the same address, so later tests still reach it.
 */
package de.lormetia.vocabulary.japanese.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.lormetia.vocabulary.japanese.data.OwnList;

/**
 * Das Menü "Update" prüft gegen den Ersatz der Webseite (eine Kopie von stubs/website, auf
 * 127.0.0.1 ausgeliefert) auf eine neuere Programmversion, neuere
 * Vokabeln und neuere Gruppen eigener Listen; letztere werden ausgewählt, heruntergeladen und
 * importiert.
 */
class VocabularyTrainerUpdateTest {

    private static final String UPDATE_MENU = "Update";
    /**
     * The path segment below the served root. Both the website address and writeSiteFile use it,
     * so they must agree.
     */
    private static final String SITE_DIRECTORY = "vokabel_trainer_japanisch";

    @TempDir
    static Path home;

    /**
     * A second temporary directory, separate from home, holding the served copy of the site.
     */
    @TempDir
    static Path site;

    /**
     * Not final, because the unreachable-site test replaces it with a new server on the same
     * address.
     */
    private static HttpServer server;
    private static JFrame mainWindow;
    private static VocabularyTrainerLogic logic;

    /**
     * Der Server läuft, bevor die Trainerklassen geladen werden, denn die Adresse der Webseite wird
     * beim Laden von VocaluaryTrainerWebsiteConstants gelesen.
     */
    @BeforeAll
    static void startSiteAndTrainer() throws Exception {
        System.setProperty("user.home", home.toString());
        // The stub is looked up relative to the working directory and copied, so tests can
        // overwrite its files without touching the stub.
        copyTree(Paths.get("stubs", "website").toAbsolutePath(), site);
        // Port 0 lets the system choose a free port. The chosen port is read back from the server
        // for the address below.
        server = startFileServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        // Ends with a slash after SITE_DIRECTORY; the trainer requests the version files below
        // this address.
        System.setProperty("vocabulary.trainer.website",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/" + SITE_DIRECTORY + "/");

        /* Die Vokabeln in der Version der Webseite, wie der Launcher sie auspackt. */
        Path vocabularies = home.resolve("vokabeln");
        // Rebuilds the sample tree under home without leaving anything out, unlike the sound test.
        copyTree(Paths.get(TrainerDriver.sampleDirectory()), vocabularies);
        // The local vocabulary version equals the one the site serves by default, so the first
        // vocabulary check reports it as up to date.
        Files.writeString(vocabularies.resolve("Version_Vokabeln.txt"), "20261201_1\n");

        TrainerDriver driver = new TrainerDriver();
        driver.start();
        TrainerDriver.chooseDirectory(vocabularies.toString());
        mainWindow = TrainerDriver.awaitMainWindow();
        driver.awaitEndOfRun();
        logic = driver.getLogic();
    }

    @AfterAll
    static void stopSite() {
        server.stop(0);
    }

    @Test
    void theProgramCheckTellsOfANewerVersionAndOfTheSameVersion() throws Exception {
        // With the stub's program version file unchanged, the check must report 0.06.13 as newer.
        TrainerDriver.clickMenuItem(mainWindow, UPDATE_MENU, "Auf eine aktuellere Version des Programms prüfen ...");
        closeMessage("Neuere Programmversion: 0.06.13");

        // After the site offers 0.06.12, the message names that same number as the version in use
        // and as current. This file is left changed.
        writeSiteFile("Neuste_Version_Programm.txt", "0.06.12\n");
        TrainerDriver.clickMenuItem(mainWindow, UPDATE_MENU, "Auf eine aktuellere Version des Programms prüfen ...");
        closeMessage("Die verwendete Programmversion 0.06.12 ist aktuell.");
    }

    @Test
    void theVocabularyCheckComparesTheVersionOnTheSiteWithTheLocalOne() throws Exception {
        TrainerDriver.clickMenuItem(mainWindow, UPDATE_MENU, "Auf eine aktuellere Version der Vokabularien prüfen ...");
        closeMessage("Die Vokabeln sind aktuell.");

        // A version differing from the local 20261201_1 only in the suffix, 2 instead of 1, must
        // already count as newer.
        writeSiteFile("Neuste_Version_Vokabeln.txt", "20261201_2\n");
        try {
            TrainerDriver.clickMenuItem(mainWindow, UPDATE_MENU, "Auf eine aktuellere Version der Vokabularien prüfen ...");
            // The double space before the colon is part of the expected message, and contains
            // compares it exactly.
            closeMessage("Neuere Version der Vokabeln  : 20261201_2");
        } finally {
            // Written back even when the check fails, so other tests again see the site's version
            // equal to the local one.
            writeSiteFile("Neuste_Version_Vokabeln.txt", "20261201_1\n");
        }
    }

    @Test
    void newGroupsOfOwnListsAreOfferedDownloadedAndImported() throws Exception {
        TrainerDriver.clickMenuItem(mainWindow, UPDATE_MENU, "Auf eine aktuellere Version der eigenen Listen prüfen ...");
        Dialog selection = awaitDialog("Einstellung der Interessen und Download aktualisierter oder neuer Gruppen");
        JCheckBox download = TrainerDriver.find(selection, JCheckBox.class,
                box -> "herunterladen und importieren".equals(box.getText()));
        // The checkbox state is read on the event thread. The new group must already be ticked for
        // download without the test touching it.
        assertTrue(TrainerDriver.onEdt(download::isSelected), "Die neue Gruppe ist nicht zum Herunterladen vorgewählt.");
        TrainerDriver.clickButton(selection, "OK");
        // The yes confirms the download and import that follow the OK.
        TrainerDriver.answerQuestionWithYes();

        // Import runs after the dialogs close, so the own lists are read until there are exactly
        // two. Returning null keeps the wait going.
        List<String> imported = TrainerDriver.await(() -> {
            List<String> names = ownListNamesWithNumberOfVocables();
            return names.size() == 2 ? names : null;
        }, "Die Listen der Gruppe werden nicht importiert.");
        // Each entry is a list name with its number of vocables, as built by
        // ownListNamesWithNumberOfVocables: two vocables in lesson 1, one in lesson 2.
        assertEquals(List.of("Japanese From Zero - Buch 1 - Lektion 1 (2)", "Japanese From Zero - Buch 1 - Lektion 2 (1)"),
                imported);
        // The condition is inverted: the wait ends only once the downloaded archive no longer
        // exists in home.
        TrainerDriver.await(() -> Files.exists(home.resolve("FROM_ZERO_1_2.zip")) ? null : Boolean.TRUE,
                "Das heruntergeladene Archiv wird nicht entfernt.");
        // The file holds one line per group: the group name, the interest flag and the imported
        // version.
        assertEquals(List.of("FROM_ZERO_1 - true - 2"),
                Files.readAllLines(home.resolve(".JapaneseVocableTrainer").resolve("Eigene_Listen_Interessen_und_Versionen.txt")));
    }

    /**
     * Fehlerfälle: eine Versionsangabe der Vokabeln, die keine ist, und eine nicht erreichbare
     * Webseite; beide führen zum Hinweis, die Version selbst auf der Seite nachzusehen.
     */
    @Test
    void aWrongVersionTextOrAnUnreachableSiteIsReported() throws Exception {
        // A version file that holds an HTML page instead of a version string, as a misconfigured
        // site might serve.
        writeSiteFile("Neuste_Version_Vokabeln.txt", "<html>Seite nicht gefunden</html>\n");
        try {
            TrainerDriver.clickMenuItem(mainWindow, UPDATE_MENU, "Auf eine aktuellere Version der Vokabularien prüfen ...");
            closeDialog("Die aktuelle Version der Vokabeln konnte nicht abgerufen werden");
        } finally {
            writeSiteFile("Neuste_Version_Vokabeln.txt", "20261201_1\n");
        }

        // The address is kept so the new server listens on the same port as the website address
        // the trainer has already read.
        InetSocketAddress address = server.getAddress();
        server.stop(0);
        try {
            TrainerDriver.clickMenuItem(mainWindow, UPDATE_MENU, "Auf eine aktuellere Version des Programms prüfen ...");
            closeDialog("Die aktuelle Version des Programms konnte nicht abgerufen werden");
        } finally {
            // Restarted in finally, so a failed assertion does not leave the site down for the
            // other tests.
            server = startFileServer(address);
        }
    }

    /**
     * Liefert die Dateien unter site aus wie ein statischer Dateiserver (der SimpleFileServer des
     * JDK kommt erst mit Java 18); was es nicht gibt, beantwortet er mit 404.
     */
    private static HttpServer startFileServer(InetSocketAddress address) throws Exception {
        // Backlog 0 leaves the queue length to the system default.
        HttpServer fileServer = HttpServer.create(address, 0);
        fileServer.createContext("/", (HttpExchange exchange) -> {
            // The leading slash is cut off and the request path is resolved under site and
            // normalized. A path that climbs out, such as "/../x", no longer starts with site and
            // gets a 404.
            Path file = site.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (file.startsWith(site) && Files.isRegularFile(file)) {
                byte[] content = Files.readAllBytes(file);
                // The whole file is read first, so the exact body length can be sent in the
                // headers.
                exchange.sendResponseHeaders(200, content.length);
                exchange.getResponseBody().write(content);
            } else {
                // -1 announces a response without a body.
                exchange.sendResponseHeaders(404, -1);
            }
            // Closing the exchange ends the response in both branches.
            exchange.close();
        });
        fileServer.start();
        return fileServer;
    }

    private static List<String> ownListNamesWithNumberOfVocables() throws Exception {
        return TrainerDriver.onEdt(() -> {
            List<String> names = new ArrayList<>();
            for (OwnList list : logic.getDataStructures().getOwnLists().getOwnLists()) {
                // For example a list named "Merkliste" with two vocables gives "Merkliste (2)".
                names.add(list.getName() + " (" + list.getVocables().size() + ")");
            }
            return names;
        });
    }

    private static void writeSiteFile(String bareFilename, String content) throws Exception {
        // The server reads each file at request time, so the next request already sees the new
        // content.
        Files.writeString(site.resolve(SITE_DIRECTORY).resolve(bareFilename), content);
    }

    /** Wartet auf die Meldung mit diesem Text und schließt sie mit ihrem Knopf. */
    private static void closeMessage(String text) throws Exception {
        JOptionPane pane = TrainerDriver.await(() -> TrainerDriver.findInShowingWindows(JOptionPane.class,
                candidate -> String.valueOf(candidate.getMessage()).contains(text)),
                "Die Meldung '" + text + "' erscheint nicht.");
        // The first button of the pane is clicked; the awaited messages are expected to have a
        // single button.
        JButton button = TrainerDriver.find(pane, JButton.class, candidate -> true);
        // Queued rather than awaited, so the event thread can close the pane while the test thread
        // goes on to the next wait.
        EventQueue.invokeLater(button::doClick);
        // Waits until the pane is gone, so the next check of the test cannot match the old
        // message.
        TrainerDriver.await(() -> pane.isShowing() ? null : Boolean.TRUE, "Die Meldung schließt nicht.");
    }

    private static Dialog awaitDialog(String title) throws Exception {
        return TrainerDriver.await(() -> {
            for (Window window : Window.getWindows()) {
                // Unlike the title-prefix match used elsewhere, the dialog title must be equal to
                // the given text.
                if (window.isShowing() && window instanceof Dialog && title.equals(((Dialog) window).getTitle())) {
                    return (Dialog) window;
                }
            }
            return null;
        }, "Der Dialog '" + title + "' erscheint nicht.");
    }

    private static void closeDialog(String title) throws Exception {
        Dialog dialog = awaitDialog(title);
        TrainerDriver.clickButton(dialog, "OK");
        TrainerDriver.await(() -> dialog.isShowing() ? null : Boolean.TRUE, "Der Dialog '" + title + "' schließt nicht.");
    }

    private static void copyTree(Path source, Path target) throws Exception {
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                // For the root itself the relative path is empty, so copy is target and
                // createDirectories accepts the existing temporary directory.
                Path copy = target.resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(path, copy);
                }
            }
        }
    }
}
