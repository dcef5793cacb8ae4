/*
 * Shows one kanji in a large font on a white label, with a row of buttons below it for switching
 * among three fonts. The constructor builds one button per entry of FONT_NAMES, marks the selected
 * one, and lays out the panel. The label font is built lazily: it is created on the first
 * showKanji call and rebuilt only after a font button clears fontNameAndSizeSet. A font button
 * press updates the font and the borders, then runs the optional callback.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjitest.components;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjitest.components.data.ButtonAndFontName;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class BigKanjiDisplay {

    /**
     * The first entry is the default label font's name, so button "Font 1" always offers the
     * normal UI font; the other two are fixed font names.
     */
    private static final List<String> FONT_NAMES = CollectionsHelper.buildListFrom( new JLabel().getFont().getFontName(), "MS Gothic", "Yu Gothic" );

    private static final int DEFAULT_BIGGER_FONT_SIZE = 400;

    private final JPanel panel = new JPanel();
    private final JLabel label = new JLabel();

    private String fontName = FONT_NAMES.get( 0 );
    private int biggerFontSize = DEFAULT_BIGGER_FONT_SIZE;
    /**
     * While false, the next setFontNameAndSizeIfNecessary call rebuilds the label font; a font
     * button press resets it to false.
     */
    private boolean fontNameAndSizeSet = false;

    private List<ButtonAndFontName> fontButtons;

    private Runnable afterFontButtonPressedRunnable = null;
    private boolean afterFontButtonPressedRunnableSet = false;

    public BigKanjiDisplay() {
        initPanel();
        initLabel();
        // The buttons must exist before setFontButtonsBorder and fillPanel run, because both
        // iterate over fontButtons.
        createButtons();
        setFontButtonsBorder();
        fillPanel();
    }

    private void initPanel() {
        panel.setLayout( new BorderLayout() );
    }

    private void initLabel() {
        label.setOpaque( true );
        label.setBackground( Color.WHITE );
        label.setHorizontalAlignment( SwingConstants.CENTER );
        label.setVerticalAlignment( SwingConstants.CENTER );
    }

    private void createButtons() {
        fontButtons = new ArrayList<>();
        int fontButtonNumber = 0;

        for ( String fontName : FONT_NAMES ) {
            // Incremented before use, so button labels are numbered from 1 ("Font 1", "Font 2",
            // "Font 3").
            fontButtonNumber++;
            JButton fontButton = createFontButton( fontName, fontButtonNumber );
            fontButtons.add( new ButtonAndFontName( fontName, fontButton ) );
        }
    }

    private JButton createFontButton( String fontName, int fontButtonNumber ) {
        JButton fontButton = new JButton( "Font " + fontButtonNumber );
        fontButton.addActionListener( event -> fontButtonPressed( fontName ) );
        return fontButton;
    }

    private void fontButtonPressed( String fontName ) {
        this.fontName = fontName;
        // Clearing the flag forces the font to be rebuilt with the new name on the next line.
        fontNameAndSizeSet = false;
        setFontNameAndSizeIfNecessary();
        setFontButtonsBorder();
        if ( afterFontButtonPressedRunnableSet ) {
            // The callback runs only after the setter has been called.
            afterFontButtonPressedRunnable.run();
        }
    }

    private void setFontButtonsBorder() {
        for ( ButtonAndFontName fontButtonAndName : fontButtons ) {
            setFontButtonBorder( fontButtonAndName.getFontName(), fontButtonAndName.getButton() );
        }
    }

    private void setFontButtonBorder( String fontButtonFontName, JButton fontButton ) {
        // The button for the current font gets a lowered bevel so it looks pressed; all other
        // buttons get a raised bevel.
        if ( fontButtonFontName.equals( fontName ) ) {
            fontButton.setBorder( BorderFactory.createLoweredBevelBorder() );
        } else {
            fontButton.setBorder( BorderFactory.createRaisedBevelBorder() );
        }
    }

    private void fillPanel() {
        panel.add( label, BorderLayout.CENTER );
        panel.add( createButtonPart(), BorderLayout.SOUTH );
    }

    private Component createButtonPart() {
        JPanel buttonPartPanel = new JPanel();

        // One row with as many columns as there are buttons, and 2-pixel gaps.
        GridLayout layout = new GridLayout( 1, 0, 2, 2 );
        buttonPartPanel.setLayout( layout );

        for ( ButtonAndFontName fontButtonAndName : fontButtons ) {
            buttonPartPanel.add( fontButtonAndName.getButton() );
        }

        return buttonPartPanel;
    }

    public void setAfterFontButtonPressedRunnable( Runnable afterFontButtonPressedRunnable ) {
        this.afterFontButtonPressedRunnable = afterFontButtonPressedRunnable;
        afterFontButtonPressedRunnableSet = true;
    }

    /**
     * The new size takes effect only the next time the font is rebuilt: on the first showKanji, or
     * after a font button press.
     */
    public void setBiggerFontSize( int biggerFontSize ) {
        this.biggerFontSize = biggerFontSize;
    }

    public void showKanji( Kanji kanji ) {
        setFontNameAndSizeIfNecessary();
        String kanjiCharacter = kanji.getCharacter();
        label.setText( kanjiCharacter );
    }

    private void setFontNameAndSizeIfNecessary() {
        if ( !fontNameAndSizeSet ) {
            Font oldFont = new JLabel().getFont();
            // The extra size is added to the default label size, so with a 12-point default and
            // the default 400 the kanji is drawn at 412 points.
            int bigFontSize = oldFont.getSize() + biggerFontSize;
            Font newFont = new Font( fontName, oldFont.getStyle(), bigFontSize );
            label.setFont( newFont );
            fontNameAndSizeSet = true;
        }
    }

    public JComponent getComponent() {
        return panel;
    }
}
