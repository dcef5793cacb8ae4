/*
 * Holds one line of the server's newest-version list as a group name and version number, written
 * and read in the format "name : version". createFromLine splits at the colon, strips both parts
 * and parses the version, so "Tiere : 4" becomes group "Tiere" with version 4, and createLine
 * gives back "Tiere : 4".
 */
package de.lormetia.vocabulary.japanese.website.update.ownlists.data;

import de.lormetia.basics.text.NumberString;
import de.lormetia.basics.text.Text;

import java.util.List;

public class NewestOwnListVersionListEntry {
	private final String groupName;
	private int version;

	public NewestOwnListVersionListEntry(String groupName, int version) {
		this.groupName = groupName;
		this.version = version;
	}

	public String getGroupName() {
		return groupName;
	}
	
	public int getVersion() {
		return version;
	}
	
	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "NewestOwnListVersionListEntry [groupName=" + groupName
				+ ", version=" + version + "]";
	}
	
	public String createLine() {
		return groupName + " : " + version;
	}
	
	public static NewestOwnListVersionListEntry createFromLine(String line) {
		List<String> parts = Text.splitByColon(line);
		// Anything other than exactly two parts, such as a line without a colon, aborts with an
		// unchecked exception rather than being skipped.
		if ( parts.size() != 2 ) {
			throw new RuntimeException("Die Zeile l\u00e4sst sich nicht an ':' in zwei Teile teilen.");
		}
		String groupName = parts.get(0);
		String versionString = parts.get(1);
		groupName = groupName.strip();
		int version = NumberString.parseInt(versionString.strip());
		return new NewestOwnListVersionListEntry(groupName, version);
	}
}
