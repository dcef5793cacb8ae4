package de.lormetia.swing.ui;

import java.util.List;
import javax.swing.InputMap;
import de.lormetia.swing.ui.key.KeyDefinition;
import de.lormetia.basics.logic.ErrorHandler;
import de.lormetia.basics.text.html.HtmlTool;

import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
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
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.Painter;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import java.awt.Window;
import java.awt.Point;
import de.lormetia.basics.version.Version;
import javax.swing.Icon;
import javax.swing.JFrame;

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

	/**
	 * Only static methods; no instances.
	 */
	private GuiTools() {
	}

	/**
	 * Umgibt die Komponente mit einem Rahmen ohne Überschrift.
	 */
	public static void createTitle(JComponent component) {
		// Replaces any existing border. An empty title leaves just the frame line.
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

	/** Wie createTitle(title, component) mit blauer Überschrift. */
	public static void createBlueTitle(String title, JComponent component) {
		createTitle(title, component, Color.BLUE);
	}

	/** Wie createTitle(title, component): ein Rahmen mit der angegebenen Überschrift. */
	public static void createTitledBorder(String title, JPanel panel) {
		createTitle(title, panel);
	}

	/**
	 * Das Nimbus-Look-and-Feel malt den Hintergrund einer JTextPane selbst und übergeht dabei
	 * setBackground(). Mit diesem eigenen Maler gilt die mit setBackground() gesetzte Farbe auch
	 * dort; unter anderen Look-and-Feels ist der Eintrag wirkungslos.
	 */
	public static void respectTextPaneBackgroundInNimbusLookAndFeel(JTextPane textPane) {
		Painter<JComponent> backgroundPainter = (graphics, component, width, height) -> {
			graphics.setColor(component.getBackground());
			graphics.fillRect(0, 0, width, height);
		};
		UIDefaults overrides = new UIDefaults();
		// The key names the Nimbus entry for an enabled text pane's background. Only this state is
		// overridden.
		overrides.put("TextPane[Enabled].backgroundPainter", backgroundPainter);
		textPane.putClientProperty("Nimbus.Overrides", overrides);
		// Without InheritDefaults, the override table would replace all other Nimbus entries for
		// this component instead of adding to them.
		textPane.putClientProperty("Nimbus.Overrides.InheritDefaults", true);
	}

	public static void setEditFieldColors(JTextComponent textComponent) {
		textComponent.setForeground(EDIT_FOREGROUND);
		textComponent.setBackground(EDIT_BACKGROUND);
		// The caret uses the foreground colour so it stays visible on the white background under
		// any look-and-feel.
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
		// Flushes pending drawing so the cursor change appears before the caller blocks the
		// Event-Dispatch-Thread.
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
		// deriveFont(int) replaces the whole style, so an italic font loses its italic here.
		// normalFont below drops both bold and italic.
		component.setFont(component.getFont().deriveFont(Font.BOLD));
	}

	public static void normalFont(Component component) {
		component.setFont(component.getFont().deriveFont(Font.PLAIN));
	}

	/**
	 * Behält Schriftart und Stil bei und ändert nur die Größe.
	 */
	public static void setFontSize(Component component, int fontSize) {
		// The cast matters: deriveFont(int) sets the style, while deriveFont(float) sets the size.
		component.setFont(component.getFont().deriveFont((float) fontSize));
	}

	/**
	 * Vergrößert die Schrift um die angegebene Anzahl Punkte, negative Werte verkleinern sie.
	 */
	public static void biggerFont(Component component, int addToFontSize) {
		Font font = component.getFont();
		// Example: size 12 with addToFontSize 2 gives 14, and with -4 gives 8. No lower bound is
		// enforced.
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
			// Existing bindings for these keys in both maps are overwritten.
			component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke, IGNORE_KEY);
		}
	}

	/**
	 * Macht die Tasten in allen übergebenen InputMaps wirkungslos, etwa damit sie nicht von einem
	 * Schieberegler, sondern vom Fenster ausgewertet werden.
	 */
	public static void disableKeys(List<KeyDefinition> keys, InputMap... inputMaps) {
		for (InputMap inputMap : inputMaps) {
			for (KeyDefinition key : keys) {
				// An empty key list or no maps changes nothing.
				inputMap.put(KeyStroke.getKeyStroke(key.getKeyCode(), key.getModifiers()), IGNORE_KEY);
			}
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
			// setValue clamps to maximum minus the visible extent, so this shows the bottom end.
			bar.setValue(bar.getMaximum());
		});
	}

	/**
	 * Scrollt um eine Seite nach oben, so wie die Bildlaufleiste beim Klick neben den Schieber.
	 */
	public static void scrollScrollbarToPreviousSectionLater(JScrollPane scrollPane) {
		SwingUtilities.invokeLater(() -> {
			JScrollBar bar = scrollPane.getVerticalScrollBar();
			// JScrollBar clamps the value to its range. For example, with value 100 and block
			// increment 300, the bar lands on the minimum rather than -200.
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
				// The dot belongs in extension. With "owl" alone, a file named "fowl" would also
				// be accepted. The description keeps the original case.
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
		// The filter must be set before the selected file: JFileChooser drops a selected file that
		// the new filter does not accept, so reversing the order can lose the suggested name.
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
		// Gaps of 0 so the panel adds no margin around the component.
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
		// weightx 1 with horizontal fill stretches the width. weighty stays 0, so GridBagLayout
		// centres the component vertically.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(component, constraints);
		return panel;
	}

	/**
	 * Setzt die Komponente in ein neues Panel mit einem leeren Rand der Breite space auf der
	 * linken Seite.
	 */
	public static JPanel addLeftSpace(Component component, int space) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(0, space, 0, 0));
		panel.add(component, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Zentriert die Komponente in beiden Richtungen in einem neuen Panel.
	 */
	public static JPanel center(Component component) {
		JPanel panel = new JPanel(new GridBagLayout());
		// Default constraints have no weight and no fill, so the component keeps its preferred
		// size and sits in the middle.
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

	/** Wie informUser(parent, title, message), ohne übergeordnete Komponente. */
	public static void informUser(String title, String message) {
		informUser(null, title, message);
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
		// Closing the dialog returns CLOSED_OPTION and therefore counts as no.
		return answer == JOptionPane.YES_OPTION;
	}

	/** Wie askUser(title, question), die Frage erscheint aber über der übergeordneten Komponente. */
	public static boolean askUser(Component parent, String title, String question) {
		int answer = JOptionPane.showConfirmDialog(parent, question, title, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		return answer == JOptionPane.YES_OPTION;
	}

	/**
	 * Bittet den Benutzer, einen Text einzugeben, das Eingabefeld ist mit dem Vorgabewert belegt.
	 *
	 * @return Der eingegebene Text oder "", wenn der Benutzer abbricht.
	 */
	public static String askUserToEnterAStringValue(Component parent, String title, String message,
			String defaultValue) {
		Object answer = JOptionPane.showInputDialog(parent, message, title, JOptionPane.QUESTION_MESSAGE,
				null, null, defaultValue);
		// JOptionPane returns null on cancel. Cancelling and confirming an empty field therefore
		// both give "".
		return null == answer ? "" : answer.toString();
	}

	/** Wie askUserToEnterAStringValue mit Vorgabewert, das Eingabefeld ist aber leer. */
	public static String askUserToEnterAStringValue(Component parent, String title, String message) {
		return askUserToEnterAStringValue(parent, title, message, "");
	}

	/**
	 * Lässt den Benutzer ein Verzeichnis wählen, der Auswahldialog beginnt im Startverzeichnis.
	 *
	 * @return Der absolute Pfad des gewählten Verzeichnisses oder "", wenn der Benutzer abbricht.
	 */
	public static String openDirectory(String startDirectory, String title, Component parent) {
		JFileChooser chooser = new JFileChooser(startDirectory);
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		return chosenPath(chooser, chooser.showOpenDialog(parent));
	}

	/**
	 * Führt das Runnable aus, wenn in der Komponente (etwa einem Textfeld oder einem Schalter mit
	 * Fokus) die Eingabetaste ohne Modifikatoren gedrückt wird.
	 */
	public static void addReturnListener(Component textComponent, Runnable runnable) {
		textComponent.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent event) {
				// Requiring no modifiers means Shift+Enter and Ctrl+Enter do not trigger the
				// action.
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
		// Each call adds one more listener, so calling twice dispatches each event twice. A
		// component with its own wheel listener no longer passes wheel events to its ancestors by
		// itself, which is why they are dispatched explicitly.
		component.addMouseWheelListener(event -> dispatchToAncestor(component, event, levelsUp));
	}

	private static void dispatchToAncestor(Component component, MouseWheelEvent event, int levelsUp) {
		Component target = component;
		// The walk stops at the topmost ancestor. With levelsUp 3 and only two parents above, the
		// grandparent receives the event.
		for (int level = 0; level < levelsUp && null != target.getParent(); ++level) {
			target = target.getParent();
		}
		if (target != component) {
			// Without this check, a levelsUp of zero or less, or a component with no parent, would
			// dispatch the event back to the component itself. Its own wheel listener would then
			// fire again.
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
				// Exactly two clicks: a fast triple click fires once, on the second click.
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
		// One object serves as both listener kinds. To detach it fully, it must be removed from
		// both the mouse and the mouse-wheel listener lists.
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
			// Keeps the result at maxTextLength characters, with "..." counted in. For example,
			// "Neue_Datei_anlegen" with max 10 gives "Neue Da...". Below 3, the result is just
			// "...", which can be longer than the limit.
			buttonText = buttonText.substring(0, Math.max(0, maxTextLength - 3)) + "...";
		}
		return "<html><center>" + HtmlTool.encodeHtmlAmpLtAndGt(buttonText) + "</center></html>";
	}

	/**
	 * Das Textfeld, in dem in einer editierbaren ComboBox geschrieben wird.
	 */
	public static JTextField getTextFieldInComboBox(JComboBox<String> comboBox) {
		// Assumes the combo box's editor component is a JTextField; any other editor component
		// causes a ClassCastException.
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
		// A fresh DropTarget holds no listener yet, so the single-listener limit is normally not
		// hit here.
		DropTarget dropTarget = new DropTarget();
		try {
			dropTarget.addDropTargetListener(dropListener);
		} catch (TooManyListenersException exception) {
			error.error("Der Drop-Listener konnte nicht angemeldet werden.", exception);
			// On failure the component keeps its previous drop target unchanged.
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

	/** Wie openFile(parent, startDirectory, filter), der Dialog trägt aber den Titel. */
	public static String openFile(Component parent, String title, String startDirectory, FileFilter filter) {
		JFileChooser chooser = createFileChooser(startDirectory, filter);
		chooser.setDialogTitle(title);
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
		// Every answer other than approval, including cancel and error, maps to "".
		if (answer == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile().getAbsolutePath();
		}
		return "";
	}

	/** Wie openFile(parent, startDirectory, filter), ohne übergeordnete Komponente. */
	public static String openFile(String startDirectory, FileFilter filter) {
		return openFile(null, startDirectory, filter);
	}

	/** Wie askUserToEnterAStringValue(parent, title, message, defaultValue), ohne übergeordnete Komponente. */
	public static String askUserToEnterAStringValue(String title, String message, String defaultValue) {
		return askUserToEnterAStringValue(null, title, message, defaultValue);
	}

	/**
	 * Lässt den Benutzer ein Verzeichnis wählen, in das gespeichert werden soll; der
	 * Auswahldialog beginnt im Startverzeichnis.
	 *
	 * @return Der absolute Pfad des gewählten Verzeichnisses oder "", wenn der Benutzer abbricht.
	 */
	public static String saveDirectory(String startDirectory, String title, Component parent) {
		JFileChooser chooser = new JFileChooser(startDirectory);
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		return chosenPath(chooser, chooser.showSaveDialog(parent));
	}

	/**
	 * Stellt das Nimbus-Look-and-Feel ein. Gibt es das nicht, bleibt das bisherige; es gilt für
	 * alle danach erzeugten Komponenten.
	 */
	public static void setNiceLayoutManager() {
		for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
			if ("Nimbus".equals(info.getName())) {
				try {
					UIManager.setLookAndFeel(info.getClassName());
				} catch (ClassNotFoundException | InstantiationException | IllegalAccessException
						| UnsupportedLookAndFeelException e) {
					// Dann bleibt es beim bisherigen Look-and-Feel.
				}
				// Stops at the first Nimbus entry even if setting it failed, so later entries are
				// never tried.
				return;
			}
		}
	}

	/**
	 * Die Schriftgröße der Überschrift im Rahmen des Panels (siehe createTitle), -1 wenn es keinen
	 * solchen Rahmen hat.
	 */
	public static int getTitledBorderFontSizeOfPanel(JPanel panel) {
		if (panel.getBorder() instanceof TitledBorder) {
			return determineTitleFont((TitledBorder) panel.getBorder()).getSize();
		}
		// -1 marks "no titled border"; biggerTitledBorderFontOfPanel relies on this value.
		return -1;
	}

	/** Setzt die Schriftgröße der Überschrift im Rahmen des Panels, ohne solchen Rahmen nichts. */
	public static void setTitledBorderFontSize(JPanel panel, int fontSize) {
		if (panel.getBorder() instanceof TitledBorder) {
			TitledBorder border = (TitledBorder) panel.getBorder();
			// A border is not a component and does not repaint itself when its font changes, hence
			// the explicit repaint.
			border.setTitleFont(determineTitleFont(border).deriveFont((float) fontSize));
			panel.repaint();
		}
	}

	/** Vergrößert (bei negativem Wert verkleinert) die Überschrift im Rahmen des Panels. */
	public static void biggerTitledBorderFontOfPanel(JPanel panel, int addToFontSize) {
		int fontSize = getTitledBorderFontSizeOfPanel(panel);
		if (fontSize != -1) {
			setTitledBorderFontSize(panel, fontSize + addToFontSize);
		}
	}

	/** Ein Rahmen ohne eigene Schrift zeigt die des Look-and-Feels. */
	private static Font determineTitleFont(TitledBorder border) {
		Font font = border.getTitleFont();
		if (null == font) {
			// Can still be null if the look-and-feel defines no such entry.
			font = UIManager.getFont("TitledBorder.font");
		}
		return font;
	}

	/** Wie askUser(parent, title, question), vorgewählt ist aber "Nein". */
	public static boolean askUserDefaultNo(Component parent, String title, String question) {
		Object[] answers = { "Ja", "Nein" };
		int answer = JOptionPane.showOptionDialog(parent, question, title, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, answers, answers[1]);
		// 0 is the index of "Ja" in answers. "Nein" gives 1 and closing the dialog gives
		// CLOSED_OPTION (-1), so both yield false.
		return answer == 0;
	}

	/** Fragt den Benutzer, ob das Programm beendet werden soll; nur "Ja" ergibt true. */
	public static boolean askUserToQuit(Component parent) {
		return askUser(parent, "Programm beenden?", "Soll das Programm wirklich beendet werden?");
	}

	/** Schließt alle Fenster des Programms und gibt sie frei. */
	public static void closeAllWindows() {
		// getWindows also lists hidden windows. Once all are disposed and no other non-daemon
		// thread runs, the JVM may end.
		for (Window window : Window.getWindows()) {
			window.setVisible(false);
			window.dispose();
		}
	}

	/** Wie saveFileAsWithTitle mit vorgeschlagenem Dateinamen, nur ohne Vorschlag. */
	public static String saveFileAsWithTitle(String title, Component parent, String startDirectory,
			FileFilter filter) {
		JFileChooser chooser = createFileChooser(startDirectory, filter);
		chooser.setDialogTitle(title);
		return chosenPath(chooser, chooser.showSaveDialog(parent));
	}

	/** Ein neuer Punkt, um x nach rechts und y nach unten verschoben. */
	public static Point addToLocation(Point location, int x, int y) {
		// The passed point is left unchanged. For example, (10, 20) with x 5 and y -3 gives (15,
		// 17).
		return new Point(location.x + x, location.y + y);
	}

	/**
	 * Zeigt den Über-Dialog eines Programms: Name, gegebenenfalls Untertitel, Version mit Datum
	 * und den Text, dazu das Bild.
	 */
	public static void showAbout(String programName, String subTitle, String text, Version version,
			Icon icon, JFrame frame) {
		StringBuilder message = new StringBuilder(programName).append("\n");
		// A blank subtitle gets no line of its own. Null is not accepted, because isBlank is
		// called on it.
		if (!subTitle.isBlank()) {
			message.append(subTitle).append("\n");
		}
		message.append("Version ").append(version.getVersion()).append(" vom ").append(version.getDate())
				.append("\n\n").append(text);
		JOptionPane.showMessageDialog(frame, message.toString(), "Über " + programName,
				JOptionPane.INFORMATION_MESSAGE, icon);
	}
}
