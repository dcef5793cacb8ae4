/*
 * Shows HTML in a read-only JEditorPane and passes text, caret, selection, size, color and
 * key-ignoring calls through to it for the TextualComponent interface. A page is loaded from a URL
 * with setPage, and after each load the one shared hyperlink listener is removed and added again,
 * so it stays registered once. A clicked link is loaded into the same pane. When the link and the
 * current page give the same string after Text.skipSublinkPart, the caret is left where it is.
 * Every other load puts the caret at position 0. An IOException from loading is rethrown unchecked
 * with the URL in its message.
 */
package de.lormetia.swing.ui.text.html;

import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.colors.Colorizer;
import de.lormetia.swing.ui.text.TextualComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class HtmlComponent implements TextualComponent {
    private final JEditorPane htmlComponent = new JEditorPane();
    /**
     * One listener instance is reused for every load, so the remove call before each add finds it
     * and it is never registered twice.
     */
    private final HyperlinkListener hyperlinkListener = createHyperLinkListener();
    
    public HtmlComponent() {
        initComponent();
    }

    private void initComponent() {
        // The content type is set first so that later setText calls are parsed as HTML, not shown
        // as plain text.
        htmlComponent.setContentType( "text/html" );
        // Read-only also matters for links: the Swing HTML editor kit fires hyperlink events only
        // when the pane is not editable.
        htmlComponent.setEditable( false );
    }
    

    public void showCursor() {
        htmlComponent.setCaretColor( Color.RED );
        htmlComponent.getCaret().setVisible( true );
        // A blink rate of 0 stops the blink timer, so the red caret stays drawn all the time.
        htmlComponent.getCaret().setBlinkRate( 0 );
    }

    @Override
    public void setText( String text ) {
        htmlComponent.setText( text );
    }
    
    public void showHtml( URL url ) {
        showHtmlWithoutSettingCaretPosition( url );
        // Puts the caret at the start of the new document after the load.
        htmlComponent.setCaretPosition( 0 );
    }

    private void showHtmlWithoutSettingCaretPosition( URL url ) {
        try {
            tryToShowHtmlWithoutSettingCaretPosition( url );
        } catch ( IOException e ) {
            throw new RuntimeException(
                    "Fehler beim öffnen der URL '" + url.toString() + "'.", e );
        }
    }
    
    private void tryToShowHtmlWithoutSettingCaretPosition( URL url )
            throws IOException {
        htmlComponent.setPage(url);
        // Removing a listener that is not registered does nothing, so remove-then-add works on the
        // first load as well as on later ones.
        htmlComponent.removeHyperlinkListener(hyperlinkListener);
        htmlComponent.addHyperlinkListener(hyperlinkListener);
    }
    
    private HyperlinkListener createHyperLinkListener() {
        return new HyperlinkListener() {
            @Override
            public void hyperlinkUpdate(HyperlinkEvent event) {
                // Only a click (ACTIVATED) loads the link; ENTERED and EXITED hover events are
                // ignored.
                if ( event.getEventType() == HyperlinkEvent.EventType.ACTIVATED ) {
                    HtmlComponent.this.reactOnClickedLink( event.getURL() );
                }
            }
        };
    }

    private void reactOnClickedLink( URL clickedLink ) {
        URL page = htmlComponent.getPage();
        // No page is set when content came only from setText or nothing has been loaded yet, so
        // there is nothing to compare and the link is loaded normally.
        if ( null == page ) {
            showHtml( clickedLink );
        } else {
            String sublinklessClickedLink = Text.skipSublinkPart( clickedLink.toString() );
            // When both URL strings reduce to the same value, the page reloads without resetting
            // the caret; any other target goes through showHtml and the caret goes to 0.
            if ( sublinklessClickedLink.equals( Text.skipSublinkPart( page.toString() ) ) ) {
                showHtmlWithoutSettingCaretPosition( clickedLink );
            } else {
                showHtml( clickedLink );
            }
        }
    }
    
    public void setDragEnabled( boolean dragEnabled ) {
        htmlComponent.setDragEnabled( dragEnabled );
    }
    
    public int getCaretPosition() {
        return htmlComponent.getCaretPosition();
    }
    
    @Override
    public void setCaretPosition( int caretPosition ) {
        htmlComponent.setCaretPosition( caretPosition );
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
        try {
            String selectedText = htmlComponent.getSelectedText();
            // Swing returns null when nothing is selected; callers get "" in that case and when
            // any Throwable occurs.
            if ( null != selectedText ) {
                return selectedText;
            }
        } catch ( Throwable t ) {
            // Absichtlich leer.
        }
        return "";
    }
    
    public void clearSelection() {
        // select(0, 0) collapses the selection to an empty range and puts the caret at 0.
        htmlComponent.select( 0, 0 );
    }
    
    @Override
    public int getTextLength() {
        // Counts the characters of getText(), which for HTML content is the generated markup, not
        // only the visible text.
        return htmlComponent.getText().length();
    }

    @Override
    public void repaint() {
        htmlComponent.repaint();
        // The pane is validated after the repaint request so that a changed layout is applied as
        // well.
        htmlComponent.validate();
    }

    @Override
    public void setPreferredSize( int sizeX, int sizeY ) {
        htmlComponent.setPreferredSize( new Dimension( sizeX, sizeY ) );
    }

    @Override
    public void setColors( Colorizer colors ) {
        // A null Colorizer leaves the current colors unchanged.
        if ( colors != null) {
            colors.setColors( htmlComponent );
        }
    }
    
    @Override
    public Component getComponent() {
        return htmlComponent;
    }
    
    public boolean hasFokus() {
        return htmlComponent.hasFocus();
    }

    public void setBackground( Color color ) {
        // Opaque must be true, or the pane would not paint the background color.
        htmlComponent.setOpaque( true );
        htmlComponent.setBackground( color );
    }
    
    public void ignorePageUpAndPageDown() {
        GuiTools.ignorePageUpAndPageDownInComponent( htmlComponent );
    }

    public void ignoreUpAndDown() {
        GuiTools.ignoreUpAndDownInComponent( htmlComponent );
    }

    public void ignoreCtrlPos1AndCtrlEnd() {
        GuiTools.ignoreCtrlPos1AndCtrlEndInComponent( htmlComponent );
    }
    
    public String getHtmlText() {
        return htmlComponent.getText();
    }
}
