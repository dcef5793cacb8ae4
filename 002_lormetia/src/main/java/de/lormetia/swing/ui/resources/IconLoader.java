package de.lormetia.swing.ui.resources;

import java.awt.Image;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Lädt Bilder über Kennungen. Die Dateinamen werden als Ressourcen relativ zum Paket der
 * übergebenen Klasse gesucht.
 */
public class IconLoader {

	private final Class<?> clazz;
	private final String programImageIdentifier;
	private final Map<String, String> fileNamesByIdentifier;

	/**
	 * Die Kennung des Programmbildes muss später ebenfalls mit addPictureIdentifier registriert
	 * werden.
	 */
	public IconLoader(Class<?> clazz, String programImageIdentifier) {
		this.clazz = clazz;
		this.programImageIdentifier = programImageIdentifier;
		// Starts empty: every identifier, the program image's included, needs addPictureIdentifier
		// before it is loaded, or determineUrl throws.
		fileNamesByIdentifier = new HashMap<>();
	}

	public void addPictureIdentifier(String identifier, String fileName) {
		// Adding an identifier again replaces its earlier file name.
		fileNamesByIdentifier.put(identifier, fileName);
	}

	public Icon loadIcon(String identifier) {
		return new ImageIcon(determineUrl(identifier));
	}

	public Image loadProgramIconImage() {
		return new ImageIcon(determineUrl(programImageIdentifier)).getImage();
	}

	/**
	 * Eine unbekannte Kennung oder eine nicht gefundene Datei wirft eine
	 * IllegalArgumentException.
	 */
	private URL determineUrl(String identifier) {
		String fileName = fileNamesByIdentifier.get(identifier);
		if (null == fileName) {
			throw new IllegalArgumentException("Unbekannte Bildkennung '" + identifier + "'.");
		}
		// A name without a leading slash is resolved in the package of clazz; a name starting with
		// "/" is resolved from the classpath root.
		URL url = clazz.getResource(fileName);
		if (null == url) {
			throw new IllegalArgumentException("Das Bild '" + fileName + "' zur Kennung '"
					+ identifier + "' wurde neben der Klasse " + clazz.getName() + " nicht gefunden.");
		}
		return url;
	}

}
