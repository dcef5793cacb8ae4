/*
 * Builds the modal result view for a vocable test. The constructor keeps the numbers of asked and
 * correctly translated vocables and the before-and-after percentages, picks the background colour
 * from the two counts, and then fills the dialog. populateDialog stacks a large, coloured message
 * over a line with the last-ten-tests success. It also puts the quit button at the right edge of
 * the bottom row and gives it the focus, so Return ends the dialog without a mouse click.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.testing;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.color.VocableColors;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.ui.tools.VocabularyTrainerUiTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Das ist das Popup, welches nach der Abfrage der letzten Vokabel einer Liste erscheint und das
 * Ergebnis der ganzen Abfrage zeigt.
 * Oben steht, wie viele Vokabeln richtig übersetzt wurden, hinterlegt mit der Farbe dieses
 * Erfolgs.
 * Darunter steht der Erfolg der letzten zehn Abfragen dieser Vokabeln vor und nach der Abfrage.
 */
public class AllTranslationsEvaluationDialog extends ModalDialogBase
{
    /**
     * Counts of asked and correctly translated vocables; the message text and the colour both
     * depend on these two numbers.
     */
    private final int numberOfDoneVocables;
    private final int numberOfCorrectDoneVocables;
    /**
     * Percent values handed in by the caller; this class only formats them with two decimal places
     * and does no calculation on them.
     */
    private final double lastTenTestsPercentBefore;
    private final double lastTenTestsPercentAfter;
    private final Color backgroundColor;
    
    private final JButton quitButton;
    
    public AllTranslationsEvaluationDialog( final Options options, final int numberOfDoneVocables,
            final int numberOfCorrectDoneVocables, final Point parentPoint, final Image programImage,
            final double lastTenTestsPercentBefore, final double lastTenTestsPercentAfter,
            final String title )
    {
        super( parentPoint, programImage, title );
        addEscapeBehaviour();
        this.numberOfDoneVocables = numberOfDoneVocables;
        this.numberOfCorrectDoneVocables = numberOfCorrectDoneVocables;
        this.lastTenTestsPercentBefore = lastTenTestsPercentBefore;
        this.lastTenTestsPercentAfter = lastTenTestsPercentAfter;
        // Wie bei einer einzelnen Vokabel: alles richtig ergibt die Farbe des Erfolgs, nichts
        // richtig die des Misserfolgs, dazwischen eine der Farben dazwischen.
        backgroundColor = new VocableColors( options ).determineBackgroundColor(
                numberOfDoneVocables, numberOfCorrectDoneVocables );
        
        // Created in the constructor rather than in createButtonsPart, because populateDialog also
        // needs the same instance for its later focus request.
        quitButton = new JButton( "Beenden" );
        
        fillDialog();
    }
    
    @Override
    protected void populateDialog()
    {
        add( createCenterPart(), BorderLayout.CENTER );
        add( createButtonsPart(), BorderLayout.SOUTH );
        
        // invokeLater delays the focus request until the current event work is done, so the focus
        // lands on the quit button and Return closes the dialog at once.
        SwingUtilities.invokeLater( () -> quitButton.requestFocus() );
    }
    
    private Component createCenterPart()
    {
        final JPanel panel = new JPanel();
        panel.setLayout( new VerticalLayout( 0, 3 ) );
        panel.add( createMessagePart() );
        panel.add( createLastTenTestsPart() );
        return panel;
    }
    
    private Component createMessagePart()
    {
        // Passes the fixed words "Vokabeln" and "übersetzt" where the symbol dialog passes the
        // symbol kind and verb, so both dialogs share one message format.
        final String message = VocabularyTrainerUiTools.createAllTestsMessage( "Vokabeln", "übersetzt",
                numberOfDoneVocables, numberOfCorrectDoneVocables );
        // The html wrapper makes the label render the message as HTML; the enlarged font then sets
        // it apart from the smaller statistics line below.
        final JLabel label = new JLabel( "<html>" + message + "</html>" );
        GuiTools.biggerFont( label, 5 );
        label.setOpaque( true );
        label.setBackground( backgroundColor );
        label.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
        return label;
    }
    
    private Component createLastTenTestsPart()
    {
        // Unlike the symbol dialog, the noun here is fixed to "Vokabeln", and the br tag moves
        // both percentages onto their own line.
        final String text = "<html>Erfolg der letzten zehn Abfragen dieser Vokabeln:<br/>"
                + "vor der Abfrage " + NumberString.twoDecimalPlaces( lastTenTestsPercentBefore ) + " %, "
                + "nach der Abfrage " + NumberString.twoDecimalPlaces( lastTenTestsPercentAfter ) + " %"
                + "</html>";
        final JLabel label = new JLabel( text );
        label.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
        return label;
    }
    
    private Component createButtonsPart()
    {
        final JPanel panel = new JPanel();
        panel.setLayout( new BorderLayout() );
        // Return on the button calls doClick, which runs this same listener, so keyboard and mouse
        // both close the dialog through closeDialog.
        quitButton.addActionListener( event -> closeDialog() );
        GuiTools.addReturnListener( quitButton, () -> quitButton.doClick() );
        panel.add( quitButton, BorderLayout.EAST );
        return panel;
    }
}
