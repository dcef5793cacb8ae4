package de.lormetia.swing.ui.components.selections;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.colors.Colorizer;
import de.lormetia.swing.ui.dragndrop.EditorUiElementManager;
import de.lormetia.swing.ui.text.autocompletion.AutoCompletionTextComponentExtender;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentListener;

/**
 * Selektion eines String (oder einer Zahl, die als String entgegengenommen wird):
 * Realisiert durch eine Art Label mit einem zugehörigen Eingabefeld.
 */
public class StringSelection implements FontSizeChangable {
    /**
     * A real font size is never -1, so this marks "no standard size stored yet". TextAreaSelection
     * uses the same marker.
     */
    static final int UNDIFINED_STANDARD_FONT_SIZE = -1;
    static final int LEFT_TITLE_DISTANCE = 5;

    private final JLabel titleLabel;
    /**
     * Protected, together with createPanel, so a subclass can build its own panel layout.
     */
    protected JPanel mainPanel;
    private final JTextField textField;

    private int standardFontSize;
    private int standardLabelFontSize;

    /**
     * Konstruktor mit Überschrift für das Panel. Das Panel kann dann von außen
     * verwendet werden.
     */
    public StringSelection(final String title) {
        titleLabel = new JLabel(title);
        // Indents the title by LEFT_TITLE_DISTANCE pixels while it sits above the field;
        // makeHorizontal removes this indent.
        titleLabel.setBorder(BorderFactory.createEmptyBorder(0, LEFT_TITLE_DISTANCE, 0, 0));
        textField = new JTextField();
        GuiTools.setEditFieldColors(textField);
        // Must come after titleLabel and textField are created, because createPanel adds both to
        // the panel. An override of createPanel runs before any field of the subclass is
        // initialised.
        mainPanel = createPanel();
        // Until a store method is called, setToStandardFontSize and setToStandardLabelFontSize do
        // nothing.
        standardFontSize = UNDIFINED_STANDARD_FONT_SIZE;
        standardLabelFontSize = UNDIFINED_STANDARD_FONT_SIZE;
    }

    /**
     * Title above and field in the centre, so the field takes the remaining width.
     */
    protected JPanel createPanel() {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(titleLabel, BorderLayout.NORTH);
        mainPanel.add(textField, BorderLayout.CENTER);
        return mainPanel;
    }

    /**
     * Liefert den String, den der Nutzer eingetragen hat oder der per
     * setText gesetzt wurde.
     */
    public String getText() {
        return textField.getText();
    }

    /**
     * Liefert den getrimmten eingetragenen/gesetzten String ab.
     */
    public String getTrimmedText() {
        return getText().trim();
    }

    /**
     * Setzt einen String als Feldinhalt.
     */
    public void setText(final String startValue) {
        textField.setText(startValue);
    }

    /**
     * Setzt eine Zahl als Feldinhalt - intern wird Zahl nach String umgewandelt.
     */
    public void setText(final int number) {
        // For example, 42 is shown as "42".
        setText(Integer.toString(number));
    }

    /**
     * Liefert das Panel mit der Auswahl ab.
     */
    public JPanel getPanel() {
        return mainPanel;
    }

    /**
     * Färbt die Komponenten mit dem übergebenen Colorizer ein.
     */
    public void colorize(Colorizer colorizer) {
        colorizer.setColors(mainPanel);
        colorizer.setColors(titleLabel);
        colorizer.setColors(textField);
        // Runs after the general setColors, so the edit-field colouring is the last one applied to
        // the field.
        colorizer.setEditFieldColors(textField);
    }

    /**
     * Setzt die Farbe des Titels zur Textselektion um.
     */
    public void setTitleColor(final Color color) {
        titleLabel.setForeground(color);
    }

    /**
     * Setzt die Farbe des Feldinhalts.
     */
    public void setTextColor(final Color color) {
        textField.setForeground(color);
    }

    /**
     * Setzt die Standard-Größe des Texteingabe-Feldes.
     */
    public void setTextFieldPreferredSize(final Dimension preferredSize) {
        textField.setPreferredSize(preferredSize);
    }

    /**
     * Setzt die Mindest-Größe des Texteingabe-Feldes.
     */
    public void setTextFieldMinimumSize(final Dimension minimumSize) {
        textField.setMinimumSize(minimumSize);
    }

    /**
     * Hängt einen FocusListener an das Textfeld an.
     */
    public void addTextFieldFocuslistener(final FocusListener listener) {
        textField.addFocusListener(listener);
    }

    /**
     * Legt fest, ob der Text im Feld verändert werden kann.
     */
    public void setEditable(final boolean editable) {
        textField.setEditable(editable);
    }

    /**
     * Legt fest, ob das Feld fokussierbar ist.
     */
    public void setFocusable(final boolean focusable) {
        textField.setFocusable(focusable);
    }

    /**
     * Holt den Focus ins Textfeld.
     */
    public void requestFocus() {
        textField.requestFocus();
    }

    /**
     * Fordert den Focus später im Event-Dispatch-Thread an.
     */
    public void requestFocusLater() {
        // Defers the request until pending events on the Event Dispatch Thread have been
        // processed.
        SwingUtilities.invokeLater(() -> {
            requestFocus();
        });
    }

    /**
     * Liefert <CODE>true</CODE>, falls das Textfeld den Focus hat.
     */
    public boolean hasFocus() {
        return textField.hasFocus();
    }

    /**
     * Ändert die Ausrichtung von vertikal auf horizontal.
     */
    public void makeHorizontal() {
        // The indent is dropped because the title now sits to the left of the field.
        titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Removes both components and adds them again at their new positions; the field keeps its
        // content and listeners.
        mainPanel.removeAll();
        mainPanel.add(titleLabel, BorderLayout.WEST);
        mainPanel.add(textField, BorderLayout.CENTER);
    }

    /**
     * Hängt einen KeyListener an das Textfeld.
     */
    public void addKeyListener(final KeyListener listener) {
        textField.addKeyListener(listener);
    }

    /**
     * Hängt an die Return-Taste ohne Modifikatoren das Runnable an.
     */
    public void addReturnListener(final Runnable runnable) {
        GuiTools.addReturnListener(textField, runnable);
    }

    /**
     * Setzt den ToolTipText.
     */
    public void setToolTipText(final String toolTipText) {
        titleLabel.setToolTipText(toolTipText);
        mainPanel.setToolTipText(toolTipText);
        textField.setToolTipText(toolTipText);
        textField.setToolTipText(toolTipText);
    }

    /**
     * Hängt einen ActionListener an das Textfeld.
     */
    public void addTextFieldActionListener(final ActionListener listener) {
        textField.addActionListener(listener);
    }

    /**
     * Setzt die Hintergrundfarbe.
     */
    public void setBackgroundColor(final Color backgroundColor) {
        textField.setBackground(backgroundColor);
    }

    /**
     * Setzt die Textfarbe.
     */
    public void setForegroundColor(final Color foregroundColor) {
        textField.setForeground(foregroundColor);
    }

    @Override
    public void biggerText(int encreaseValue) {
        GuiTools.biggerFont(textField, encreaseValue);
    }

    @Override
    public void storeAsStandardFontSize() {
        standardFontSize = textField.getFont().getSize();
    }

    @Override
    public void setToStandardFontSize() {
        // Without a stored size, the current font is left unchanged.
        if (standardFontSize != UNDIFINED_STANDARD_FONT_SIZE) {
            setFontSize(standardFontSize);
        }
    }

    @Override
    public int getFontSize() {
        return textField.getFont().getSize();
    }

    @Override
    public void setFontSize(final int size) {
        GuiTools.setFontSize(textField, size);
    }

    @Override
    public void biggerLabelText(int encreaseValue) {
        GuiTools.biggerFont(titleLabel, encreaseValue);
    }

    @Override
    public void storeAsStandardLabelFontSize() {
        standardLabelFontSize = titleLabel.getFont().getSize();
    }

    @Override
    public void setToStandardLabelFontSize() {
        if (standardLabelFontSize != UNDIFINED_STANDARD_FONT_SIZE) {
            setLabelFontSize(standardLabelFontSize);
        }
    }

    @Override
    public int getLabelFontSize() {
        return titleLabel.getFont().getSize();
    }

    @Override
    public void setLabelFontSize(final int size) {
        GuiTools.setFontSize(titleLabel, size);
    }

    /**
     * Setzt die Farbe des Cursors im Textfeld.
     */
    public void setCaretColor(Color color) {
        textField.setCaretColor(color);
    }

    /**
     * Setzt die Farbe des Cursors im Textfeld auf Rot.
     */
    public void setRedCaretColor() {
        textField.setCaretColor(Color.RED);
    }

    /**
     * Setzt den Cursor des Textfeldes ganz nach links (Index 0).
     */
    public void setCaretToLeft() {
        // Index 0 makes a text longer than the field visible from its start.
        textField.setCaretPosition(0);
    }

    /**
     * Setzt die Schriftart auf eine nicht-proportionale Schriftart,
     * bei der alle Buchstaben gleich breit sind.
     */
    public void setMonospacedFont() {
        GuiTools.setMonospacedFont(textField);
    }

    /**
     * Setzt die Schriftart auf eine nicht-proportionale Schriftart,
     * bei der alle Buchstaben gleich breit sind, in der übergebenen Größe.
     */
    public void setMonospacedFont(int size) {
        GuiTools.setMonospacedFont(textField, size);
    }

    /**
     * Kapselt eine Reihe Bearbeitungen des GUI-Elementes.
     */
    public void addChangeListenerAndDragNDropCorrectorToTextField(final EditorUiElementManager editorUiElementManager) {
        editorUiElementManager.addChangeListenerAndDragNDropCorrectorToTextField(textField);
    }

    /**
     * Schaltet den "dragenabled"-Status des Textfelds um.
     */
    public void setDragEnabled(boolean enabled) {
        textField.setDragEnabled(enabled);
    }

    /**
     * Macht die Schrift des Titellabels fett.
     */
    public void switchLabelToBold() {
        GuiTools.boldFont(titleLabel);
    }

    /**
     * Macht die Schrift des Textes fett.
     */
    public void switchTextToBold() {
        GuiTools.boldFont(textField);
    }

    /**
     * Macht die Schrift des Titellabels normal, also nicht fett.
     */
    public void switchLabelToNormal() {
        GuiTools.normalFont(titleLabel);
    }

    /**
     * Macht die Schrift des Textes normal, also nicht fett.
     */
    public void switchTextToNormal() {
        GuiTools.normalFont(textField);
    }

    /**
     * Setzt die Ausrichtung des Textes im Edit-Feld auf rechts-orientiert.
     */
    public void rightTextfieldAlignment() {
        textField.setHorizontalAlignment(JTextField.RIGHT);
    }

    /**
     * Liefert die ungefähre Anzahl der Zeichen, die im Textfeld angezeigt
     * werden können, falls eine Monospaced-Schriftart verwendet wird,
     * andernfalls -1. Dabei wird die Ausrichtung des Textfeldes auf
     * rechts-orientiert gesetzt.
     */
    public int getNumberOfDisplayableCharakters() {
        // Changes the alignment even when -1 is returned.
        textField.setHorizontalAlignment(JTextField.RIGHT);
        final int textFieldWidth = textField.getWidth();
        Font font = textField.getFont();
        // Only the exact family name "Monospaced" counts. Any other font gives -1.
        if(! "Monospaced".equals(font.getFamily())) {
            return -1;
        }
        // The double factor is multiplied first, so the division is not an integer division. For
        // example, width 300 and size 12 give 1.58 * 300 / 12 = 39.5, truncated to 39. A field
        // that has not been laid out yet has width 0 and gives 0.
        final int maximuMungroupedStringLength =
            (int) (1.58 * textFieldWidth / font.getSize());
        return maximuMungroupedStringLength;
    }

    /**
     * Fügt der Selektions-Eingabe ein Auto-Completion-Verhalten hinzu.
     */
    public void addAutoCompletion(List<String> completionItems) {
        AutoCompletionTextComponentExtender extender =
            new AutoCompletionTextComponentExtender(textField, completionItems);
        // All settings are made before extendAutoCompletion is called.
        extender.changeActivationKeyToSpace();
        extender.doNotInsertSpaceBehindCompletion();
        extender.setMinimalLengthForAutoCompletionStart(1);
        extender.extendAutoCompletion();
    }

    /**
     * Aktiviert/deaktiviert die Eingabe in das Editierfeld.
     */
    public void setEnabled(boolean enabled) {
        textField.setEnabled(enabled);
    }

    /**
     * Setzt einen Rand um das Panel.
     */
    public void setBorder(Border border) {
        mainPanel.setBorder(border);
    }

    /**
     * Setzt die horizontale Ausrichtung des Textfeldes:
     * LEFT, CENTER, RIGHT, LEADING, TRAILING.
     */
    public void setHorizontalAlignment(final int alignment) {
        textField.setHorizontalAlignment(alignment);
    }

    /**
     * Fügt einen Document-Listener dem Text-Feld hinzu.
     */
    public void addTextFieldDocumentListener(final DocumentListener listener) {
        textField.getDocument().addDocumentListener(listener);
    }

    /**
     * Lässt das Runnable bei einem Doppelklick auf das Textfeld ausführen.
     */
    public void reactOnDoubleClick(final Runnable actionOnDoubleClick) {
        textField.addMouseListener(
            GuiTools.createDoubleClickMouseAdapter(actionOnDoubleClick));
    }

    /**
     * Leitet Scroll-Events an das Parent-Objekt weiter.
     */
    public void dispatchMouseScrollEvent() {
        // Registered on both the field and the panel, so the wheel is passed on from either one.
        GuiTools.dispatchMouseScrollEvent(textField);
        GuiTools.dispatchMouseScrollEvent(mainPanel);
    }

    /**
     * Lässt das Edit-Feld neu zeichnen.
     */
    public void repaintEditField() {
        textField.repaint();
    }

    /**
     * Validiert das Edit-Feld
     */
    public void validateEditField() {
        textField.validate();
    }

    /**
     * Revalidiert das Edit-Feld
     */
    public void revalidateEditField() {
        textField.revalidate();
    }

    /**
     * Liefert den Titel.
     */
    public String getTitle() {
        return titleLabel.getText();
    }
}
