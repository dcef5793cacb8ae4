package de.lormetia.vocabulary.japanese.ui.dialog.update.bar;

import de.lormetia.swing.ui.GuiTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Eine Zeile im Dialog zu den Gruppen eigener Listen: die Beschreibung und Version der Gruppe, ob
 * sie neu oder aktualisiert ist, und je ein Schalter für das Interesse an der Gruppe und dafür, sie
 * jetzt herunterzuladen und zu importieren.
 * <p>
 * Herunterladen ist für neue oder aktualisierte Gruppen, an denen der Benutzer interessiert ist,
 * vorausgewählt.
 */
public class GroupBar {

	/**
	 * Dark green marks the rows of groups that are new or updated.
	 */
	private static final Color NEWER_OR_UNSEEN_COLOR = new Color(0, 130, 0);

	private final String groupName;
	private final JPanel panel;
	private final JCheckBox interestedCheckBox;
	private final JCheckBox downloadCheckBox;

	/**
	 * @param isGroupNewerOrUnseen     Die Gruppe ist auf der Webseite neuer als die lokal bekannte
	 *                                 Version oder war bisher unbekannt.
	 * @param hasAnyGroupNewerOrUnseen Ist irgendeine Gruppe neu oder aktualisiert, so bekommt jede
	 *                                 Zeile eine Spalte für diesen Hinweis, damit die Zeilen
	 *                                 untereinander gleich aufgebaut sind.
	 */
	public GroupBar(String groupName, String groupDescription, int newestVersion,
			boolean isGroupNewerOrUnseen, boolean hasAnyGroupNewerOrUnseen, boolean isInterestedInGroup) {
		// fillPanel adds both check boxes to the row, so they are created before it runs.
		this.groupName = groupName;
		panel = new JPanel();
		interestedCheckBox = new JCheckBox("interessiert", isInterestedInGroup);
		// Download starts ticked only for a group that is new or updated and also of interest.
		// Unchanged groups and groups the user is not interested in start unticked.
		downloadCheckBox = new JCheckBox("herunterladen und importieren",
				isGroupNewerOrUnseen && isInterestedInGroup);
		fillPanel(groupDescription, newestVersion, isGroupNewerOrUnseen, hasAnyGroupNewerOrUnseen);
	}

	private void fillPanel(String groupDescription, int newestVersion, boolean isGroupNewerOrUnseen,
			boolean hasAnyGroupNewerOrUnseen) {
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle(panel);
		panel.add(createDescriptionPart(groupDescription, newestVersion), BorderLayout.CENTER);
		panel.add(createCheckBoxesPart(isGroupNewerOrUnseen, hasAnyGroupNewerOrUnseen), BorderLayout.EAST);
	}

	private Component createDescriptionPart(String groupDescription, int newestVersion) {
		JLabel label = new JLabel(groupDescription + " (Version " + newestVersion + ")");
		GuiTools.biggerFont(label, 3);
		return label;
	}

	private Component createCheckBoxesPart(boolean isGroupNewerOrUnseen, boolean hasAnyGroupNewerOrUnseen) {
		JPanel checkBoxesPanel = new JPanel();
		// One row with as many columns as components are added, each of equal width, 10 pixels
		// apart.
		checkBoxesPanel.setLayout(new GridLayout(1, 0, 10, 0));
		// All rows get the hint column when any group is new, so the check boxes line up. When no
		// group is new, no row gets it.
		if (hasAnyGroupNewerOrUnseen) {
			checkBoxesPanel.add(createNewerOrUnseenLabel(isGroupNewerOrUnseen));
		}
		checkBoxesPanel.add(interestedCheckBox);
		checkBoxesPanel.add(downloadCheckBox);
		return checkBoxesPanel;
	}

	private Component createNewerOrUnseenLabel(boolean isGroupNewerOrUnseen) {
		// An unchanged group gets an empty label that still fills its column.
		JLabel label = new JLabel(isGroupNewerOrUnseen ? "neu oder aktualisiert" : "");
		label.setForeground(NEWER_OR_UNSEEN_COLOR);
		return label;
	}

	public Component getPanel() {
		return panel;
	}

	public String getGroupName() {
		return groupName;
	}

	/**
	 * Reads the check box when called, so changes the user made after construction are included.
	 */
	public boolean isInterested() {
		return interestedCheckBox.isSelected();
	}

	/** Gibt an, ob die Gruppe heruntergeladen und importiert werden soll. */
	public boolean download() {
		return downloadCheckBox.isSelected();
	}

}
