/*
 * Makes a JPanel act as a clickable button: a mouse press switches to the lowered etched border,
 * and the release restores the raised border before notifying the PanelButtonClickReactor given at
 * construction.
 */
package de.lormetia.swing.ui.buttons.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class JPanelButton extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Static, so every instance shares these two borders.
	 */
	private static final Border RAISED_BORDER = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
	private static final Border LOWERED_BORDER = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);

	private final PanelButtonClickReactor clickReactor;

	public JPanelButton(PanelButtonClickReactor clickReactor) {
		this.clickReactor = clickReactor;
		raiseBorder();
		setFocusable(true);
		addMouseListener(createMouseListener());
	}

	private MouseAdapter createMouseListener() {
		return new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				lowerBorder();
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				raiseBorder();
				clickReactor.userHasClicked();
			}
		};
	}

	private void raiseBorder() {
		setBorder(RAISED_BORDER);
	}

	private void lowerBorder() {
		setBorder(LOWERED_BORDER);
	}

}
