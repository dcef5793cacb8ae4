/*
 * Adds a save step and a marker file to the list cursor: once save has completed,
 * createDoneFileIfDataWasSaved writes an empty file under a subclass-supplied name.
 */
package de.lormetia.swing.ui.elements.navigator;

import de.lormetia.basics.io.FileHelper;

import java.util.List;

public abstract class NavigatedDataWithSaveAndCopyData<Data> extends NavigatedData<Data> {

	private boolean saved = false;
	
	public NavigatedDataWithSaveAndCopyData(List<Data> list) {
		super(list);
	}

	/**
	 * The flag is set only after saveInternal returns, so a throwing save leaves it false; nothing
	 * here resets it.
	 */
	public final void save() {
		saveInternal();
		saved  = true;
	}
	
	protected abstract void saveInternal();
	
	public abstract void copyFromPrevious();
	
	public abstract void copyFromNext();
	
	public final void createDoneFileIfDataWasSaved() {
		if (saved) {
			reallyCreateDoneFileIfDataWasSaved();
		}
	}
	
	private void reallyCreateDoneFileIfDataWasSaved() {
		final String filename = createDoneFilename();
		FileHelper.createEmptyFile(filename);
	}
	
	protected abstract String createDoneFilename();
	
}
