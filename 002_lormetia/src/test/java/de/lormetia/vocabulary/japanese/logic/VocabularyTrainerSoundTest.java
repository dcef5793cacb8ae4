/*
 * Drives the trainer's Swing interface on a copy of the sample vocabulary that lacks one MP3 file,
 * and checks both sound playback and the start-up report about the missing file. Before start-up,
 * a JLayer audio-device factory is registered that hands out counting devices. Each device adds
 * itself to a shared list when a player opens it, so a test can pick out the device used for one
 * playback. startTrainer runs once, answers the start-up question with yes, and keeps the question
 * text, the main window and the logic in static fields that both tests read.
 */
package de.lormetia.vocabulary.japanese.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.lormetia.swing.ui.buttons.painted.GoButton;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.player.FactoryRegistry;
import javazoom.jl.player.JavaSoundAudioDevice;
import javazoom.jl.player.JavaSoundAudioDeviceFactory;

/**
 * Die MP3 einer angesehenen Vokabel wird bis zu ihrem Ende abgespielt, eine fehlende MP3 wird
 * gemeldet. Ohne Soundkarte spielt
 * Java Sound über stubs/asoundrc (ALSA_CONFIG_PATH aus der pom) in das Null-Gerät; die Ausgabe von
 * JLayer wird dabei mitgezählt.
 */
class VocabularyTrainerSoundTest {

    @TempDir
    static Path home;

    /** Die Ausgaben, die JLayer geöffnet hat. */
    private static final List<CountingDevice> devices = new CopyOnWriteArrayList<>();

    /**
     * The single file name left out when the sample tree is copied. The second test expects it in
     * the start-up question and as the only bare MP3 name of a vocable with a blank MP3 path.
     */
    private static final String MISSING_MP3 = "ame.mp3";

    private static JFrame mainWindow;
    /**
     * Kept because the question pane is answered and closed during setup, long before the test
     * that checks its text runs.
     */
    private static String missingMp3Question;
    /**
     * Taken from the driver only after awaitEndOfRun, so the start-up steps have finished filling
     * the data structures.
     */
    private static VocabularyTrainerLogic logic;

    /**
     * Ein Java-Sound-Ausgang wie sonst auch, der die geschriebenen Frames zählt. Gemerkt wird er,
     * wenn ein Player ihn öffnet (nicht bei der Probe der Fabrik, ob es einen Ausgang gibt).
     */
    static class CountingDevice extends JavaSoundAudioDevice {
        /**
         * Written on the playback thread and read on the test thread, hence volatile. The test
         * compares it with the frame count of the file, so it relies on one write per decoded
         * frame.
         */
        volatile int writtenFrames;
        /**
         * The test waits for the first device with this flag set and takes the close as the end of
         * that playback.
         */
        volatile boolean closed;

        @Override
        public synchronized void open(Decoder decoder) throws JavaLayerException {
            // The superclass open runs first, so a device whose open throws is never added to the
            // list.
            super.open(decoder);
            devices.add(this);
        }

        @Override
        protected void writeImpl(short[] samples, int offset, int length) throws JavaLayerException {
            super.writeImpl(samples, offset, length);
            // Counted after the superclass write, so a write that throws is not counted.
            writtenFrames++;
        }

        @Override
        protected void closeImpl() {
            super.closeImpl();
            // Set only after the superclass has closed the line; a reader who sees true also sees
            // the final frame count.
            closed = true;
        }
    }

    @BeforeAll
    static void startTrainer() throws Exception {
        System.setProperty("user.home", home.toString());
        System.setProperty("vocabulary.trainer.website", "http://127.0.0.1:1/vokabel_trainer_japanisch/");
        // JLayer's system registry supplies the audio device for each player. Swapping the Java
        // Sound factory here, before the trainer starts, makes every later playback use a
        // CountingDevice.
        FactoryRegistry registry = FactoryRegistry.systemRegistry();
        registry.removeFactoryType(JavaSoundAudioDeviceFactory.class);
        registry.addFactory(new JavaSoundAudioDeviceFactory() {
            @Override
            protected JavaSoundAudioDevice createAudioDeviceImpl() {
                return new CountingDevice();
            }
        });

        /* Das Beispielvokabular, dem die MP3 einer Vokabel fehlt. */
        Path vocabularies = home.resolve("vokabeln");
        // Files.walk lists a directory before its contents, so each directory is created before
        // files are copied into it. Any regular file named MISSING_MP3 is skipped, in whatever
        // subdirectory it lies.
        try (Stream<Path> paths = Files.walk(Paths.get(TrainerDriver.sampleDirectory()))) {
            Path source = Paths.get(TrainerDriver.sampleDirectory());
            for (Path path : (Iterable<Path>) paths::iterator) {
                // For the sample root itself the relative path is empty, so copy resolves to
                // vocabularies and createDirectories creates the target root.
                Path copy = vocabularies.resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(copy);
                } else if (!path.getFileName().toString().equals(MISSING_MP3)) {
                    Files.copy(path, copy);
                }
            }
        }

        TrainerDriver driver = new TrainerDriver();
        driver.start();
        TrainerDriver.chooseDirectory(vocabularies.toString());
        // Any showing option pane matches. The first one after the directory is chosen is expected
        // to be the missing-MP3 question; if none appears, setup fails with the given message.
        JOptionPane question = TrainerDriver.await(() -> TrainerDriver.findInShowingWindows(JOptionPane.class,
                pane -> true), "Die fehlende MP3 wird beim Start nicht gemeldet.");
        // getMessage returns an Object, so String.valueOf turns it into searchable text.
        missingMp3Question = String.valueOf(question.getMessage());
        // Answering yes lets the start continue with the vocable that has no MP3. The second test
        // checks this through the allow-missing-MP3 option.
        TrainerDriver.answerQuestionWithYes();
        mainWindow = TrainerDriver.awaitMainWindow();
        driver.awaitEndOfRun();
        logic = driver.getLogic();
    }

    @Test
    void theMp3OfTheViewedVocablePlaysToItsEnd() throws Exception {
        JButton view = TrainerDriver.find(mainWindow, JButton.class,
                button -> "Vokabeln anzeigen".equals(button.getToolTipText()));
        // The click is queued on the event thread and not awaited, so a window or sound started by
        // it cannot block the test thread.
        EventQueue.invokeLater(view::doClick);
        Frame viewer = TrainerDriver.await(VocabularyTrainerSoundTest::findViewer, "Die Einzelanzeige erscheint nicht.");
        // The viewer is expected to open on the first vocable of the vocabulary named in its
        // title, so that vocable's MP3 path is the file whose frames are counted.
        String mp3 = firstVocableMp3(viewer.getTitle());
        // The frames are counted before playing so the expected value does not depend on the
        // playback.
        int framesOfMp3 = countFrames(mp3);

        // Devices opened earlier, for example during start-up, are dropped here, so the wait below
        // can only find the device of this click.
        devices.clear();
        // The first enabled GoButton in the viewer is taken as the play button.
        JButton play = TrainerDriver.find(viewer, GoButton.class, GoButton::isEnabled);
        EventQueue.invokeLater(play::doClick);

        // Returning null while no device has closed keeps the wait going. Once one has closed, it
        // is the device that played this file.
        CountingDevice device = TrainerDriver.await(() -> devices.stream()
                .filter(candidate -> candidate.closed).findFirst().orElse(null),
                "Die MP3 '" + mp3 + "' wird nicht abgespielt.");
        // Equal counts mean every frame in the file was written before the device closed. A
        // playback cut short would write fewer frames.
        assertEquals(framesOfMp3, device.writtenFrames, "Die MP3 '" + mp3 + "' wird nicht bis zum Ende abgespielt.");
    }

    /**
     * Fehlt einer Vokabel die MP3, so meldet der Start das mit einer Rückfrage; auf "Ja" startet
     * der Trainer mit allen Vokabeln, die Vokabel bleibt ohne MP3 (ihr Abspielen tut nichts).
     */
    @Test
    void aMissingMp3IsReportedAtTheStartAndTheTrainerStartsAnyway() throws Exception {
        // Both parts must hold: the message reports exactly one vocable, and it names the missing
        // file in quotes.
        assertTrue(missingMp3Question.contains("Es gibt 1 Vokabeln zu denen keine MP3-Datei (mit Pfad) gefunden wurde")
                && missingMp3Question.contains("'" + MISSING_MP3 + "'"), missingMp3Question);
        assertTrue(logic.getDataStructures().getOptions().isAllowMissingMp3());
        List<String> vocablesWithoutMp3 = new ArrayList<>();
        int numberOfVocables = 0;
        for (Vocabulary vocabulary : logic.getDataStructures().getVocabularies()) {
            for (Vocable vocable : vocabulary.getVocables()) {
                numberOfVocables++;
                // A vocable whose file was not found keeps its bare file name but has a blank MP3
                // path. Collecting the bare names lets the result be compared with MISSING_MP3.
                if (vocable.getMp3().isBlank()) {
                    vocablesWithoutMp3.add(vocable.getBareMp3());
                }
            }
        }
        // The sample holds 14 vocables with or without the file, so the missing MP3 must not drop
        // its vocable.
        assertEquals(14, numberOfVocables);
        // List equality also proves that no other vocable lost its MP3 and that the missing one is
        // counted once.
        assertEquals(List.of(MISSING_MP3), vocablesWithoutMp3);
    }

    /** Die Einzelanzeige ist ein eigenes Fenster (kein Dialog). */
    private static Frame findViewer() {
        // Frame.getFrames also returns frames that are hidden or disposed, so only showing frames
        // with the viewer's title prefix count. Returning null tells the caller's wait to keep
        // polling.
        for (Frame frame : Frame.getFrames()) {
            if (frame.isShowing() && frame.getTitle().startsWith("Gesamtanzeige '")) {
                return frame;
            }
        }
        return null;
    }

    /** Die MP3 der ersten Vokabel des Vokabulars, das die Einzelanzeige im Titel nennt. */
    private static String firstVocableMp3(String viewerTitle) {
        for (Vocabulary vocabulary : logic.getDataStructures().getVocabularies()) {
            // The closing quote is part of the prefix. A vocabulary described as "Essen" therefore
            // does not match a viewer titled "Gesamtanzeige 'Essen und Trinken'".
            if (viewerTitle.startsWith("Gesamtanzeige '" + vocabulary.getDescription() + "'")) {
                return vocabulary.getVocables().get(0).getMp3();
            }
        }
        // Reached when no vocabulary description fits the title. The test then fails instead of
        // playing an unknown file.
        throw new IllegalStateException("Kein Vokabular zu '" + viewerTitle + "'.");
    }

    private static int countFrames(String mp3) throws Exception {
        try (InputStream stream = new BufferedInputStream(new FileInputStream(mp3))) {
            // Bitstream only parses frame headers and does not decode audio. readFrame returns
            // null at the end of the stream, and closeFrame must be called before the next frame
            // is read.
            Bitstream bitstream = new Bitstream(stream);
            int frames = 0;
            while (null != bitstream.readFrame()) {
                frames++;
                bitstream.closeFrame();
            }
            return frames;
        }
    }
}
