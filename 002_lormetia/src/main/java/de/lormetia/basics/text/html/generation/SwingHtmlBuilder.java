package de.lormetia.basics.text.html.generation;

/**
 * Baut eine HTML-Seite Stück für Stück auf, mit einfachem CSS, das auch die
 * HTML-Darstellung von Swing versteht. Die übergebenen Texte werden als HTML
 * übernommen, also nicht maskiert.
 *
 * Solange die Verweise nach oben nicht abgeschaltet sind, bekommt die Seite
 * einen Anker "top" am Anfang und einen Verweis dorthin am Ende.
 */
public class SwingHtmlBuilder {

	/**
	 * The style block holds this base CSS first and the caller's cssExtension after it.
	 */
	private static final String OWN_CSS = ""
			+ "body { font-family: sans-serif; }\n"
			+ "th, td { padding: 3px; vertical-align: top; }\n";

	private final StringBuilder html;
	/**
	 * Must not change between appending the head and the foot; otherwise the page gets an anchor
	 * without a link or a link without an anchor.
	 */
	private boolean showTopLinks;

	/** Erzeugt einen leeren Builder. */
	public SwingHtmlBuilder() {
		html = new StringBuilder();
		showTopLinks = true;
	}

	/** Schaltet den Anker am Anfang und den Verweis nach oben am Ende ab. */
	public SwingHtmlBuilder hideTopLinks() {
		showTopLinks = false;
		return this;
	}

	/** Erzeugt eine CSS-Ergänzung, die die Schriftgröße des Körpers in Punkt setzt. */
	public static String createBodyFontSizeInPointCssExtension(int fontSizeInPoint) {
		return "body { font-size: " + fontSizeInPoint + "pt; }\n";
	}

	/**
	 * Hängt den Kopf einer HTML5-Seite in UTF-8 mit dem Titel, dem eigenen CSS
	 * samt der Ergänzung und dem öffnenden body-Tag an.
	 */
	public SwingHtmlBuilder appendHtml5HeadWithOwnExtendedCssUtf8(String title, String cssExtension) {
		// Call this first and appendFoot last. The methods in between append in call order and
		// check no nesting of table, tr and cell tags.
		html.append("<!DOCTYPE html>\n");
		html.append("<html>\n");
		html.append("<head>\n");
		html.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n");
		// Title and CSS are inserted as given, without escaping.
		html.append("<title>").append(title).append("</title>\n");
		html.append("<style>\n").append(OWN_CSS).append(cssExtension).append("</style>\n");
		html.append("</head>\n");
		html.append("<body>\n");
		if (showTopLinks) {
			html.append("<a name=\"top\"></a>\n");
		}
		return this;
	}

	public void appendH1(String heading) {
		html.append("<h1>").append(heading).append("</h1>\n");
	}

	public void appendOpeningTableWithBorderWidth(int borderWidth) {
		html.append("<table border=\"").append(borderWidth).append("\">\n");
	}

	public void appendClosingTable() {
		html.append("</table>\n");
	}

	public void appendOpeningTr() {
		html.append("<tr>\n");
	}

	public void appendClosingTr() {
		html.append("</tr>\n");
	}

	public void appendLeftAlignedTh(String content) {
		html.append("<th align=\"left\">").append(content).append("</th>\n");
	}

	public void appendTd(String content) {
		html.append("<td>").append(content).append("</td>\n");
	}

	/** Hängt das Ende der Seite an, davor gegebenenfalls den Verweis nach oben. */
	public void appendFoot() {
		if (showTopLinks) {
			// Points at the anchor written by appendHtml5HeadWithOwnExtendedCssUtf8; both depend
			// on the same flag.
			html.append("<p><a href=\"#top\">nach oben</a></p>\n");
		}
		html.append("</body>\n");
		html.append("</html>\n");
	}

	/** Liefert das bisher gebaute HTML. */
	@Override
	public String toString() {
		return html.toString();
	}

}
