/*
 * Wraps an HtmlComponent in a JScrollPane, and the scroll pane is the component given out for
 * layout. Content, caret and selection calls are passed to the inner component. Color and
 * key-ignoring calls are applied to both the inner component and the scroll pane.
 * storeVerticalPosition saves the vertical scrollbar's value and maximum. restoreVerticalPosition
 * caps the saved value at the current maximum and applies it through invokeLater. Restore does
 * nothing until a store has happened.
 */
package de.lormetia.swing.ui.text.html;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.colors.Colorizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.net.URL;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

class HtmlPanel {
    /**
     * Marks both saved scrollbar values as not yet captured; restoreVerticalPosition returns early
     * while either field holds it.
     */
    private static final int NOT_STORED_VERTICAL_SCROLLBAR_VALUE = -1;
    
    private final HtmlComponent htmlComponent = new HtmlComponent();
    /**
     * The editor pane becomes the viewport view, so it scrolls inside this pane.
     */
    private final JScrollPane scroll = new JScrollPane( htmlComponent.getComponent() );

    private int storedVerticalScrollbarValue = NOT_STORED_VERTICAL_SCROLLBAR_VALUE;
    private int storedMaximumVerticalScrollbarValue = NOT_STORED_VERTICAL_SCROLLBAR_VALUE;
    
    public void showHtml( URL htmlUrl ) {
        htmlComponent.showHtml( htmlUrl );
    }
    
    public void setText( String text ) {
        htmlComponent.setText( text );
    }
    
    public int getTextLength() {
        return htmlComponent.getTextLength();
    }
    
    public void setPreferredSize( int sizeX, int sizeY ) {
        // The preferred size is set on the scroll pane, so content larger than this size scrolls
        // instead of growing the panel.
        scroll.setPreferredSize( new Dimension( sizeX, sizeY ) );
    }
    
    public void setColors( Colorizer colors ) {
        // A null Colorizer is ignored; otherwise both the editor pane and the scroll pane get the
        // colors.
        if ( null != colors ) {
            htmlComponent.setColors( colors );
            colors.setColors( scroll );
        }
    }

    public void setDragEnabled( boolean dragEnabled ) {
        htmlComponent.setDragEnabled( dragEnabled );    
    }
    
    public void setCaretPosition( int caretPosition ) {
        htmlComponent.setCaretPosition( caretPosition );
    }
    
    public int getCaretPosition() {
        return htmlComponent.getCaretPosition();
    }
    
    public Rectangle getVisibleRect() {
        return htmlComponent.getVisibleRect();
    }
    
    public void scrollRectToVisible( Rectangle rectangle ) {
        htmlComponent.scrollRectToVisible( rectangle );
    }
    
    public int getSelectionStart() {
        return htmlComponent.getSelectionStart();
    }
    
    public int getSelectionEnd() {
        return htmlComponent.getSelectionEnd();
    }
    
    public void setSelectionStart( int selectionStart ) {
        htmlComponent.setSelectionStart( selectionStart );
    }
    
    public void setSelectionEnd( int selectionEnd ) {
        htmlComponent.setSelectionEnd( selectionEnd );
    }
    
    public String getSelectedText() {
        return htmlComponent.getSelectedText();
    }
    
    public void clearSelection() {
        htmlComponent.clearSelection();
    }
    
    public Component getComponent() {
        return scroll;
    }
    
    public void scrollScrollbarToMinimumLater() {
        GuiTools.scrollScrollbarToMinimumLater( scroll );
    }
    
    public void scrollScrollbarToMaximumLater() {
        GuiTools.scrollScrollbarToMaximumLater( scroll );
    }
    
    public void scrollScrollbarToPreviousSectionLater() {
        GuiTools.scrollScrollbarToPreviousSectionLater( scroll );
    }
    
    public void scrollScrollbarToNextSectionLater() {
        GuiTools.scrollScrollbarToNextSectionLater( scroll );
    }

    public void repaint() {
        htmlComponent.repaint();
        // The scroll pane is validated as well, so its viewport and scrollbars are laid out again.
        scroll.validate();
    }
    
    public boolean hasFocus() {
        return htmlComponent.hasFokus();
    }

    public void setBackground( Color color ) {
        htmlComponent.setBackground( color );
    }
    
    public void ignorePageUpAndPageDown() {
        // The scroll pane has its own key bindings for these keys, so they are turned off on the
        // pane and on the editor.
        htmlComponent.ignorePageUpAndPageDown();
        GuiTools.ignorePageUpAndPageDownInComponent( scroll );
    }
    
    public void ignoreUpAndDown() {
        htmlComponent.ignoreUpAndDown();
        GuiTools.ignoreUpAndDownInComponent( scroll );
    }
    
    public void ignoreCtrlPos1AndCtrlEnd() {
        htmlComponent.ignoreCtrlPos1AndCtrlEnd();
        GuiTools.ignoreCtrlPos1AndCtrlEndInComponent( scroll );
    }
    
    public void showCursor() {
        htmlComponent.showCursor();
    }
    
    public void storeVerticalPosition() {
        JScrollBar verticalScrollBar = scroll.getVerticalScrollBar();
        storedVerticalScrollbarValue = verticalScrollBar.getValue();
        // The saved maximum is only checked to see whether a store happened; restore caps the
        // value against the current maximum.
        storedMaximumVerticalScrollbarValue = verticalScrollBar.getMaximum();
    }
    
    public void restoreVerticalPosition() {
        if ( storedVerticalScrollbarValue == NOT_STORED_VERTICAL_SCROLLBAR_VALUE ) {
            return;
        }
        if ( storedMaximumVerticalScrollbarValue == NOT_STORED_VERTICAL_SCROLLBAR_VALUE ) {
            return;
        }
        int maximumVerticalScrollbarValue = scroll.getVerticalScrollBar().getMaximum();
        int scrollbarValue = storedVerticalScrollbarValue;
        // The document may have become shorter. Example: saved value 900 with a current maximum of
        // 600 restores 600; saved value 300 restores 300.
        if ( scrollbarValue > maximumVerticalScrollbarValue ) {
            scrollbarValue = maximumVerticalScrollbarValue;
        }
        restoreVerticalPositionLater( scrollbarValue );
    }
    
    private void restoreVerticalPositionLater( final int scrollbarValue ) {
        final JScrollBar verticalScrollBar = scroll.getVerticalScrollBar();
        // Runs after events already queued on the event thread, not at once. It uses the scrollbar
        // instance fetched when the call was made.
        SwingUtilities.invokeLater( () -> {
                verticalScrollBar.setValue( scrollbarValue );
        } );
    }

    /**
     * Returns the editor's full getText() result, which for HTML content is the generated markup.
     */
    public String getHtmlText() {
        return htmlComponent.getHtmlText();
    }
}
