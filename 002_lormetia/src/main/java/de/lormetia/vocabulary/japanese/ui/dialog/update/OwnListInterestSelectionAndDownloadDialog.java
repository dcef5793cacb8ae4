/*
 * Asks the user about the groups of own lists. For each newest-version entry, one GroupBar is
 * built in the constructor and preset with the group's description and version, whether that group
 * is newer or unseen, whether any group is, and whether the stored entries mark the user as
 * interested. The bars must exist before fillDialog so they can be added to the groups panel. "OK"
 * sets applied before closing, while "Abbrechen" only closes. The caller checks isApplied and then
 * reads getGroupNamesInterestedIn and getGroupNamesToDownload, which collect the current state of
 * the bars.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.update;

import de.lormetia.basics.text.html.HtmlTool;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnListGroup;
import de.lormetia.vocabulary.japanese.ui.dialog.update.bar.GroupBar;
import de.lormetia.vocabulary.japanese.website.update.ownlists.OwnListGroupsUpdater;
import de.lormetia.vocabulary.japanese.website.update.ownlists.data.NewestOwnListVersionListEntry;
import de.lormetia.vocabulary.japanese.website.update.ownlists.data.OwnListInterestAndVersionEntry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class OwnListInterestSelectionAndDownloadDialog extends ModalDialogBase {
	private List<NewestOwnListVersionListEntry> newestOwnListVersionEntries;
	private final List<OwnListInterestAndVersionEntry> interestAndVersionEntries;
	private final List<String> newerOrUnseenGroupNames;
	/**
	 * Stays false unless the OK button was used; closing any other way leaves it false.
	 */
	private boolean applied;

	/**
	 * One bar per newest-version entry, in the same order. Both result lists follow this order.
	 */
	private final List<GroupBar> bars;

	public OwnListInterestSelectionAndDownloadDialog(List<NewestOwnListVersionListEntry> newestOwnListVersionEntries, List<OwnListInterestAndVersionEntry> interestAndVersionEntries, List<String> newerOrUnseenGroupNames, Point parentLocation, Image parentIcon) {
		super(parentLocation, parentIcon, "Einstellung der Interessen und Download aktualisierter oder neuer Gruppen");
		this.newestOwnListVersionEntries = newestOwnListVersionEntries;
		this.interestAndVersionEntries = interestAndVersionEntries;
		this.newerOrUnseenGroupNames = newerOrUnseenGroupNames;
		bars = new ArrayList<>();
		applied = false;
		initElements();
		fillDialog();
	}

	private void initElements() {
		initBars();
	}

	private void initBars() {
		for (NewestOwnListVersionListEntry newest : newestOwnListVersionEntries) {
			GroupBar bar = createBar(newest);
			bars.add(bar);
		}
	}

	private GroupBar createBar(NewestOwnListVersionListEntry newest) {
		String groupName = newest.getGroupName();
		String groupDescription = determineGroupDescription(groupName);
		int newestVersion = newest.getVersion();
		boolean isGroupNewerOrUnseen = newerOrUnseenGroupNames.contains(groupName);
		// This is the same for every bar: true as soon as the list of newer or unseen names holds
		// any entry.
		boolean hasAnyGroupNewerOrUnseen = !newerOrUnseenGroupNames.isEmpty();
		boolean isInterestedInGroup = isUserInterestedInGroup(groupName);
		return new GroupBar(groupName, groupDescription, newestVersion, isGroupNewerOrUnseen, hasAnyGroupNewerOrUnseen, isInterestedInGroup);
	}

	private String determineGroupDescription(String groupName) {
		OwnListGroup group = OwnListGroup.createByGroupName(groupName);
		return group.getDescription();
	}

	private boolean isUserInterestedInGroup(String groupName) {
		OwnListInterestAndVersionEntry interestEntry = OwnListGroupsUpdater.findOwnListInterestAndVersionEntryByGroupname(groupName, interestAndVersionEntries);
		// A group without a stored interest entry, matched by equals against the not-found
		// sentinel, counts as not interested.
		if (OwnListGroupsUpdater.NOT_FOUND_INTEREST_AND_VERSION.equals(interestEntry)) {
			return false;
		}
		return interestEntry.isInterested();
	}

	@Override
	protected void populateDialog() {
		add(createCenterPart(), BorderLayout.CENTER);
		add(createButtonsPart(), BorderLayout.SOUTH);
	}

	private Component createCenterPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle(panel);
		panel.add(createIntroPart(), BorderLayout.NORTH);
		panel.add(createGroupsPart(), BorderLayout.CENTER);
		return panel;
	}

	private Component createIntroPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(5, 3));
		JLabel label = new JLabel("Es gibt Neuerungen bei den Gruppen mit eigenen Listen.");
		GuiTools.biggerFont(label, 7);
		panel.add(label);
		Component descriptionPart = new JLabel(HtmlTool.htmlify("In diesem Dialog kann sowohl das generelle Interesse an den Gruppen geändert wie auch "
				+ "festgelegt werden, welche Gruppen an eigenen Listen heruntergeladen und importiert werden sollen.", 120));
		panel.add(descriptionPart);
		return panel;
	}

	private Component createGroupsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(5, 3));
		for (GroupBar bar : bars) {
			panel.add(bar.getPanel());
		}
		return panel;
	}

	private Component createButtonsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createQuitButton(), BorderLayout.WEST);
		panel.add(createOKButton(), BorderLayout.EAST);
		return panel;
	}

	private Component createQuitButton() {
		JButton quit = new JButton("Abbrechen");
		quit.addActionListener(e -> closeDialog());
		return quit;
	}

	private Component createOKButton() {
		JButton button = new JButton("OK");
		button.addActionListener(e -> apply());
		return button;
	}

	private void apply() {
		applied = true;
		closeDialog();
	}

	public boolean isApplied() {
		return applied;
	}

	/**
	 * Reads the bars as they are now, whether or not the dialog was applied, so the result means
	 * something only after isApplied returned true. It is empty when no bar is marked as
	 * interested.
	 */
	public List<String> getGroupNamesInterestedIn() {
		List<String> groups = new ArrayList<>();
		for (GroupBar bar : bars) {
			if (bar.isInterested()) {
				groups.add(bar.getGroupName());
			}
		}
		return groups;
	}

	/**
	 * Collects each group whose bar asks for a download, independently of the interest flag used
	 * above. As with the interest list, the result should be used only after isApplied returned
	 * true.
	 */
	public List<String> getGroupNamesToDownload() {
		List<String> groups = new ArrayList<>();
		for (GroupBar bar : bars) {
			if (bar.download()) {
				groups.add(bar.getGroupName());
			}
		}
		return groups;
	}
}
