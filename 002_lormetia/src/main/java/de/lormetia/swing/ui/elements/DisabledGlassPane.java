/*
 * A glass pane that, once activated, covers a window's root pane with a half-transparent tint,
 * blocks mouse and keyboard input to what lies beneath and shows wait cursors, optionally with a
 * centred stopwatch label. connectTo() must run before activate() or deactivate(), since both set
 * the cursor on the connected component and throw otherwise. activate() shows the pane and starts
 * the stopwatch; deactivate() stops it and hides the pane.
 */
package de.lormetia.swing.ui.elements;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.elements.watch.StopWatchLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class DisabledGlassPane extends JComponent {
	private static final long serialVersionUID = 1L;
	private static final Color FALLBACK_COLOR = new Color( 184, 207, 229 );
	private final StopWatchLabel stopWatchLabel;
	private Component connectedComponent;

	public DisabledGlassPane() {
		setOpaque( false );
		// The label is created before setOurBackground() because the overridden setBackground()
		// also colours it.
		stopWatchLabel = new StopWatchLabel();
		SwingUtilities.invokeLater( () -> stopWatchLabel.stop() );
		setOurBackground();
		setLayout( new GridBagLayout() );
		disableMouseKeyboaurdAndFocusEvents();
	}

	private void disableMouseKeyboaurdAndFocusEvents() {
		// Empty listeners still make this pane the target of mouse events, so clicks and moves do
		// not reach the components below.
		addMouseListener( new MouseAdapter() {
			// Do nothing.
		} );
		addMouseMotionListener( new MouseMotionAdapter() {
			// Do nothing.
		} );
		addKeyListener( createConsumingKeyListener() );
		// Without this, Tab and Shift+Tab would be taken by focus traversal instead of reaching
		// the consuming key listener.
		setFocusTraversalKeysEnabled( false );
	}

	private KeyListener createConsumingKeyListener() {
		return new KeyListener() {
			@Override
			public void keyTyped( KeyEvent pEvent ) {
				pEvent.consume();
			}
			@Override
			public void keyReleased( KeyEvent pEvent ) {
				pEvent.consume();
			}
			@Override
			public void keyPressed( KeyEvent pEvent ) {
				pEvent.consume();
			}
		};
	}

	private void setOurBackground() {
		Color baseColor = getBaseColor();
		// Alpha 128 of 255 lets the components below show through at about half strength.
		setBackground( new Color( baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), 128 ) );
	}

	private Color getBaseColor() {
		Color color = UIManager.getColor( "inactiveCaptionBorder" );
		if ( null == color ) {
			color = FALLBACK_COLOR;
		}
		return color;
	}

	@Override
	protected void paintComponent( Graphics g ) {
		g.setColor( getBackground() );
		g.fillRect( 0, 0, getSize().width, getSize().height );
	}

	@Override
	public void setBackground( Color pBackground ) {
		super.setBackground( pBackground );
		// Das Label erhält dieselbe Farbe, aber ohne Transparenz.
		Color rgbColor = new Color( pBackground.getRGB() );
		stopWatchLabel.setBackground( rgbColor );
	}

	public void activate( String startText ) {
		if ( startText != null && ! startText.isEmpty() ) {
			stopWatchLabel.stop();
			// Removing all children before adding the label keeps repeated activations from
			// stacking labels.
			removeAll();
			stopWatchLabel.setStartText( "<html><center>" + startText + "<br/>" );
			stopWatchLabel.setEndText( "</center></html>" );
			stopWatchLabel.start();
			stopWatchLabel.setOpaque( true );
			stopWatchLabel.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
			add( stopWatchLabel, new GridBagConstraints() );
			setOurBackground();
			stopWatchLabel.setForeground( this.getForeground() );
			stopWatchLabel.setVisible( true );
		} else if ( null != stopWatchLabel ) {
			stopWatchLabel.setVisible( false );
		}
		setVisible( true );
		waiCursorOn();
		// Focus on the pane routes key events to its consuming listener.
		requestFocusInWindow();
	}

	private void waiCursorOn() {
		GuiTools.waitcursorOn( this );
		checkConnectedComponentSet();
		GuiTools.waitcursorOn( connectedComponent );
	}

	public void deactivate() {
		stopWatchLabel.stop();
		waitCursorOff();
		setVisible( false );
	}

	private void waitCursorOff() {
		GuiTools.waitcursorOff( this );
		checkConnectedComponentSet();
		GuiTools.waitcursorOff( connectedComponent );
	}

	private void checkConnectedComponentSet() {
		if ( connectedComponent == null ) {
			throw new RuntimeException( "Es wurde vergessen, DisabledGlassPane#connectTo(Component) aufzurufen!" );
		}
	}

	public void connectTo( Component connectedComponent ) {
		SwingUtilities.getRootPane( connectedComponent ).setGlassPane( this );
		this.connectedComponent = connectedComponent;
	}
}
