/*
 * Lets the user pick which of several matching vocables a mistyped translation was meant for. The
 * typed text is shown at the top in an enlarged selection set up as a viewer; below, in a titled
 * and scrollable area, each vocable appears with a select button to the left of a full view that
 * includes its internal data. Pressing a button records that vocable, marks the selection as made
 * and closes the dialog. The caller checks hasUserSelected before using getCorrectVocable, which
 * stays null when the dialog is closed any other way.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.testing;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.MultipleElementsPanel;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.components.selections.tools.SelectionsHelper;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;
import de.lormetia.vocabulary.japanese.ui.components.VocableViewer;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

public class VocableAfterTypingErrorSelectorDialog extends ModalDialogBase
{
    /**
     * Shown unchanged at the top as the mistyped text.
     */
    private final String translationByUser;
    private final List<Vocable> matchingVocables;
    private final FumikoDataStructures dataStructures;
    /**
     * Null until a select button is pressed.
     */
    private Vocable correctVocable;
    /**
     * False unless a vocable button was pressed; getCorrectVocable is only meaningful when this is
     * true.
     */
    private boolean hasUserSelected;
    
    public VocableAfterTypingErrorSelectorDialog(
            final String translationByUser, final List<Vocable> matchingVocables,
            final FumikoDataStructures dataStructures, final FumikoUiObjects objects,
            final Point parentPoint )
    {
        super( parentPoint, objects.getProgramImage(), "Auswahl der zur vertippten Übersetzung passenden Vokabel" );
        this.translationByUser = translationByUser;
        this.matchingVocables = matchingVocables;
        this.dataStructures = dataStructures;
        hasUserSelected = false;
        // All fields used to build the content are assigned before this call.
        fillDialog();
    }
    
    @Override
    protected void populateDialog()
    {
        add( createTranlationPart(), BorderLayout.NORTH );
        // The vocables go into a scroll pane in the center, so a long list can be scrolled while
        // the typed text stays above it.
        add( GuiTools.createScrollPane( createTitledMatchingVocablesPart() ), BorderLayout.CENTER );
    }
    
    private Component createTranlationPart()
    {
        final StringSelection translationSelection = new StringSelection( "Die Übersetzung mit Tippfehler" );
        // Configured as a viewer before the text is set, then its label is enlarged by 5.
        SelectionsHelper.initSelectionAsViewer( translationSelection );
        translationSelection.setText( translationByUser );
        translationSelection.biggerLabelText( 5 );
        return translationSelection.getPanel();
    }
    
    private Component createTitledMatchingVocablesPart()
    {
        final JPanel panel = new JPanel();
        panel.setLayout( new BorderLayout() );
        GuiTools.createTitledBorder( "In Frage kommende Vokabeln", panel );
        panel.add( createMatchingVocablesPart(), BorderLayout.CENTER );
        return panel;
    }
    
    private Component createMatchingVocablesPart()
    {
        final List<Component> vocableSelectionPanels = createVocableSelectionPanels();
        // A single vocable panel is returned as is; zero or several go into the column grid, where
        // zero yields one column and no cells.
        if ( vocableSelectionPanels.size() == 1 )
        {
            return vocableSelectionPanels.get( 0 );
        }
        else
        {
            return createMultipleVocableSelectionPanelsDisplay( vocableSelectionPanels );
        }
    }
    
    private List<Component> createVocableSelectionPanels()
    {
        final List<Component> vocableSelectionPanels = new ArrayList<>();
        for ( final Vocable vocable : matchingVocables )
        {
            final Component vocableComponent = createVocableComponent( vocable );
            vocableSelectionPanels.add( vocableComponent );
        }
        return vocableSelectionPanels;
    }
    
    private Component createVocableComponent( final Vocable vocable )
    {
        final JPanel panel = new JPanel();
        panel.setLayout( new BorderLayout() );
        final Component button = createVocableButton( vocable );
        final Component vocablePanel = createVocablePanel( vocable );
        // One pair per vocable: the select button to the left, its view in the center.
        panel.add( button, BorderLayout.WEST );
        panel.add( vocablePanel, BorderLayout.CENTER );
        return panel;
    }
    
    private Component createMultipleVocableSelectionPanelsDisplay( final List<Component> components )
    {
        // Same column rule as in the evaluation dialog: more than four gives 3, three or four give
        // 2, otherwise 1; for example 4 vocables give 2 columns and 2 give 1.
        final int vocablesAmount = components.size();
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
        
        final MultipleElementsPanel<Component> multipleVocableSelectionPanelsDisplay
            = new MultipleElementsPanel<>( components, columns, 1 );
        return multipleVocableSelectionPanelsDisplay;
    }
    
    private Component createVocableButton( final Vocable vocable )
    {
        final JButton returnButton = new JButton( "auswählen" );
        returnButton.addActionListener( event -> userSelectsVocable( vocable ) );
        return returnButton;
    }
    
    private Component createVocablePanel( final Vocable vocable )
    {
        final Options options = dataStructures.getOptions();
        final InternalDataRequester dataRequester = dataStructures.getInternalDataRequester();
        final VocableViewer vocableViewer = new VocableViewer( options );
        // Internal data is fetched per vocable from the InternalDataRequester while the dialog is
        // built and shown together with the vocable.
        vocableViewer.showVocable( vocable, dataRequester.getInternalDataForVocable( vocable ) );
        return vocableViewer.getPanel();
    }
    
    private void userSelectsVocable( final Vocable vocable )
    {
        // Both fields are set before closing, so they are ready for the caller once the dialog has
        // closed.
        hasUserSelected = true;
        correctVocable = vocable;
        closeDialog();
    }
    
    /**
     * Null when hasUserSelected is false.
     */
    public Vocable getCorrectVocable()
    {
        return correctVocable;
    }
    
    public boolean hasUserSelected()
    {
        return hasUserSelected;
    }
}
