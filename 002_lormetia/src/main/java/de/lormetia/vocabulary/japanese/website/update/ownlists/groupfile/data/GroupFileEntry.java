package de.lormetia.vocabulary.japanese.website.update.ownlists.groupfile.data;

/**
 * Eine Zeile der Gruppendatei: der Dateiname einer eigenen Liste ohne Pfad und der Name, unter dem
 * die Liste importiert wird.
 */
public class GroupFileEntry {

	/**
	 * This holds a filename with no directory. Any path has to be joined on by whoever opens the
	 * file.
	 */
	private final String listBareFilename;
	private final String listName;

	public GroupFileEntry(String listBareFilename, String listName) {
		this.listBareFilename = listBareFilename;
		this.listName = listName;
	}

	public String getListBareFilename() {
		return listBareFilename;
	}

	public String getListName() {
		return listName;
	}

}
