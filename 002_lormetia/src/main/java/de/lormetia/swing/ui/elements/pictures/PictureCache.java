/*
 * Keeps decoded images by file name, evicting in first-stored order. The name list holds the
 * insertion order for eviction and the map holds the images. Its one caller in the package stores
 * a name only after a failed lookup by name.
 */
package de.lormetia.swing.ui.elements.pictures;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PictureCache {
	/**
	 * An ArrayList size can never exceed Integer.MAX_VALUE, so a cache made with this default
	 * never evicts.
	 */
	private static final int DEFAULT_CACHE_SIZE = Integer.MAX_VALUE;
	
	private final int cacheSize;
	private final List<String> knownFilenames;
	private final Map<String, BufferedImage> imageByFilename;
	
	public PictureCache() {
		this(DEFAULT_CACHE_SIZE);
	}
	
	public PictureCache(final int cacheSize) {
		this.cacheSize = cacheSize;
		knownFilenames = new ArrayList<>();
		imageByFilename = new HashMap<>();
	}

	public boolean isFilenameKnown(final String filename) {
		return knownFilenames.contains(filename);
	}
	
	public BufferedImage load(final String filename) {
		return imageByFilename.get(filename);
	}
	
	public void store(final String filename, final BufferedImage image) {
		// Eviction runs only once the list already holds more than cacheSize names, and then it
		// drops just the first-stored name and its image.
		if (knownFilenames.size() > cacheSize)
			removeOldestPictureFromCache();
		knownFilenames.add(filename);
		imageByFilename.put(filename, image);
	}
	
	private void removeOldestPictureFromCache() {
		final String oldestFilename = knownFilenames.remove(0);
		imageByFilename.remove(oldestFilename);
	}
}
