/*
 * Wraps one application-modal JDialog and registers it with the abstract base as its window, so
 * the base's shared logic acts on it. Filling sets the title and modality before the base fills
 * the content. Closing disposes the dialog by default, but once addClosingWindowListener has run,
 * closing does nothing by itself and is routed through the given Quitter instead.
 */
package de.lormetia.swing.ui.dialogs.base;

import de.lormetia.swing.logic.Quitter;
import de.lormetia.swing.ui.colors.Colorizer;
import de.lormetia.swing.ui.dialogs.DialogHelper;
import de.lormetia.swing.ui.listener.ClosingWindowListener;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;

public abstract class ModalDialogBase extends AbstractDialogBase {
	private final JDialog dialog = new JDialog();
	private boolean weUseAClosingWindowListener;

	public ModalDialogBase(String windowTitle) {
		this(new Point(0, 0), null, windowTitle, IGNORE_DIMENSION, null);
		ignoreSize();
	}

	public ModalDialogBase(String windowTitle, Dimension dimension) {
		this(new Point(0, 0), null, windowTitle, dimension, null);
	}

	public ModalDialogBase(Point location, Image iconImage, String windowTitle) {
		this(location, iconImage, windowTitle, IGNORE_DIMENSION, null);
		ignoreSize();
	}

	public ModalDialogBase(Point location, Image iconImage, String windowTitle, Dimension dimension) {
		this(location, iconImage, windowTitle, dimension, null);
	}

	public ModalDialogBase(Point location, Image iconImage, String windowTitle,
							Colorizer colorizer) {
		this(location, iconImage, windowTitle, IGNORE_DIMENSION, colorizer);
		ignoreSize();
	}

	public ModalDialogBase(Point location, Image iconImage, String windowTitle,
							Dimension dimension, Colorizer colorizer) {
		super(location, iconImage, windowTitle, dimension, colorizer);
		// The dialog field is initialised only after the super constructor returns, so it can be
		// handed to the base here at the earliest.
		setWindow(dialog);
		weUseAClosingWindowListener = false;
	}

	public void setUndecorated(boolean undecorated) {
		dialog.setUndecorated(undecorated);
	}

	@Override
	protected final void fillDialog() {
		dialog.setTitle(windowTitle);
		dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		// The flag keeps fillDialog from overwriting DO_NOTHING_ON_CLOSE when the closing listener
		// was added before filling.
		if (!weUseAClosingWindowListener) {
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		}
		super.fillDialog();
	}

	protected final void changeTitle(String windowTitle) {
		dialog.setTitle(windowTitle);
		refresh();
	}

	public String getTitle() {
		return dialog.getTitle();
	}

	public void setTitle(String windowTitle) {
		changeTitle(windowTitle);
	}

	protected final void addEscapeBehaviour() {
		DialogHelper.addEscapeBehaviourForJDialog(dialog);
	}

	@Override
	protected final JRootPane getRootPane() {
		return dialog.getRootPane();
	}

	public void addClosingWindowListener(Quitter quitter) {
		// Default closing is disabled so the window stays open until the listener's Quitter acts;
		// the flag preserves this across a later fillDialog.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new ClosingWindowListener(quitter));
		weUseAClosingWindowListener = true;
	}

	public JDialog getRealDialog() {
		return dialog;
	}

	public void addMenu(JMenuBar menuBar) {
		dialog.setJMenuBar(menuBar);
		// validate lays the content out again, since the menu bar now takes room above it.
		dialog.validate();
	}

	public void setLocationRelativeToNothing() {
		dialog.setLocationRelativeTo(null);
	}
}
