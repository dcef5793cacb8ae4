/*
 * Swing panel holding a single toggle button for the translation direction. A CardLayout holds two
 * picture buttons, one per direction, and shows only the one matching the current direction.
 * Clicking the visible button shows the other card, stores the opposite direction in the shared
 * Options, and asks the GUI to refresh its bar buttons and bar colors. The constructor creates the
 * buttons and layout before init() places them, then picks the first card from Options, so the
 * shown button matches the stored direction.
 */
package de.lormetia.vocabulary.japanese.ui.components;

import de.lormetia.vocabulary.japanese.common.data.TranslationDirection;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;
import de.lormetia.vocabulary.japanese.ui.tools.VocabularyTrainerUiTools;

import java.awt.BorderLayout;
import java.awt.CardLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class TranslationDirectionGuiWithSwitchButton {

    /**
     * Card names only have to be distinct and identical between add and show. Their text has no
     * meaning outside this panel.
     */
    private static final String JAPANESE_GERMAN_ACTIVE_NAME = "JAPANISCH_DEUTSCH_AKTIV_NAME";
    private static final String GERMAN_JAPANESE_ACTIVE_NAME = "GERMAN_JAPANESE_ACTIVE_NAME";

    private final Options options;
    private final VocabularyTrainerGui gui;

    private final JPanel panel;

    private final JPanel switchingContentButtonPanel;
    private final CardLayout cardLayout;
    private final JButton japaneseToGermanTranslationButton;
    private final JButton germanToJapaneseTranslationButton;

    /**
     * Fields are assigned before init() because init adds the already created buttons to the card
     * panel.
     */
    public TranslationDirectionGuiWithSwitchButton(Options options, VocabularyTrainerGui gui) {
        this.options = options;
        this.gui = gui;
        panel = new JPanel();
        japaneseToGermanTranslationButton = createUmschalterJapanischDeutschIsActiveButton();
        germanToJapaneseTranslationButton = createUmschalterDeutschJapanischIsActiveButton();
        switchingContentButtonPanel = new JPanel();
        cardLayout = new CardLayout();
        init();
        switchToCorrectButtonDependingOnOptions();
    }

    /**
     * This button is shown while Japanese-German is active, and clicking it switches to
     * German-Japanese.
     */
    private JButton createUmschalterJapanischDeutschIsActiveButton() {
        return VocabularyTrainerUiTools.createPicturedButton("UMSCHALTER_JAPANISCH_DEUTSCH",
                buttonListener -> switchToDeutschJapanisch(),
                "Zur Übersetzungsrichtung Deutsch-Japanisch umschalten");
    }

    /**
     * The mirror of the button above: it is shown while German-Japanese is active and switches to
     * Japanese-German.
     */
    private JButton createUmschalterDeutschJapanischIsActiveButton() {
        return VocabularyTrainerUiTools.createPicturedButton("UMSCHALTER_DEUTSCH_JAPANISCH",
                buttonListener -> switchToJapanischDeutsch(),
                "Zur Übersetzungsrichtung Japanisch-Deutsch umschalten");
    }

    private void switchToDeutschJapanisch() {
        switchCardAndActivateTranslationDirection(TranslationDirection.GERMAN_TO_JAPANESE, GERMAN_JAPANESE_ACTIVE_NAME);
    }

    private void switchToJapanischDeutsch() {
        switchCardAndActivateTranslationDirection(TranslationDirection.JAPANESE_TO_GERMAN, JAPANESE_GERMAN_ACTIVE_NAME);
    }

    /**
     * Options are updated before the two GUI calls, so anything those calls read from Options
     * already sees the new direction.
     */
    private void switchCardAndActivateTranslationDirection(
            TranslationDirection translationDirection, String nameOfCard) {
        showButton(nameOfCard);
        options.setTranslationDirection(translationDirection);
        gui.showTranslationDirectionOnBarButtons();
        gui.setCorrectForegroundColorOfVocabularyBarsLater();
    }

    /**
     * The outer panel is repainted so the card change becomes visible.
     */
    private void showButton(String nameOfCard) {
        cardLayout.show(switchingContentButtonPanel, nameOfCard);
        panel.repaint();
    }

    private void init() {
        initSwitchingButtonCardPane();
        initPanel();
    }

    /**
     * CardLayout shows the first card added until show is called, so the constructor corrects the
     * choice right afterwards.
     */
    private void initSwitchingButtonCardPane() {
        switchingContentButtonPanel.setLayout(cardLayout);
        switchingContentButtonPanel.add(japaneseToGermanTranslationButton, JAPANESE_GERMAN_ACTIVE_NAME);
        switchingContentButtonPanel.add(germanToJapaneseTranslationButton, GERMAN_JAPANESE_ACTIVE_NAME);
    }

    private void initPanel() {
        panel.setLayout(new BorderLayout());
        panel.add(switchingContentButtonPanel, BorderLayout.CENTER);
    }

    /**
     * Any other value, including null, fails both comparisons and throws, which aborts
     * construction.
     */
    private void switchToCorrectButtonDependingOnOptions() {
        TranslationDirection translationDirection = options.getTranslationDirection();
        if (translationDirection == TranslationDirection.JAPANESE_TO_GERMAN) {
            showButton(JAPANESE_GERMAN_ACTIVE_NAME);
        } else if (translationDirection == TranslationDirection.GERMAN_TO_JAPANESE) {
            showButton(GERMAN_JAPANESE_ACTIVE_NAME);
        } else {
            throw new RuntimeException("Unbekannte TranslationDirection " + translationDirection + ".");
        }
    }

    /**
     * Returns the same instance every time, so the caller places it once in its own layout.
     */
    public JPanel getPanel() {
        return panel;
    }
}
