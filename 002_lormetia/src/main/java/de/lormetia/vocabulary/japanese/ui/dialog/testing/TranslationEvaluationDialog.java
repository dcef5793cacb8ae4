/*
 * Shows the result of checking one translation: a coloured verdict, the vocables the answer
 * matched, and buttons for details and quitting. The constructor picks the title, the message and
 * a success or failure colour from correct, then fillDialog builds the layout. While the dialog is
 * populated, one panel is built per vocable, placed alone or in a column grid, and the key
 * bindings are put on the root pane. F9 plays the first vocable's sound, Ctrl-D opens details only
 * when exactly one vocable matched, and Ctrl-Shift-K, bound only after a wrong answer, lets the
 * user declare a typing error that the caller reads through wasOnlyTypingError.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.testing;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.MultipleElementsPanel;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.key.BindKeysOnRootPane;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.color.VocableColors;
import de.lormetia.vocabulary.japanese.common.data.TranslationDirection;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;
import de.lormetia.vocabulary.japanese.ui.components.display.KanjiAndKanaDisplay;
import de.lormetia.vocabulary.japanese.ui.components.display.RomajiAndPronunciationDisplay;
import de.lormetia.vocabulary.japanese.ui.components.display.TranslationCommentAndVocabularyDescriptionDisplay;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.testing.data.VocableAndVocablePanel;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.VocableWithInternaDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.addtolist.VocableToOwnListAdderGui;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.findlists.ListsWithVocableFinderGui;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.related.VerbsAndAdjectivesFinderGui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Das ist das Popup, welches nach der Abfrage einer Vokabel erscheint und zeigt, ob die Abfrage richtig oder nicht richtig war.
 * Oben steht das durch Farben hervorgehobene Ergebnis.
 * Darunter steht die Vokabel oder stehen die Vokabeln, zu der oder zu denen die übersetzte Vokabel passt.
 * Mit F9 kann die Aussprache der Vokabel abgespielt werden.
 */
public class TranslationEvaluationDialog extends ModalDialogBase
{
    /**
     * The vocables the user's answer matched; their count decides between a plain panel and a grid
     * in a scroll pane, and whether Ctrl-D works; the first one supplies the F9 sound.
     */
    private final List<Vocable> matchingVocables;
    private final boolean correct;
    /**
     * Only GERMAN_TO_JAPANESE adds the Kanji/Kana and Romaji panes to each vocable; any other
     * direction shows just the translation pane.
     */
    private final TranslationDirection translationDirection;
    private final FumikoDataStructures dataStructures;
    private final FumikoUiObjects uiObjects;
    
    private final String message;
    /**
     * Success or failure colour from VocableColors, shared by the message label, the quit button
     * and every vocable display pane.
     */
    private final Color backgroundColor;
    
    /**
     * Created empty here so createCenterPart can place it before displayVocablePanels puts the
     * vocables into it.
     */
    private final JPanel matchingVocablesPanel;
    private final JButton quitButton;
    
    /**
     * Pairs each matching vocable with its built panel; null until createVocablesAndVocablePanels
     * runs during population.
     */
    private List<VocableAndVocablePanel> vocablesAndVocablePanels;
    
    /**
     * Stays false unless the user confirms the Ctrl-Shift-K question; that key is bound only for a
     * wrong answer, so a correct result always reports false.
     */
    private boolean onlyTypingError;
    
    public TranslationEvaluationDialog( final List<Vocable> matchingVocables,
            final boolean correct, final TranslationDirection translationDirection,
            final FumikoDataStructures dataStructures, final FumikoUiObjects uiObjects,
            final Point parentPoint )
    {
        // The title repeats the verdict and names the F9 and Ctrl-D keys; Ctrl-Shift-K is
        // announced instead by a label shown only for wrong answers.
        super( parentPoint, uiObjects.getProgramImage(), ( correct ? "Richtig!" : "Leider falsch" ) + "  -  F9, Strg-D" );
        addEscapeBehaviour();
        this.matchingVocables = matchingVocables;
        this.correct = correct;
        this.translationDirection = translationDirection;
        this.dataStructures = dataStructures;
        this.uiObjects = uiObjects;
        
        onlyTypingError = false;
        
        message = correct ? "Richtig übersetzt, sehr gut!" : "Das war leider nicht richtig";
        final Options options = dataStructures.getOptions();
        final VocableColors colors = new VocableColors( options );
        backgroundColor = correct ? colors.getSuccessColor() : colors.getFailureColor();
        
        matchingVocablesPanel = new JPanel();
        quitButton = new JButton( "Beenden" );
        
        // Every field read while populating the dialog is assigned above, so this call has to stay
        // last.
        fillDialog();
    }
    
    @Override
    protected void populateDialog()
    {
        initElements();
        // The center part is added before fillWithMatchingVocables, which fills the already placed
        // matchingVocablesPanel and then packs the dialog.
        add( createCenterPart(), BorderLayout.CENTER );
        add( createButtonsPart(), BorderLayout.SOUTH );
        
        fillWithMatchingVocables();
        
        // Bound only for wrong answers, matching the hint label that createCenterPart adds in the
        // same case.
        if ( correct == false )
        {
            keybindingsForOnlyTypingError();
        }
        keybindingsForDetailDialog();
        keybindingsForPlaySound();
        
        // Focus is requested later on the event queue, after population has finished, so Enter on
        // the focused quit button can close the dialog at once.
        SwingUtilities.invokeLater( () -> quitButton.requestFocus() );
    }
    
    private void initElements()
    {
        matchingVocablesPanel.setLayout( new BorderLayout() );
        // Enter on the quit button clicks it, which runs the closeDialog listener added in
        // createQuitButton.
        GuiTools.addReturnListener( quitButton, () -> quitButton.doClick() );
    }
    
    private Component createCenterPart()
    {
        final JPanel panel = new JPanel();
        panel.setLayout( new VerticalLayout( 0, 3 ) );
        panel.add( createMessagePart() );
        // One vocable sits directly in the column; zero or several get their own scroll pane,
        // nested in the outer scroll pane returned below.
        if ( matchingVocables.size() == 1 )
        {
            panel.add( matchingVocablesPanel );
        }
        else
        {
            panel.add( GuiTools.createScrollPane( matchingVocablesPanel ) );
        }
        if ( correct == false )
        {
            panel.add( createOnlyTypingErrorLabel() );
        }
        return GuiTools.createScrollPane( panel );
    }
    
    private Component createMessagePart()
    {
        final JLabel label = new JLabel( message );
        GuiTools.biggerFont( label, 5 );
        label.setOpaque( true );
        label.setBackground( backgroundColor );
        return label;
    }
    
    private Component createOnlyTypingErrorLabel()
    {
        final JLabel label = new JLabel( "War es nur ein Tippfehler? Dann Strg-Shift-K drücken." );
        label.setBorder( BorderFactory.createEmptyBorder( 0, 5, 0, 5 ) );
        return label;
    }
    
    private Component createButtonsPart()
    {
        final JPanel panel = new JPanel();
        panel.setLayout( new BorderLayout() );
        
        panel.add( createQuitButton(), BorderLayout.EAST );
        
        return panel;
    }
    
    private Component createQuitButton()
    {
        // Quitting leaves onlyTypingError at its current value, so a plain close after a wrong
        // answer reports no typing error.
        quitButton.addActionListener( event -> closeDialog() );
        quitButton.setBackground( backgroundColor );
        return quitButton;
    }
    
    private void fillWithMatchingVocables()
    {
        createVocablesAndVocablePanels();
        displayVocablePanels();
        
        // Packed only after the vocable panels are in, so the dialog size fits them.
        pack();
    }
    
    private void createVocablesAndVocablePanels()
    {
        vocablesAndVocablePanels = new ArrayList<>();
        for ( final Vocable vocable : matchingVocables )
        {
            final Component vocabelPanel = fillMatchingVocable( vocable );
            final VocableAndVocablePanel vocablePanel
                = new VocableAndVocablePanel( vocable, vocabelPanel );
            vocablesAndVocablePanels.add( vocablePanel );
        }
    }
    
    /**
     * The translation pane is always added; the Japanese writing and Romaji panes only appear when
     * the user translated from German into Japanese.
     */
    private Component fillMatchingVocable( final Vocable vocable )
    {
        final JPanel panel = new JPanel();
        panel.setLayout( new VerticalLayout( 0, 3 ) );
        if ( translationDirection == TranslationDirection.GERMAN_TO_JAPANESE )
        {
            panel.add( createKanjiAndKanaPane( vocable ) );
            panel.add( createRomajiAndPronunciationPane( vocable ) );
        }
        panel.add( createTranslationAndCommentPane( vocable ) );
        
        return panel;
    }
    
    private JTextPane createKanjiAndKanaPane( final Vocable vocable )
    {
        final Options options = dataStructures.getOptions();
        final JTextPane pane = new JTextPane();
        final KanjiAndKanaDisplay display =
                new KanjiAndKanaDisplay( vocable, pane, backgroundColor, options );
        display.display();
        return pane;
    }
    
    private JTextPane createRomajiAndPronunciationPane( final Vocable vocable )
    {
        final Options options = dataStructures.getOptions();
        final JTextPane pane = new JTextPane();
        final RomajiAndPronunciationDisplay display =
                new RomajiAndPronunciationDisplay( vocable, pane, backgroundColor, options );
        display.display();
        return pane;
    }
    
    private Component createTranslationAndCommentPane( final Vocable vocable )
    {
        final Options options = dataStructures.getOptions();
        final JTextPane pane = new JTextPane();
        final TranslationCommentAndVocabularyDescriptionDisplay display =
                new TranslationCommentAndVocabularyDescriptionDisplay( vocable, pane, backgroundColor, options );
        // The intro before the translations is hidden; unless the options ask for all
        // translations, only getNumberOfShownTranslations of them are listed.
        display.hideTranslationIntro();
        if ( options.isShowAllTranslations() == false )
        {
            display.setNumberOfShownTranslations( options.getNumberOfShownTranslations() );
        }
        display.display();
        return pane;
    }
    
    private void displayVocablePanels()
    {
        // Exactly one vocable is shown without a grid; any other count, zero included, goes
        // through displayMultipleVocables.
        if ( vocablesAndVocablePanels.size() == 1 )
        {
            displaySingeVocable( vocablesAndVocablePanels.get( 0 ) );
        }
        else
        {
            displayMultipleVocables();
        }
    }
    
    private void displaySingeVocable( final VocableAndVocablePanel vocable )
    {
        final Component panel = createComponentWithVocableAndDetailButton( vocable );
        matchingVocablesPanel.add( panel, BorderLayout.CENTER );
    }
    
    private void displayMultipleVocables()
    {
        // More than four vocables give 3 columns, three or four give 2, fewer give 1; for example
        // 5 vocables give 3 columns, 3 give 2, and 0 give 1 with no cells.
        final int vocablesAmount = vocablesAndVocablePanels.size();
        final int columns;
        if ( vocablesAmount > 4 )
        {
            columns = 3;
        }
        else
        {
            if ( vocablesAmount > 2 )
            {
                columns = 2;
            }
            else
            {
                columns = 1;
            }
        }
        
        final List<Component> components = new ArrayList<>();
        for ( final VocableAndVocablePanel vocablePanel : vocablesAndVocablePanels )
        {
            final Component component = createComponentWithVocableAndDetailButton( vocablePanel );
            components.add( component );
        }
        
        final Component multipleVocanbelsPanel =
            new MultipleElementsPanel<>( components, columns, 1 );
        matchingVocablesPanel.add( multipleVocanbelsPanel, BorderLayout.CENTER );
    }
    
    /**
     * Puts a vocable's display above its button column; used both for the single vocable and for
     * each grid cell.
     */
    private Component createComponentWithVocableAndDetailButton(
            final VocableAndVocablePanel vocablePanel )
    {
        final JPanel panel = new JPanel();
        panel.setLayout( new BorderLayout() );
        panel.add( vocablePanel.getVocabelPanel(), BorderLayout.CENTER );
        panel.add( createButtonPart( vocablePanel.getVocable() ), BorderLayout.SOUTH );
        return panel;
    }
    
    private Component createButtonPart( final Vocable vocable )
    {
        final JPanel panel = new JPanel();
        panel.setLayout( new VerticalLayout( 0, 3 ) );
        
        panel.add( createDetailsButton( vocable ) );
        
        // With this option each vocable also gets buttons to find lists containing it, add it to
        // an own list and find related verbs and adjectives; getLocation() is read here while the
        // panel is built, not when such a button is pressed.
        if ( dataStructures.getOptions().isShowDetailBottomButonsInTranslationEvaluationToo() )
        {
            final ListsWithVocableFinderGui listsWithVocableButtonCreator =
                new ListsWithVocableFinderGui( vocable, dataStructures, getWindowAsComponent() );
            final VocableToOwnListAdderGui vocableToOwnListAdderGui =
                new VocableToOwnListAdderGui( vocable, dataStructures, uiObjects, getLocation() );
            final VerbsAndAdjectivesFinderGui relatedVerbsAndAdjectivesFinderButons =
                new VerbsAndAdjectivesFinderGui( vocable, dataStructures, uiObjects, getLocation(), this );
            
            listsWithVocableButtonCreator.appendButtonToPanel( panel );
            vocableToOwnListAdderGui.appendButtonToPanel( panel );
            relatedVerbsAndAdjectivesFinderButons.appendButtonsToPanel( panel );
        }
        
        return panel;
    }
    
    private Component createDetailsButton( final Vocable vocable )
    {
        final JButton button = new JButton( "Details anzeigen" );
        button.addActionListener( event -> showDetails( vocable ) );
        return button;
    }
    
    private void showDetails( final Vocable vocable )
    {
        // Read at click time and passed as the parent point of the details dialog.
        final Point parentLocation = getLocation();
        new VocableWithInternaDialog( vocable, dataStructures, uiObjects, parentLocation ).setVisible( true );
    }
    
    private void keybindingsForOnlyTypingError()
    {
        // WHEN_IN_FOCUSED_WINDOW makes the key work whichever component of the dialog has focus;
        // the action name links the input map entry to the action map entry.
        final KeyStroke keyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK );
        final String actionName = "Strg-Shift-K";
        final AbstractAction action = BindKeysOnRootPane.runnableToAction( () -> setToOnlyTypingError() );
        
        final JRootPane rootPane = getRootPane();
        rootPane.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( keyStroke, actionName );
        rootPane.getActionMap().put( actionName, action );
    }
    
    private void keybindingsForDetailDialog()
    {
        final KeyStroke keyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK );
        final String actionName = "Strg-D";
        // Uses the no-argument showDetails, which does nothing unless exactly one vocable matched.
        final AbstractAction action = BindKeysOnRootPane.runnableToAction( () -> showDetails() );
        
        final JRootPane rootPane = getRootPane();
        rootPane.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( keyStroke, actionName );
        rootPane.getActionMap().put( actionName, action );
    }
    
    private void showDetails()
    {
        // With several or no vocables Ctrl-D is ignored; the per-vocable details buttons remain
        // available.
        if ( matchingVocables.size() == 1 )
        {
            showDetails( matchingVocables.get( 0 ) );
        }
    }
    
    private void keybindingsForPlaySound()
    {
        // Modifier 0 means plain F9 without Ctrl, Shift or Alt.
        final KeyStroke keyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_F9, 0 );
        final String actionName = "F9";
        final AbstractAction action = BindKeysOnRootPane.runnableToAction( () -> playMp3() );
        
        final JRootPane rootPane = getRootPane();
        rootPane.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( keyStroke, actionName );
        rootPane.getActionMap().put( actionName, action );
    }
    
    private void playMp3()
    {
        // Only the first vocable's sound is played, also when several matched; an empty list plays
        // nothing.
        if ( matchingVocables.isEmpty() == false )
        {
            final String mp3 = matchingVocables.get( 0 ).getMp3();
            VocabularyTools.playMp3( mp3 );
        }
    }
    
    private void setToOnlyTypingError()
    {
        // The answer is stored directly: No leaves the dialog open with false, Yes closes it with
        // true.
        onlyTypingError = GuiTools.askUser(
                getWindowAsComponent(),
                "War es nur ein Tippfehler?",
                "War die falsche Eingabe wirklich nur ein Tippfehler?\n"
                + "Bitte gewissenhaft antworten und sich nicht selbst belügen." );
        if ( onlyTypingError )
        {
            closeDialog();
        }
    }
    
    /**
     * Read by the caller once the dialog has closed; true only after a wrong answer whose typing
     * error the user confirmed.
     */
    public boolean wasOnlyTypingError()
    {
        return onlyTypingError;
    }
}
