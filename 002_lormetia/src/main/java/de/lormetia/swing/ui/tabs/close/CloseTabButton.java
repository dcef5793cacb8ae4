/*
 * Draws a 17x17 close button as a two-stroke cross. The cross is black, turns red while the mouse
 * is over it, and shifts one pixel right and down while the button is pressed. A click passes the
 * tab identifier to the CloseButtonReaktor, and the listener then removes itself, so later clicks
 * do nothing until reactivate() attaches a new one. A static mouse listener shows the border only
 * while the pointer is on the button.
 */
package de.lormetia.swing.ui.tabs.close;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;

public class CloseTabButton extends JButton {
	private static final long serialVersionUID = 1L;
	private static final Dimension BUTTON_DIMENSION = new Dimension(17, 17);

	private final String tabIdentifier;
	private final CloseButtonReaktor closeButtonReaktor;
	
	public CloseTabButton(String tabIdentifier, CloseButtonReaktor closeButtonReaktor) {
		this.tabIdentifier = tabIdentifier;
		this.closeButtonReaktor = closeButtonReaktor;
		setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
		setPreferredSize(BUTTON_DIMENSION);
		addCloseActionListener();
		setContentAreaFilled(false);
		setFocusable(false);
		// The etched border stays hidden until BUTTON_MOUSE_LISTENER turns border painting on when
		// the mouse enters.
		setBorder(BorderFactory.createEtchedBorder());
		setBorderPainted(false);
		addMouseListener(BUTTON_MOUSE_LISTENER);
		setRolloverEnabled(true);
	}

	private void addCloseActionListener() {
		addActionListener(new ActionListener() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(ActionEvent e) {
				closeButtonReaktor.closeButtonPressed(tabIdentifier);
				// The listener removes itself after one report, so a second click cannot report
				// the same tab identifier twice.
				removeActionListener(this);
			}
		});
	}

	/**
	 * Call this only after a click has removed the listener; otherwise two listeners are attached
	 * and one click reports twice.
	 */
	public void reactivate() {
		addCloseActionListener();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Works on a copy of the Graphics, so the translate, stroke and color do not leak to the
		// caller; the copy is disposed at the end.
		Graphics2D g2D = (Graphics2D) g.create();
		if (getModel().isPressed()) {
			g2D.translate(1, 1);
		}
		g2D.setStroke(new BasicStroke(2));
		g2D.setColor(Color.BLACK);
		if (getModel().isRollover()) {
			g2D.setColor(Color.RED);
		}
		int delta = 6;
		// At 17x17 with delta 6, the strokes run from (6,6) to (10,10) and from (10,6) to (6,10).
		g2D.drawLine(delta, delta, getWidth() - delta - 1, getHeight() - delta - 1);
		g2D.drawLine(getWidth() - delta - 1, delta, delta, getHeight() - delta - 1);
		g2D.dispose();
	}

	/**
	 * One shared instance serves every button because it reads the button from the event; the
	 * instanceof check skips other components.
	 */
	private static final MouseListener BUTTON_MOUSE_LISTENER = new MouseAdapter() {
		@Override
		public void mouseEntered(MouseEvent mouseEvent) {
			Component component = mouseEvent.getComponent();
			if (component instanceof AbstractButton) {
				AbstractButton button = (AbstractButton) component;
				button.setBorderPainted(true);
			}
		}
		@Override
		public void mouseExited(MouseEvent mouseEvent) {
			Component component = mouseEvent.getComponent();
			if (component instanceof AbstractButton) {
				AbstractButton button = (AbstractButton) component;
				button.setBorderPainted(false);
			}
		}
	};
}
