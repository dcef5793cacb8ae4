/*
 * Modal dialog that shows HTML in an HtmlAndSourceCodePanel that has an OK button and a toggle
 * button. The panel gets a callback that closes this dialog. The shorter constructors use position
 * (100, 100) and no icon. The other methods pass content, buttons, scrolling and preferred size on
 * to the panel.
 */
package de.lormetia.swing.ui.text.html;

import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.net.URL;

public final class HtmlDialog extends ModalDialogBase {
    private final HtmlAndSourceCodePanel htmlPanel;

    public HtmlDialog( String title ) {
        this( title, new Point( 100, 100 ) );
    }
    
    public HtmlDialog( String title, Point position ) {
        this( title, null, position );
    }
    
    public HtmlDialog( String title, Image icon, Point position ) {
        super( position, icon, title );
        // Escape behaviour is added before the panel exists.
        addEscapeBehaviour();
        htmlPanel = HtmlAndSourceCodePanel.createWithOkButtonAndToggleButton(
                () -> closeDialog() );
        // Key bindings are installed on the dialog's root pane, so they act across the whole
        // dialog window.
        htmlPanel.setKeyBindings( getRootPane() );
        // populateDialog reads htmlPanel, so fillDialog is called last, after the field has been
        // assigned.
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

    @Override
    public void setPreferredSize( Dimension newPreferredSize ) {
        htmlPanel.setPreferredSize( newPreferredSize );
    }
}
