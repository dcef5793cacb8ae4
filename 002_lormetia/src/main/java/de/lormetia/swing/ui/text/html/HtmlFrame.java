/*
 * Non-modal frame that shows HTML in an HtmlAndSourceCodePanel that has an OK button and a toggle
 * button, with a callback that closes the frame. It is built the same way as the modal dialog,
 * with the same default position of (100, 100). It does not override setPreferredSize.
 */
package de.lormetia.swing.ui.text.html;

import de.lormetia.swing.ui.dialogs.base.NonModalFrameDialogBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.net.URL;

public final class HtmlFrame extends NonModalFrameDialogBase {
    private final HtmlAndSourceCodePanel htmlPanel;

    public HtmlFrame( String title ) {
        this( title, new Point( 100, 100 ) );
    }
    
    public HtmlFrame( String title, Point position ) {
        this( title, null, position );
    }
    
    public HtmlFrame( String title, Image icon, Point position ) {
        super( position, icon, title );
        addEscapeBehaviour();
        htmlPanel = HtmlAndSourceCodePanel.createWithOkButtonAndToggleButton(
                () -> closeDialog() );
        // Key bindings go on the frame's root pane, so they apply in the whole window.
        htmlPanel.setKeyBindings( getRootPane() );
        // Called after htmlPanel is assigned, because populateDialog reads that field.
        fillDialog();
    }
    

    @Override
    protected void populateDialog() {
        add( htmlPanel.getComponent(), BorderLayout.CENTER );
    }

    public void addButtonOnRight( Component button ) {
        htmlPanel.addButtonOnRight( button );
    }
    
    public void addButtonOnLeft( Component button ) {
        htmlPanel.addButtonOnLeft( button );
    }
    
    public void showHtml( URL url ) {
        htmlPanel.showHtml( url );
    }

    public void setText( String htmlText ) {
        htmlPanel.setText( htmlText );
    }

    public void scrollScrollbarToMinimumLater() {
        htmlPanel.scrollScrollbarToMinimumLater();
    }
    
    public void scrollScrollbarToMaximumLater() {
        htmlPanel.scrollScrollbarToMaximumLater();
    }
    
    public void scrollScrollbarToPreviousSectionLater() {
        htmlPanel.scrollScrollbarToPreviousSectionLater();
    }
    
    public void scrollScrollbarToNextSectionLater() {
        htmlPanel.scrollScrollbarToNextSectionLater();
    }
}
