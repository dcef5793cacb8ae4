/*
 * Builds mouse wheel listeners: one turns wheel rotation into up or down calls on a
 * MouseWheelReactor, the other prints a description of each wheel event to standard output.
 */
package de.lormetia.swing.ui.elements.pictures;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class PicturePanelHelper {
	public static MouseWheelListener createMouseWheelListener(final MouseWheelReactor reactor) {
		return new MouseWheelListener() {
			@Override
			public void mouseWheelMoved(final MouseWheelEvent e) {
				// A negative rotation means the wheel turned up, and the count is passed as a
				// positive number. A rotation of 0 goes to mouseWheelDown with 0 units.
				final int notches = e.getWheelRotation();
				if (notches < 0) {
					reactor.mouseWheelUp(-notches);
				} else {
					reactor.mouseWheelDown(notches);
				}
			}
		};
	}
	
	public static MouseWheelListener createVerbooseMouseWheelListener() {
		return new MouseWheelListener() {
			@Override
			public void mouseWheelMoved(final MouseWheelEvent e) {
				final int notches = e.getWheelRotation();
				final String directionMessage;
				if (notches < 0) {
					directionMessage = "Mouse wheel moved UP "
							+ -notches + " notch(es)";
				} else {
					directionMessage = "Mouse wheel moved DOWN "
							+ notches + " notch(es)";
				}
				final String completeMessage;
				// Unit scrolling also reports the scroll amount per notch and the total units to
				// scroll; block scrolling reports only its type.
				if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
					String message = directionMessage;
					message += "    Scroll type: WHEEL_UNIT_SCROLL\n";
					message += "    Scroll amount: " + e.getScrollAmount()
							+ " unit increments per notch\n";
					message += "    Units to scroll: " + e.getUnitsToScroll()
							+ " unit increments\n";
					completeMessage = message;
				} else {
					completeMessage = directionMessage
							+ "    Scroll type: WHEEL_BLOCK_SCROLL";
				}
				System.out.println(completeMessage);
			}
		};
	}
}
