/*
 * Shows an undecorated modal dialog that congratulates the player on a high-score place and
 * collects their name. The constructor stores the place, points, game type and a prefill name, and
 * binds Enter to closing. It then builds a vertical stack of the game icon, the congratulation
 * text and the name field. The caller reads the entered text through getPlayerName() after the
 * dialog closes. A name of "default" is shown as an empty field.
 */
package de.lormetia.pentris.ui.dialogs;

import de.lormetia.basics.text.NumberString;
import de.lormetia.pentris.logic.GameType;
import de.lormetia.pentris.ui.resources.IconDefinitions;
import de.lormetia.swing.ui.colors.Colorizer;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.swing.ui.resources.IconLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class GratulationDialog extends ModalDialogBase {

	private final JFrame parentFrame;
	private final int place;
	private final int points;
	private final GameType gameType;
	/**
	 * Prefill text for the name field, overwritten with the trimmed entry whenever getPlayerName()
	 * runs.
	 */
	private String playerName;
	/**
	 * Created in the constructor before fillDialog(), because the layout code configures and adds
	 * this same instance and getPlayerName() reads it afterwards.
	 */
	private final JTextField playerNameTextField;

	public GratulationDialog(Colorizer colorizer, JFrame parentFrame, Image programImage, int place, int points, GameType gameType, String defaultName) {
		super(parentFrame.getLocation(), programImage, "", colorizer);
		this.parentFrame = parentFrame;
		this.place = place;
		this.points = points;
		this.gameType = gameType;
		// "default" counts as no name yet and leaves the field empty; any other value is shown as
		// given.
		if ("default".equals(defaultName)) {
			playerName = "";
		} else {
			playerName = defaultName;
		}
		playerNameTextField = new JTextField();
		setKeyBindings();
		fillDialog();
	}
	
	private void setKeyBindings() {
		// Enter only closes the dialog; the typed name stays in the text field for getPlayerName()
		// to read.
		setKeyBindingEnter(() -> closeDialog());
	} // setKeyBindings()

	@Override
	protected void populateDialog() {
		setUndecorated(true);
		add(createDialogPanel(), BorderLayout.CENTER);
		setDeilogLocation();
	}

	private void setDeilogLocation() {
		if (parentFrame != null) {
			Point mainFrameLocation = parentFrame.getLocation();
			int x = (int) mainFrameLocation.getX();
			int y = (int) mainFrameLocation.getY();
			// A frame at (100, 50) puts the dialog at (385, 140).
			x += 45;
			setLocation(x + 240, y + 90);
		} else {
			setLocation(350, 300);
		}
	} // setDeilogLocation()

	private Component createDialogPanel() {
		JPanel mainPanel = new JPanel();
		setColors(mainPanel);
		mainPanel.setLayout(new VerticalLayout(10, 0));
		mainPanel.add(createGameTypePicture());
		mainPanel.add(createGratulationLabel());
		mainPanel.add(createNameField());
		return mainPanel;
	}

	private Component createGameTypePicture() {
		IconDefinitions iconDefinitions = new IconDefinitions();
		IconLoader iconLoader = iconDefinitions.createIconLoader();
		Icon buttonIcon;
		// Any game type other than PENTRIS, including null, shows the Tetris icon.
		if (gameType == GameType.PENTRIS) {
			buttonIcon = iconLoader.loadIcon("PENTRIS_BUTTON");
		} else {
			buttonIcon = iconLoader.loadIcon("TETRIS_BUTTON");
		}
		JLabel gameTypePicture = new JLabel(buttonIcon);
		setColors(gameTypePicture);
		gameTypePicture.setBorder(new EmptyBorder(20, 20, 20, 20));
		return gameTypePicture;
	}

	private Component createGratulationLabel() {
		// JLabel renders text that starts with <html> as HTML, so the <br /> tags split the
		// message into centered lines.
		String labelText = "<html><head></head><body><center>" + "Herzlichen Gl\u00fcckwunsch, <br /> Sie haben mit <br />"
				+ NumberString.taupu(points) + "<br /> Punkten den Platz <br />" + place + "<br /> erreicht!<br />"
				+ generateCommentByPlace() + "</center></body></html>";
		JLabel gratulationLabel = new JLabel(labelText);
		setColors(gratulationLabel);
		return gratulationLabel;
	} // createGratulationLabel()
	
	/**
	 * Place 1 gets the top remark, and 2 to 3, 4 to 6, 7 to 10 and 11 to 19 each get their own.
	 * Every other value, such as 20 or 0, falls through to the last remark.
	 */
	private String generateCommentByPlace() {
		if (place == 1) return "Hervorragend!";
		if (place > 1 && place < 4) return "Sehr gut!";
		if (place > 3 && place < 7) return "Gut gemacht!";
		if (place > 6 && place < 11) return "Lobenswert!";
		if (place > 10 && place < 20) return "Ausbauf\u00e4hig";
		return "\u00dcben, \u00fcben, \u00fcben...";
	}

	private Component createNameField() {
		JPanel textEditPanel = new JPanel();
		setColors(textEditPanel);
		textEditPanel.setLayout(new VerticalLayout(0, 0));
		textEditPanel.add(createPlayerNamLabel());
		textEditPanel.add(createPlayerNameTextField());
		return textEditPanel;
	}

	private Component createPlayerNamLabel() {
		JLabel filenameLabel = new JLabel("Ihr Name:");
		setColors(filenameLabel);
		return filenameLabel;
	}

	private Component createPlayerNameTextField() {
		playerNameTextField.setText(playerName);
		setColors(playerNameTextField);
		playerNameTextField.requestFocus();
		playerNameTextField.setPreferredSize(new Dimension(100, 20));
		// Applied after setColors(), so the red caret and black background override any colors the
		// colorizer set on this field.
		playerNameTextField.setCaretColor(Color.RED);
		playerNameTextField.setBackground(Color.BLACK);
		return playerNameTextField;
	}

	public String getPlayerName() {
		// Trims the current text, so a name made only of spaces comes back as an empty string, and
		// stores the result in playerName.
		playerName = playerNameTextField.getText().trim();
		return playerName;
	} // getPlayerName()

} // GratulationDialog
