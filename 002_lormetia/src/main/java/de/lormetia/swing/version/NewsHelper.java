package de.lormetia.swing.version;

import de.lormetia.basics.version.Version;
import de.lormetia.swing.ui.text.html.HtmlFrame;

import java.awt.Image;
import java.awt.Point;

/**
 * Zeigt nach einem Update einmal die Neuerungen: nur wenn die laufende Version neuer ist als die,
 * mit der das Programm zuletzt gestartet wurde.
 */
public class NewsHelper {

	private final Version actualVersion;
	private final Version lastUsedVersion;
	private final String changesHtml;
	private final Image programImage;
	private final Point location;

	/**
	 * @param changesHtml Die Neuerungen als HTML-Seite.
	 */
	public NewsHelper(Version actualVersion, Version lastUsedVersion, String changesHtml,
			Image programImage, Point location) {
		this.actualVersion = actualVersion;
		this.lastUsedVersion = lastUsedVersion;
		this.changesHtml = changesHtml;
		this.programImage = programImage;
		this.location = location;
	}

	/**
	 * Nothing is recorded here; each call compares the same two versions again.
	 */
	public void perhapsShowNews() {
		// Equal versions show nothing, and so does an older running version.
		if (actualVersion.isNewerThan(lastUsedVersion)) {
			HtmlFrame frame = new HtmlFrame("Neuerungen in Version " + actualVersion.getVersion(),
					programImage, location);
			frame.setText(changesHtml);
			// Done after setText, so the page opens at its top instead of where loading the text
			// left it.
			frame.scrollScrollbarToMinimumLater();
			frame.setVisible(true);
		}
	}
}
