/*
 * Swing component that quizzes one vocable at a time. showVocable fills either the Japanese panes
 * or the German term field, depending on the direction in Options, and resets the answer field.
 * Return or the button submits the answer once, locks the field, and passes the answer to the
 * VocableTestReactor, and a second button press asks the reactor for the next vocable. The panel
 * layout is fixed at construction from the direction then stored, while showVocable and answer
 * handling read the direction again each time. Answer handling and MP3 playback use the vocable
 * set by the last showVocable call.
 */
package de.lormetia.vocabulary.japanese.ui.components;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.swing.ui.buttons.painted.GoButton;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.components.selections.tools.SelectionsHelper;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.color.VocableColors;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.data.TranslationDirection;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;
import de.lormetia.vocabulary.japanese.ui.components.data.VocableTestReactor;
import de.lormetia.vocabulary.japanese.ui.components.display.KanjiAndKanaDisplay;
import de.lormetia.vocabulary.japanese.ui.components.display.RomajiAndPronunciationDisplay;
import de.lormetia.vocabulary.japanese.ui.components.display.TranslationCommentAndVocabularyDescriptionDisplay;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.List;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

public class VocableTester {

    private final VocableTestReactor vocableTestReactor;

    private final Options options;

    private final JPanel panel;

    private final JTextPane kanjiAndKanaPane;
    private final JTextPane romajiAndPronunciationPane;
    private final JTextPane commentAndVocabularyDescriptionPane;
    private final StringSelection germanToJapaneseSelection;
    private final StringSelection translationSelection;
    private final GoButton playMp3Button;
    private final JButton okButton;

    private final Random random;

    /**
     * The vocable being asked. It is null until the first showVocable call.
     */
    private Vocable vocable;
    /**
     * Set only in the German-to-Japanese direction. It is the exact term displayed, and it is
     * reported back with the answer.
     */
    private String germanTerm;
    /**
     * True once an answer has been accepted for the current vocable. It decides what the button
     * does and is reset by showVocable.
     */
    private boolean translated;
    /**
     * Chooses the button label after an answer: "Ende" instead of the label for going on to the
     * next vocable.
     */
    private boolean lastVocable;

    /**
     * Computed anew for each vocable and passed to every display that showVocable fills.
     */
    private Color backgroundColor;

    public VocableTester(VocableTestReactor vocableTestReactor, Options options) {
        this.vocableTestReactor = vocableTestReactor;
        this.options = options;

        panel = new JPanel();

        kanjiAndKanaPane = new JTextPane();
        romajiAndPronunciationPane = new JTextPane();
        commentAndVocabularyDescriptionPane = new JTextPane();
        germanToJapaneseSelection = new StringSelection("Deutscher Begriff");
        translationSelection = new StringSelection("Übersetzung");
        playMp3Button = new GoButton();
        okButton = new JButton("Übersetzung abschicken");

        random = new Random();

        initSelections();
        createPanel();
    }

    /**
     * Return in the translation field submits the answer, the same as the button does before an
     * answer.
     */
    private void initSelections() {
        SelectionsHelper.initSelectionAsEditor(translationSelection);
        playMp3Button.addActionListener(listener -> playMp3());
        playMp3Button.setForceSquare(true);
        playMp3Button.setPreferredSize(new Dimension(50, 50));
        SelectionsHelper.initSelectionAsEditor(germanToJapaneseSelection);
        germanToJapaneseSelection.biggerText(5);
        translationSelection.addReturnListener(() -> userEnteredTranslation());
        okButton.addActionListener(listener -> okButtonPressed());
        requestFocusInTranslationField();
    }

    /**
     * invokeLater queues the focus request on the event thread, so it runs after the current event
     * has been handled.
     */
    private void requestFocusInTranslationField() {
        SwingUtilities.invokeLater(() -> translationSelection.requestFocus());
    }

    /**
     * Japanese-to-German gets the kanji/kana row with the MP3 button, the romaji pane and the
     * comment pane. German-to-Japanese gets only the German term field. Both end with the answer
     * field and the button, and an unknown direction throws.
     */
    private void createPanel() {
        panel.setLayout(new VerticalLayout(0, 3));
        TranslationDirection translationDirection = options.getTranslationDirection();
        if (translationDirection == TranslationDirection.JAPANESE_TO_GERMAN) {
            panel.add(createKanjiKanaAndMp3PlayButtonArea());
            panel.add(romajiAndPronunciationPane);
            panel.add(commentAndVocabularyDescriptionPane);
        } else if (translationDirection == TranslationDirection.GERMAN_TO_JAPANESE) {
            panel.add(germanToJapaneseSelection.getPanel());
        } else {
            throw new RuntimeException("Unbekannte Abfragerichtung " + translationDirection);
        }
        panel.add(translationSelection.getPanel());
        panel.add(okButton);
    }

    private Component createKanjiKanaAndMp3PlayButtonArea() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(kanjiAndKanaPane, BorderLayout.CENTER);
        panel.add(playMp3Button, BorderLayout.EAST);
        return panel;
    }

    public Component getPanel() {
        return panel;
    }

    /**
     * The background color is computed first because every display method below uses it. The
     * answer state is reset after the content is shown, and automatic playback happens only in the
     * Japanese-to-German direction.
     */
    public void showVocable(Vocable vocable, InternalAdditionalVocableData internalVocableData, boolean lastVocable) {
        this.vocable = vocable;
        this.lastVocable = lastVocable;

        backgroundColor = new VocableColors(options).determineBackgroundColor(
                internalVocableData, options.isColorVocableDependingOnLastSuccessWhenTestingVocable(),
                options.getTranslationDirection());

        TranslationDirection translationDirection = options.getTranslationDirection();

        if (translationDirection == TranslationDirection.JAPANESE_TO_GERMAN) {
            showJapaneseToGermanVocable();
        } else if (translationDirection == TranslationDirection.GERMAN_TO_JAPANESE) {
            showGermanToJapaneseVocable();
        } else {
            throw new RuntimeException("Unbekannte Abfragerichtung " + translationDirection);
        }
        // Reopens the field and restores the submit label, undoing the locking done by
        // handleUserEnteredTranslation for the previous vocable.
        translationSelection.setEditable(true);
        translationSelection.setText("");
        okButton.setText("Übersetzung abschicken");
        translated = false;
        panel.repaint();
        if (options.isPlayMP3WhenTestingVocables() && translationDirection == TranslationDirection.JAPANESE_TO_GERMAN) {
            playMp3();
        }
    }

    private void showJapaneseToGermanVocable() {
        displayKanjiAndKana();
        displayRomajiAndPronunciation();
        displayTranslationCommentAndVocabularyDescription();
        modifyMp3Button();
    }

    private void displayKanjiAndKana() {
        KanjiAndKanaDisplay kanjiAndKanaDisplay = new KanjiAndKanaDisplay(
                vocable, kanjiAndKanaPane, backgroundColor, options);

        // Kanji are shown only when their option is set and not suppressed for pure-hiragana kana.
        // Example: kana "ねこ" with the hide-if-only-hiragana option hides the kanji even though
        // showing kanji is enabled.
        if (!options.isShowKanaWhenTestingVocable()) {
            kanjiAndKanaDisplay.hideKana();
        }
        if (options.isShowKanaInKanjiSizeWhenTestingVocable()) {
            kanjiAndKanaDisplay.showKanaInKanjiSize();
        }
        if (options.isShowKanjiWhenTestingVocable()) {
            if (options.isHideKanjiWhenTestingVocableAndKanaContainsOnlyHiragana()
                    && Hiragana.containsOnlyHiragana(vocable.getKana())) {
                kanjiAndKanaDisplay.hideKanji();
            }
        } else {
            kanjiAndKanaDisplay.hideKanji();
        }

        kanjiAndKanaDisplay.display();
    }

    /**
     * Romaji and pronunciation follow the same rule as the kanji: each has a show option plus a
     * hide option for kana made only of hiragana.
     */
    private void displayRomajiAndPronunciation() {
        RomajiAndPronunciationDisplay romajiAndPronunciationDisplay = new RomajiAndPronunciationDisplay(vocable, romajiAndPronunciationPane, backgroundColor, options);

        if (options.isShowRomajiWhenTestingVocable()) {
            if (options.isHideRomajiWhenTestingVocableAndKanaContainsOnlyHiragana()
                    && Hiragana.containsOnlyHiragana(vocable.getKana())) {
                romajiAndPronunciationDisplay.hideRomaji();
            }
        } else {
            romajiAndPronunciationDisplay.hideRomaji();
        }

        if (options.isShowPronunciationWhenTestingVocable()) {
            if (options.isHidePronunciationWhenTestingVocableAndKanaContainsOnlyHiragana()
                    && Hiragana.containsOnlyHiragana(vocable.getKana())) {
                romajiAndPronunciationDisplay.hidePronunciation();
            }
        } else {
            romajiAndPronunciationDisplay.hidePronunciation();
        }

        romajiAndPronunciationDisplay.display();
    }


    private void displayTranslationCommentAndVocabularyDescription() {
        TranslationCommentAndVocabularyDescriptionDisplay translationCommentAndVocabularyDescriptionDisplay = new TranslationCommentAndVocabularyDescriptionDisplay(
                vocable, commentAndVocabularyDescriptionPane, backgroundColor, options);

        // Übersetzungen werden immer ausgeblendet, wenn man die Vokabeln abfragt
        translationCommentAndVocabularyDescriptionDisplay.hideTranslations();
        // Comment and vocabulary description are hidden only when their options are off.
        if (!options.isShowCommentWhenTestingVocable()) {
            translationCommentAndVocabularyDescriptionDisplay.hideComment();
        }
        if (!options.isShowVocabularyDescriptionWhenTestingVocable()) {
            translationCommentAndVocabularyDescriptionDisplay.hideVocabularyDescription();
        }

        translationCommentAndVocabularyDescriptionDisplay.display();
    }

    /**
     * Uses the same check as VocabularyTools.playMp3, so the button is enabled exactly when a
     * click can start playback.
     */
    private void modifyMp3Button() {
        playMp3Button.setBackgroundColor(backgroundColor);
        String mp3Path = vocable.getMp3();
        playMp3Button.setEnabled(!mp3Path.isBlank() && FileHelper.isFile(mp3Path));
    }

    /**
     * Playback is turned off in this direction, since the sound would give the answer away.
     */
    private void showGermanToJapaneseVocable() {
        germanTerm = createGermanTerm(vocable);
        germanToJapaneseSelection.setText(germanTerm);
        germanToJapaneseSelection.setBackgroundColor(backgroundColor);
        playMp3Button.setEnabled(false);
    }

    /**
     * A vocable without translations throws, with its details in the message. Example: with three
     * translations and no first-term option, nextInt(3) picks index 0, 1 or 2.
     */
    private String createGermanTerm(Vocable vocable) {
        List<String> translations = vocable.getTranslations();
        if (translations.isEmpty()) {
            throw new RuntimeException("Die Vokabel hat keine deutschen Übersetzungen!\n"
                    + vocable.toNiceString(4));
        }
        if (options.isUseOnlyFirstGermanTermWhenTestingVocableGermanToJapanese()) {
            return translations.get(0);
        } else {
            return translations.get(random.nextInt(translations.size()));
        }
    }

    /**
     * Nach der Antwort heißt der Schalter "weiter zur nächsten Vokabel" und führt auch dorthin;
     * das braucht es, wenn die Optionen nicht selbst nach der Antwort weiterschalten.
     */
    private void okButtonPressed() {
        if (translated) {
            vocableTestReactor.switchToNextVocable();
        } else {
            userEnteredTranslation();
        }
        // Focus goes back to the field after every press, so the user can keep typing without the
        // mouse.
        requestFocusInTranslationField();
    }

    /**
     * The translated flag makes Return after answering do nothing, so one answer is reported per
     * vocable.
     */
    private void userEnteredTranslation() {
        if (!translated) {
            handleUserEnteredTranslation();
        }
    }

    /**
     * A blank answer counts only if the reactor asks for a reaction to empty translations.
     * Otherwise nothing happens and the field stays editable.
     */
    private void handleUserEnteredTranslation() {
        String translation = translationSelection.getTrimmedText();
        if (!translation.isBlank() || vocableTestReactor.doWeHaveToReactOnEmptyTranslation()) {
            translated = true;
            translationSelection.setEditable(false);
            if (lastVocable) {
                // On the last vocable the button stays enabled, so the reactor can end the test.
                okButton.setText("Ende");
            } else {
                okButton.setText("weiter zur nächsten Vokabel");
            }
            // The state is updated before the reactor is called, so if the reactor answers by
            // calling showVocable, its reset is not overwritten.
            userEnteredTranslation(translation);
        }
    }

    private void userEnteredTranslation(String translation) {
        TranslationDirection translationDirection = options.getTranslationDirection();
        if (translationDirection == TranslationDirection.JAPANESE_TO_GERMAN) {
            userEnteredJapaneseToGermanTranslation(translation);
        } else if (translationDirection == TranslationDirection.GERMAN_TO_JAPANESE) {
            userEnteredGermanToJapaneseTranslation(translation);
        } else {
            throw new RuntimeException("Unbekannte Abfragerichtung " + translationDirection);
        }
    }

    private void userEnteredJapaneseToGermanTranslation(String translation) {
        String kana = vocable.getKana();
        String kanji = determineKanjiToTest();
        vocableTestReactor.userEnteredJapaneseToGermanTranslation(kana, kanji, translation);
    }

    /**
     * Reports the kanji only under the same conditions that displayKanjiAndKana uses to show them,
     * and an empty string otherwise. So the reactor gets exactly what the user saw.
     */
    private String determineKanjiToTest() {
        if (options.isShowKanjiWhenTestingVocable()) {
            String kana = vocable.getKana();
            if (options.isHideKanjiWhenTestingVocableAndKanaContainsOnlyHiragana()
                    && Hiragana.containsOnlyHiragana(kana)) {
                return "";
            } else {
                return vocable.getKanji();
            }
        }
        return "";
    }

    /**
     * Passes the term actually shown, which may be a random pick, so the reactor checks against
     * that specific term.
     */
    private void userEnteredGermanToJapaneseTranslation(String translation) {
        vocableTestReactor.userEnteredGermanToJapaneseTranslation(germanTerm, translation);
    }

    /**
     * Called by the button and by automatic playback in showVocable, and it returns focus to the
     * answer field afterwards.
     */
    public void playMp3() {
        VocabularyTools.playMp3(vocable.getMp3());
        requestFocusInTranslationField();
    }

    /**
     * Blocks further answers and button presses. The MP3 button is left as it is.
     */
    public void disable() {
        translationSelection.setEnabled(false);
        okButton.setEnabled(false);
    }
}
