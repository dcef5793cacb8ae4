package de.lormetia.vocabulary.japanese.website.update.ownlists.data;

/**
 * Ein Eintrag der lokalen Datei mit dem Interesse des Benutzers an einer Gruppe eigener Listen von
 * der Webseite und der zuletzt bekannten Version dieser Gruppe.
 */
public class OwnListInterestAndVersionEntry {

	private final String groupName;
	/**
	 * This is the only mutable field, so the user's choice can change while the group name and
	 * version stay fixed.
	 */
	private boolean interested;
	private final int version;

	public OwnListInterestAndVersionEntry(String groupName, boolean interested, int version) {
		this.groupName = groupName;
		this.interested = interested;
		this.version = version;
	}

	public String getGroupName() {
		return groupName;
	}

	public boolean isInterested() {
		return interested;
	}

	public void setInterested(boolean interested) {
		this.interested = interested;
	}

	public int getVersion() {
		return version;
	}

}
