package de.lormetia.swing.ui;

import de.lormetia.basics.logic.ErrorHandler;
import de.lormetia.basics.text.html.HtmlTool;

import java.awt.AWTKeyStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.util.Collections;
import java.util.TooManyListenersException;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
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

	/** Pixel je Mausradschritt in Bildlaufleisten, der Standard von einem Pixel ist zu zäh. */
	private static final int SCROLL_UNIT_INCREMENT = 16;

	private GuiTools() {
	}

	/**
	 * Umgibt die Komponente mit einem Rahmen ohne Überschrift.
	 */
	public static void createTitle(JComponent component) {
		component.setBorder(BorderFactory.createTitledBorder(""));
	}

	/**
	 * Umgibt die Komponente mit einem Rahmen mit der angegebenen Überschrift.
	 */
	public static void createTitle(String title, JComponent component) {
		component.setBorder(BorderFactory.createTitledBorder(title));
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

	/**
	 * Wie waitcursorOn, gibt den Wechsel aber sofort an das Fenstersystem weiter, damit er auch
	 * dann zu sehen ist, wenn danach im Event-Dispatch-Thread lange gearbeitet wird.
	 */
	public static void waitcursorImmediatelyOn(Component component) {
		waitcursorOn(component);
		Toolkit.getDefaultToolkit().sync();
	}

	public static void waitcursorOff(Component component) {
		component.setCursor(Cursor.getDefaultCursor());
	}

	public static void beep() {
		Toolkit.getDefaultToolkit().beep();
	}

	/**
	 * Stellt auf eine Schrift mit gleich breiten Zeichen um und behält die Größe bei.
	 */
	public static void setMonospacedFont(Component component) {
		setMonospacedFont(component, component.getFont().getSize());
	}

	public static void setMonospacedFont(Component component, int fontSize) {
		component.setFont(new Font(Font.MONOSPACED, Font.PLAIN, fontSize));
	}

	public static void boldFont(Component component) {
		component.setFont(component.getFont().deriveFont(Font.BOLD));
	}

	public static void normalFont(Component component) {
		component.setFont(component.getFont().deriveFont(Font.PLAIN));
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
	 * Filter für Verzeichnisse und Dateien mit der Endung extension (etwa ".owl", Groß- und
	 * Kleinschreibung egal).
	 */
	public static FileFilter createExtensionFileFilter(String extension) {
		String lowerExtension = extension.toLowerCase();
		return new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.isDirectory() || file.getName().toLowerCase().endsWith(lowerExtension);
			}

			@Override
			public String getDescription() {
				return "Dateien (*" + extension + ")";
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

	/**
	 * Zentriert die Komponente waagerecht in einem neuen Panel, sie behält ihre bevorzugte Größe.
	 */
	public static JPanel centerHorizontal(Component component) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		panel.add(component);
		return panel;
	}

	/**
	 * Zentriert die Komponente senkrecht in einem neuen Panel, in der Breite füllt sie es aus.
	 */
	public static JPanel centerVertical(Component component) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.weightx = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(component, constraints);
		return panel;
	}

	/**
	 * Zentriert die Komponente in beiden Richtungen in einem neuen Panel.
	 */
	public static JPanel center(Component component) {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(component, new GridBagConstraints());
		return panel;
	}

	public static JScrollPane createScrollPane(Component component) {
		JScrollPane scrollPane = new JScrollPane(component);
		setVerticalScrollBarUnitIncrement(scrollPane, SCROLL_UNIT_INCREMENT);
		return scrollPane;
	}

	/**
	 * Eine Bildlaufleiste nur in der Senkrechten, was über die Breite hinausgeht, wird
	 * abgeschnitten.
	 */
	public static JScrollPane addNotHorizontalScrollingScrollPane(Component component) {
		JScrollPane scrollPane = createScrollPane(component);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		return scrollPane;
	}

	public static void setVerticalScrollBarUnitIncrement(JScrollPane scrollPane, int unitIncrement) {
		scrollPane.getVerticalScrollBar().setUnitIncrement(unitIncrement);
	}

	/**
	 * Zeigt dem Benutzer eine Meldung und wartet, bis er sie bestätigt. Muss im
	 * Event-Dispatch-Thread aufgerufen werden.
	 */
	public static void informUser(Component parent, String title, String message) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Wie informUser, aus jedem Thread aufrufbar: die Meldung erscheint später im
	 * Event-Dispatch-Thread, der Aufrufer wartet nicht darauf.
	 */
	public static void informUserInEdt(Component parent, String title, String message) {
		SwingUtilities.invokeLater(() -> informUser(parent, title, message));
	}

	/** Wie informUserInEdt, ohne übergeordnete Komponente. */
	public static void informUserInEdt(String title, String message) {
		informUserInEdt(null, title, message);
	}

	/**
	 * Stellt dem Benutzer eine Ja/Nein-Frage und wartet auf die Antwort; nur "Ja" ergibt true,
	 * auch das Schließen des Dialogs gilt als Nein.
	 */
	public static boolean askUser(String title, String question) {
		int answer = JOptionPane.showConfirmDialog(null, question, title, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		return answer == JOptionPane.YES_OPTION;
	}

	/**
	 * Führt das Runnable aus, wenn im Textfeld die Eingabetaste ohne Modifikatoren gedrückt wird.
	 */
	public static void addReturnListener(JTextComponent textComponent, Runnable runnable) {
		textComponent.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.VK_ENTER && event.getModifiersEx() == 0) {
					runnable.run();
				}
			}
		});
	}

	/**
	 * Ohne Fokus-Traversal-Tasten erreichen Tabulator und Umschalt-Tabulator die Tastenbelegungen,
	 * statt den Fokus weiterzureichen.
	 */
	public static void setFocusTraversalKeysToEmptySet(Component component) {
		component.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
				Collections.<AWTKeyStroke> emptySet());
		component.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
				Collections.<AWTKeyStroke> emptySet());
	}

	/**
	 * Reicht Mausrad-Ereignisse der Komponente an ihren Elternteil weiter, so scrollt etwa eine
	 * umgebende Bildlaufleiste auch über einem Textfeld.
	 */
	public static void dispatchMouseScrollEvent(JComponent component) {
		dispatchMouseScrollEvent(component, 1);
	}

	/**
	 * Reicht Mausrad-Ereignisse der Komponente an den Vorfahren weiter, der so viele Ebenen über
	 * ihr liegt. Gibt es so viele Ebenen nicht, erhält der oberste Vorfahr das Ereignis.
	 */
	public static void dispatchMouseScrollEvent(JComponent component, int levelsUp) {
		component.addMouseWheelListener(event -> dispatchToAncestor(component, event, levelsUp));
	}

	private static void dispatchToAncestor(Component component, MouseWheelEvent event, int levelsUp) {
		Component target = component;
		for (int level = 0; level < levelsUp && null != target.getParent(); ++level) {
			target = target.getParent();
		}
		if (target != component) {
			target.dispatchEvent(SwingUtilities.convertMouseEvent(component, event, target));
		}
	}

	/**
	 * Erzeugt einen MouseListener, der bei einem Doppelklick mit der linken Maustaste das
	 * Runnable ausführt.
	 */
	public static MouseListener createDoubleClickMouseAdapter(Runnable actionOnDoubleClick) {
		return new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				if (event.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(event)) {
					actionOnDoubleClick.run();
				}
			}
		};
	}

	/**
	 * Hängt an die Komponente einen Adapter, der bei einem Doppelklick das Runnable ausführt und
	 * Mausrad-Ereignisse an den Elternteil weiterreicht.
	 *
	 * @return Der angehängte Adapter, etwa um ihn wieder zu entfernen.
	 */
	public static MouseAdapter createDoubleClickAndDispatchMouseScrollEventMouseAdapter(
			JComponent component, Runnable actionOnDoubleClick) {
		MouseListener doubleClickListener = createDoubleClickMouseAdapter(actionOnDoubleClick);
		MouseAdapter adapter = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				doubleClickListener.mouseClicked(event);
			}

			@Override
			public void mouseWheelMoved(MouseWheelEvent event) {
				dispatchToAncestor(component, event, 1);
			}
		};
		component.addMouseListener(adapter);
		component.addMouseWheelListener(adapter);
		return adapter;
	}

	/**
	 * Text für einen Button: Unterstriche werden zu Leerzeichen, ein zu langer Text wird mit
	 * "..." gekürzt, das Ergebnis steht zentriert in HTML.
	 */
	public static String createHtmlTextForButtonsWithUnderscoreReplacement(String text, int maxTextLength) {
		String buttonText = text.replace('_', ' ');
		if (buttonText.length() > maxTextLength) {
			buttonText = buttonText.substring(0, Math.max(0, maxTextLength - 3)) + "...";
		}
		return "<html><center>" + HtmlTool.encodeHtmlAmpLtAndGt(buttonText) + "</center></html>";
	}

	/**
	 * Das Textfeld, in dem in einer editierbaren ComboBox geschrieben wird.
	 */
	public static JTextField getTextFieldInComboBox(JComboBox<String> comboBox) {
		return (JTextField) comboBox.getEditor().getEditorComponent();
	}

	public static void addDropTargetListenerToTextField(JTextField textField, ErrorHandler error,
			DropTargetListener dropListener) {
		addDropTargetListener(textField, error, dropListener);
	}

	public static void addDropTargetListenerToTextArea(JTextArea textArea, ErrorHandler error,
			DropTargetListener dropListener) {
		addDropTargetListener(textArea, error, dropListener);
	}

	/**
	 * Das neue Drop-Ziel ersetzt das der Komponente, fallengelassener Text erreicht also nur noch
	 * den übergebenen Listener.
	 */
	private static void addDropTargetListener(Component component, ErrorHandler error,
			DropTargetListener dropListener) {
		DropTarget dropTarget = new DropTarget();
		try {
			dropTarget.addDropTargetListener(dropListener);
		} catch (TooManyListenersException exception) {
			error.error("Der Drop-Listener konnte nicht angemeldet werden.", exception);
			return;
		}
		component.setDropTarget(dropTarget);
	}

	/**
	 * Lässt den Benutzer eine Datei zum Speichern wählen.
	 *
	 * @return Der absolute Pfad der gewählten Datei oder "", wenn der Benutzer abbricht.
	 */
	public static String saveFileAs(Component parent, String startDirectory, FileFilter filter) {
		JFileChooser chooser = createFileChooser(startDirectory, filter);
		return chosenPath(chooser, chooser.showSaveDialog(parent));
	}

	/**
	 * Lässt den Benutzer eine vorhandene Datei zum Öffnen wählen.
	 *
	 * @return Der absolute Pfad der gewählten Datei oder "", wenn der Benutzer abbricht.
	 */
	public static String openFile(Component parent, String startDirectory, FileFilter filter) {
		JFileChooser chooser = createFileChooser(startDirectory, filter);
		return chosenPath(chooser, chooser.showOpenDialog(parent));
	}

	/**
	 * Lässt den Benutzer eine Datei mit der Endung (etwa ".exe") zum Öffnen wählen.
	 *
	 * @return Der absolute Pfad der gewählten Datei oder "", wenn der Benutzer abbricht.
	 */
	public static String openFileWithExtension(String title, String extension, String startDirectory) {
		String lowerExtension = extension.toLowerCase();
		JFileChooser chooser = createFileChooser(startDirectory, new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.isDirectory() || file.getName().toLowerCase().endsWith(lowerExtension);
			}

			@Override
			public String getDescription() {
				return "*" + extension;
			}
		});
		chooser.setDialogTitle(title);
		return chosenPath(chooser, chooser.showOpenDialog(null));
	}

	private static JFileChooser createFileChooser(String startDirectory, FileFilter filter) {
		JFileChooser chooser = new JFileChooser(startDirectory);
		chooser.setFileFilter(filter);
		return chooser;
	}

	private static String chosenPath(JFileChooser chooser, int answer) {
		if (answer == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile().getAbsolutePath();
		}
		return "";
	}

}
