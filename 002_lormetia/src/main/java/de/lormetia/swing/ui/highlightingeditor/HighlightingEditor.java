package de.lormetia.swing.ui.highlightingeditor;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.Text;

import java.awt.Color;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

/**
 * Editor für den Text einer Datei (UTF-8), der alle Vorkommen der übergebenen Wörter farbig
 * hinterlegt. Nach einer Änderung wird neu markiert, sobald der Benutzer eine Weile nichts
 * eingegeben hat.
 */
public class HighlightingEditor extends JTextPane {

	private static final long serialVersionUID = 1L;

	private static final int MILLISECONDS_BEFORE_HIGHLIGHTING = 300;
	private static final Color HIGHLIGHT_COLOR = new Color(255, 255, 150);

	private final String filename;
	private final List<String> highlightedWords;
	private final Highlighter.HighlightPainter painter;
	/**
	 * Läuft nur einmal je Start; jeder Neustart beginnt die Wartezeit von vorn. Er feuert im
	 * Event-Dispatch-Thread.
	 */
	private final Timer highlightTimer;

	public HighlightingEditor(String filename, List<String> highlightedWords) {
		this.filename = filename;
		this.highlightedWords = highlightedWords;
		painter = new DefaultHighlighter.DefaultHighlightPainter(HIGHLIGHT_COLOR);
		// The timer fires on the event dispatch thread, so highlight may touch the component
		// directly.
		highlightTimer = new Timer(MILLISECONDS_BEFORE_HIGHLIGHTING, event -> highlight());
		highlightTimer.setRepeats(false);
		// Filled before the listener is added, so loading the file does not start the timer.
		setText(Text.joinWithLineBreak(FileHelper.readFileToList(filename)));
		// Highlighted at once, because the timer only starts on later edits.
		highlight();
		getDocument().addDocumentListener(createRestartingDocumentListener());
	}

	private DocumentListener createRestartingDocumentListener() {
		return new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent event) {
				// Every keystroke pushes the highlighting 300 ms further back, so it runs only
				// once typing pauses.
				highlightTimer.restart();
			}

			@Override
			public void removeUpdate(DocumentEvent event) {
				highlightTimer.restart();
			}

			@Override
			public void changedUpdate(DocumentEvent event) {
				// Nur Attribute geändert, der Text und damit die Fundstellen bleiben gleich.
			}
		};
	}

	/**
	 * Markiert alle Vorkommen neu. Positionen im Text des Editors zählen Zeilenumbrüche als ein
	 * Zeichen, wie im Dokument.
	 */
	private void highlight() {
		Highlighter highlighter = getHighlighter();
		// All highlights are cleared first, otherwise old ones would stay at positions that have
		// shifted.
		highlighter.removeAllHighlights();
		// Document offsets count a line break as one character. With "\r\n" a word after the first
		// line would otherwise be marked one place too late per line.
		String text = getText().replace("\r\n", "\n");
		for (String word : highlightedWords) {
			for (int position : Text.findAllPositionsWithoutOverlapping(word, text)) {
				try {
					highlighter.addHighlight(position, position + word.length(), painter);
				} catch (BadLocationException exception) {
					// A failure here means the text and the document disagree, so it is not
					// silently skipped.
					throw new IllegalStateException("Fundstelle außerhalb des Textes: " + position, exception);
				}
			}
		}
	}

	public String getFilename() {
		return filename;
	}

	/**
	 * Verwirft ein noch ausstehendes Neumarkieren, etwa vor dem Schließen des Editors.
	 */
	public void cancelTimer() {
		highlightTimer.stop();
	}
}
