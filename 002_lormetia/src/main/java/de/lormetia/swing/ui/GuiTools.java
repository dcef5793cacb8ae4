package de.lormetia.swing.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

/**
 * Statische Hilfsmethoden für Swing-Oberflächen: Rahmen, Farben, Schriften, Mauszeiger,
 * Bildlaufleisten, Tastenbelegungen und Dateiauswahl.
 */
public class GuiTools {

	/** Farben editierbarer Felder, damit sie sich von farbigen Hintergründen abheben. */
	private static final Color EDIT_FOREGROUND = Color.BLACK;
	private static final Color EDIT_BACKGROUND = Color.WHITE;

	/** Wert in einer InputMap, der eine Taste für die Komponente wirkungslos macht. */
	private static final String IGNORE_KEY = "none";

	private GuiTools() {
	}

	/**
	 * Umgibt die Komponente mit einem Rahmen ohne Überschrift.
	 */
	public static void createTitle(JComponent component) {
		component.setBorder(BorderFactory.createTitledBorder(""));
	}

	/**
	 * Umgibt die Komponente mit einem Rahmen, dessen Überschrift in der angegebenen Farbe steht.
	 */
	public static void createTitle(String title, JComponent component, Color titleColor) {
		TitledBorder border = BorderFactory.createTitledBorder(title);
		border.setTitleColor(titleColor);
		component.setBorder(border);
	}

	public static void setEditFieldColors(JTextComponent textComponent) {
		textComponent.setForeground(EDIT_FOREGROUND);
		textComponent.setBackground(EDIT_BACKGROUND);
		textComponent.setCaretColor(EDIT_FOREGROUND);
	}

	public static void setEditAreaColors(JTextArea textArea) {
		setEditFieldColors(textArea);
	}

	public static void waitcursorOn(Component component) {
		component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public static void waitcursorOff(Component component) {
		component.setCursor(Cursor.getDefaultCursor());
	}

	public static void setMonospacedFont(Component component, int fontSize) {
		component.setFont(new Font(Font.MONOSPACED, Font.PLAIN, fontSize));
	}

	/**
	 * Behält Schriftart und Stil bei und ändert nur die Größe.
	 */
	public static void setFontSize(Component component, int fontSize) {
		component.setFont(component.getFont().deriveFont((float) fontSize));
	}

	/**
	 * Vergrößert die Schrift um die angegebene Anzahl Punkte, negative Werte verkleinern sie.
	 */
	public static void biggerFont(Component component, int addToFontSize) {
		Font font = component.getFont();
		component.setFont(font.deriveFont((float) (font.getSize() + addToFontSize)));
	}

	/**
	 * Die Komponente reagiert nicht mehr auf Bild auf und Bild ab, die Tasten gelangen so zu den
	 * Belegungen des Fensters.
	 */
	public static void ignorePageUpAndPageDownInComponent(JComponent component) {
		ignoreKeysInComponent(component,
				KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
				KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0));
	}

	public static void ignoreUpAndDownInComponent(JComponent component) {
		ignoreKeysInComponent(component,
				KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
				KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
	}

	public static void ignoreCtrlPos1AndCtrlEndInComponent(JComponent component) {
		ignoreKeysInComponent(component,
				KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.CTRL_DOWN_MASK),
				KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK));
	}

	/**
	 * Belegt die Tasten in beiden Maps der Komponente mit "none": Textfelder nutzen die Map für
	 * den Fokus, Scrollpanes die für fokussierte Kinder. Swing sucht dann weiter bis zur Belegung
	 * des Fensters.
	 */
	private static void ignoreKeysInComponent(JComponent component, KeyStroke... keyStrokes) {
		for (KeyStroke keyStroke : keyStrokes) {
			component.getInputMap(JComponent.WHEN_FOCUSED).put(keyStroke, IGNORE_KEY);
			component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke, IGNORE_KEY);
		}
	}

	/**
	 * Die "Later"-Methoden scrollen erst nach den wartenden Ereignissen, also nachdem ein gerade
	 * gesetzter Inhalt ausgelegt ist.
	 */
	public static void scrollScrollbarToMinimumLater(JScrollPane scrollPane) {
		SwingUtilities.invokeLater(() -> {
			JScrollBar bar = scrollPane.getVerticalScrollBar();
			bar.setValue(bar.getMinimum());
		});
	}

	public static void scrollScrollbarToMaximumLater(JScrollPane scrollPane) {
		SwingUtilities.invokeLater(() -> {
			JScrollBar bar = scrollPane.getVerticalScrollBar();
			bar.setValue(bar.getMaximum());
		});
	}

	/**
	 * Scrollt um eine Seite nach oben, so wie die Bildlaufleiste beim Klick neben den Schieber.
	 */
	public static void scrollScrollbarToPreviousSectionLater(JScrollPane scrollPane) {
		SwingUtilities.invokeLater(() -> {
			JScrollBar bar = scrollPane.getVerticalScrollBar();
			bar.setValue(bar.getValue() - bar.getBlockIncrement(-1));
		});
	}

	public static void scrollScrollbarToNextSectionLater(JScrollPane scrollPane) {
		SwingUtilities.invokeLater(() -> {
			JScrollBar bar = scrollPane.getVerticalScrollBar();
			bar.setValue(bar.getValue() + bar.getBlockIncrement(1));
		});
	}

	/**
	 * Filter für Verzeichnisse und Dateien mit der Endung ".txt" (Groß- und Kleinschreibung egal).
	 */
	public static FileFilter createTextFileFilter() {
		return new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.isDirectory() || file.getName().toLowerCase().endsWith(".txt");
			}

			@Override
			public String getDescription() {
				return "Textdateien (*.txt)";
			}
		};
	}

	/**
	 * Lässt den Benutzer eine Datei zum Speichern wählen. Der vorgeschlagene Dateiname steht im
	 * Startverzeichnis bereit.
	 *
	 * @return Der absolute Pfad der gewählten Datei oder "", wenn der Benutzer abbricht.
	 */
	public static String saveFileAsWithTitle(String title, Component parent, String startDirectory,
			FileFilter filter, String suggestedFileName) {
		JFileChooser chooser = new JFileChooser(startDirectory);
		chooser.setDialogTitle(title);
		chooser.setFileFilter(filter);
		chooser.setSelectedFile(new File(startDirectory, suggestedFileName));
		if (chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile().getAbsolutePath();
		}
		return "";
	}

}
