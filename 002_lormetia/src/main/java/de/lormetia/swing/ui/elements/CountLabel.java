/*
 * A monospaced label that shows start text, the count formatted by NumberString.taupu and end text
 * as one string. Each setter and increment() stores its value and queues a text rebuild on the
 * event dispatch thread, so they may be called off that thread. The rebuild reads the fields when
 * it runs, so it shows the latest values rather than those at the time of the call.
 */
package de.lormetia.swing.ui.elements;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class CountLabel extends JLabel {
	private static final long serialVersionUID = 1L;

	private volatile String startText;
	private volatile String endText;
	private int count;

	public CountLabel() {
		this( "", 0, "" );
	}

	public CountLabel( String startText ) {
		this( startText, 0, "" );
	}

	public CountLabel( String startText, String endText ) {
		this( startText, 0, endText );
	}

	public CountLabel( String startText, int count, String endText ) {
		this.startText = startText;
		this.count = count;
		this.endText = endText;
		GuiTools.setMonospacedFont( this );
		setCounterAsText();
	}

	private void setCounterAsText() {
		SwingUtilities.invokeLater( () -> setCounterAsTextInEdt() );
	}

	private void setCounterAsTextInEdt() {
		setText( startText + NumberString.taupu( count ) + endText );
	}

	public void setStartText( String startText ) {
		this.startText = startText;
		setCounterAsText();
	}

	public void setEndText( String endText ) {
		this.endText = endText;
		setCounterAsText();
	}

	public void setCount( int count ) {
		this.count = count;
		setCounterAsText();
	}

	public void increment() {
		count++;
		setCounterAsText();
	}

	@Override
	public String toString() {
		return "CountLabel [startText=" + startText + ", endText=" + endText + ", count=" + count + "]";
	}
}
