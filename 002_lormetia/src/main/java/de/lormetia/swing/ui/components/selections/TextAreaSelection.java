package de.lormetia.swing.ui.components.selections;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.area.NotEnteringTabulatorKeyListener;
import de.lormetia.swing.ui.colors.Colorizer;
import de.lormetia.swing.ui.dragndrop.EditorUiElementManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseWheelListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.DocumentListener;

/**
 * Selektion eines mehrzeiligen Textes:
 * Realisiert durch eine Art Label mit einer zugehörigen Textarea.
 */
public class TextAreaSelection implements FontSizeChangable {
    /**
     * Same structure as StringSelection, but with a multi-line area and a private, non-overridable
     * panel setup.
     */
    private final JLabel titleLabel;
    private final JPanel mainPanel;
    private final JTextArea textArea;

    private int standardFontSize;
    private int standardLabelFontSize;

    /**
     * Konstruktor mit Titel für das Panel. Das Panel kann dann von außen
     * verwendet werden.
     */
    public TextAreaSelection(final String title) {
        titleLabel = new JLabel(title);
        // Same 5 pixel title indent as StringSelection.LEFT_TITLE_DISTANCE; makeHorizontal removes
        // it.
        titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        textArea = new JTextArea();
        GuiTools.setEditFieldColors(textArea);
        // Word wrapping only takes effect together with the line wrap set next. Lines then break
        // at word boundaries instead of at any character.
        textArea.setWrapStyleWord(true);
        textArea.setLineWrap(true);
        mainPanel = createPanel();
        // Reuses the marker from StringSelection. The setToStandard methods do nothing until a
        // size has been stored.
        standardFontSize = StringSelection.UNDIFINED_STANDARD_FONT_SIZE;
        standardLabelFontSize = StringSelection.UNDIFINED_STANDARD_FONT_SIZE;
    }

    private JPanel createPanel() {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(titleLabel, BorderLayout.NORTH);
        mainPanel.add(textArea, BorderLayout.CENTER);
        return mainPanel;
    }

    /**
     * Liefert den String, den der Nutzer eingetragen hat oder der per
     * setText gesetzt wurde.
     */
    public String getText() {
        return textArea.getText();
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
    public void setText(final String text) {
        textArea.setText(text);
    }

    /**
     * Setzt eine Zahl als Feldinhalt - intern wird Zahl nach String umgewandelt.
     */
    public void setText(final int number) {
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
        colorizer.setColors(textArea);
        colorizer.setEditFieldColors(textArea);
    }

    /**
     * Setzt die Standard-Größe der Texteingabe.
     */
    public void setPreferredSize(final Dimension preferredSize) {
        textArea.setPreferredSize(preferredSize);
    }

    /**
     * Hängt einen FocusListener an die Textarea an.
     */
    public void addTextFieldFocuslistener(final FocusListener listener) {
        textArea.addFocusListener(listener);
    }

    /**
     * Legt fest, ob der Text in der Textarea verändert werden kann.
     */
    public void setEditable(final boolean editable) {
        textArea.setEditable(editable);
    }

    /**
     * Legt fest, ob die Textarea fokussierbar ist.
     */
    public void setFocusable(final boolean focusable) {
        textArea.setFocusable(focusable);
    }

    /**
     * Holt den Focus in die Textarea.
     */
    public void requestFocus() {
        textArea.requestFocus();
    }

    /**
     * Ändert die Ausrichtung von vertikal auf horizontal.
     */
    public void makeHorizontal() {
        titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mainPanel.removeAll();
        mainPanel.add(titleLabel, BorderLayout.WEST);
        mainPanel.add(textArea, BorderLayout.CENTER);
    }

    /**
     * Hängt einen KeyListener an die Textarea.
     */
    public void addKeyListener(final KeyListener listener) {
        textArea.addKeyListener(listener);
    }

    /**
     * Führt das Runnable aus, wenn die Eingabetaste ohne Modifikatoren
     * gedrückt wird.
     */
    public void addReturnListener(final Runnable runnable) {
        // Only keyPressed reacts; the other two callbacks are empty because the interface requires
        // them.
        textArea.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
                //tut nichts
            }
            @Override
            public void keyReleased(KeyEvent e) {
                //tut nichts
            }
            @Override
            public void keyPressed(KeyEvent e) {
                // A modifier mask of 0 means Shift, Ctrl, Alt or a held mouse button all suppress
                // the runnable. The event is not consumed, so the area still handles Enter itself.
                if(e.getKeyCode() == KeyEvent.VK_ENTER
                        && e.getModifiersEx() == 0) {
                    runnable.run();
                }
            }
        } );
    }

    /**
     * Setzt den ToolTipText.
     */
    public void setToolTipText(final String toolTipText) {
        titleLabel.setToolTipText(toolTipText);
        mainPanel.setToolTipText(toolTipText);
        textArea.setToolTipText(toolTipText);
    }

    /**
     * Setzt die Textfarbe.
     */
    public void setForegroundColor(final Color foregroundColor) {
        textArea.setForeground(foregroundColor);
    }

    /**
     * Setzt die Hintergrundfarbe.
     */
    public void setBackgroundColor(final Color backgroundColor) {
        textArea.setBackground(backgroundColor);
    }

    /**
     * Setzt die Anzahl der Zeilen der Textarea.
     */
    public void setRows(final int rows) {
        // Affects the preferred height the area reports to the layout.
        textArea.setRows(rows);
    }

    @Override
    public void biggerText(int encreaseValue) {
        GuiTools.biggerFont(textArea, encreaseValue);
    }

    /**
     * Hängt einen KeyListener an, der Tabulatoren nicht
     * als Eingabe akzeptiert.
     */
    public void addNotEnteringTabulatorKeyListener() {
        textArea.addKeyListener(new NotEnteringTabulatorKeyListener(textArea));
    }

    /**
     * Kapselt eine Reihe Bearbeitungen des GUI-Elementes.
     */
    public void addChangeListenerAndDragNDropCorrectorToTextArea(final EditorUiElementManager editorUiElementManager) {
        editorUiElementManager.addChangeListenerAndDragNDropCorrectorToTextArea(textArea);
    }

    /**
     * Schaltet den "dragenabled"-Status der Textarea um.
     */
    public void setDragEnabled(boolean enabled) {
        textArea.setDragEnabled(enabled);
    }

    @Override
    public int getFontSize() {
        return textArea.getFont().getSize();
    }

    @Override
    public void setFontSize(final int size) {
        GuiTools.setFontSize(textArea, size);
    }

    /**
     * Setzt die Überschrift neu.
     */
    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    /**
     * Macht die Schriftart monospaced.
     */
    public void setMonospacedFont() {
        GuiTools.setMonospacedFont(textArea);
    }

    /**
     * Macht die Font monospaced in der übergebenen Font-Größe.
     */
    public void setMonospacedFont(int size) {
        GuiTools.setMonospacedFont(textArea, size);
    }

    /**
     * Macht die Schrift des Titellabels fett.
     */
    public void swithLabelToBold() {
        GuiTools.boldFont(titleLabel);
    }

    @Override
    public void storeAsStandardFontSize() {
        standardFontSize = textArea.getFont().getSize();
    }

    @Override
    public void setToStandardFontSize() {
        // Without a stored size, the current font is left unchanged.
        if (standardFontSize != StringSelection.UNDIFINED_STANDARD_FONT_SIZE) {
            setFontSize(standardFontSize);
        }
    }

    /**
     * Ignoriert Page-Up und Page-Down in der Textarea.
     */
    public void ignorePageUpAndPageDown() {
        GuiTools.ignorePageUpAndPageDownInComponent(textArea);
    }

    /**
     * Ignoriert Cursor-Hoch und -Runter in der Textarea.
     */
    public void ignoreUpAndDown() {
        GuiTools.ignoreUpAndDownInComponent(textArea);
    }

    /**
     * Ignoriert Cursor-Hoch und -Runter in der Textarea.
     */
    public void ignoreUpAndDownInNameField() {
        GuiTools.ignoreUpAndDownInComponent(textArea);
    }

    /**
     * Ignoriert Strg-Pos1 und Strg-Ende in der Textarea.
     */
    public void ignoreCtrlPos1AndCtrlEndInNameField() {
        GuiTools.ignoreCtrlPos1AndCtrlEndInComponent(textArea);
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
        // Without a stored size, the label font is left unchanged.
        if (standardLabelFontSize != StringSelection.UNDIFINED_STANDARD_FONT_SIZE) {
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
     * Macht die Schrift des Textes fett.
     */
    public void switchTextToBold() {
        GuiTools.boldFont(textArea);
    }

    /**
     * Löst das Runnable bei einem Doppelklick auf die Textarea-Komponente aus.
     * Außerdem wird das Weiterleiten der Mausrad-Events sichergestellt.
     */
    public void reactOnDoubleClick(Runnable actionOnDoubleClick) {
        // A single adapter handles both the double click and passing on wheel events.
        GuiTools.createDoubleClickAndDispatchMouseScrollEventMouseAdapter(textArea,
                actionOnDoubleClick);
    }

    /**
     * Liefert <CODE>true</CODE>, falls die Textarea den Focus hat.
     */
    public boolean hasFocus() {
        return textArea.hasFocus();
    }

    /**
     * Leitet Scroll-Events an das Parent-Objekt weiter.
     */
    public void dispatchMouseScrollEvent() {
        // Label, area and panel are all registered, so the wheel is passed on wherever the pointer
        // is over this component.
        GuiTools.dispatchMouseScrollEvent(titleLabel);
        GuiTools.dispatchMouseScrollEvent(textArea);
        GuiTools.dispatchMouseScrollEvent(mainPanel);
    }

    /**
     * Entfernt alle Mausrad-Listener.
     */
    public void removeAllMouseWeelListener() {
        // Loops over the array returned by getMouseWheelListeners, so removing listeners does not
        // disturb the loop. Only the area is affected, not the label or the panel.
        for (MouseWheelListener listener : textArea.getMouseWheelListeners()) {
            textArea.removeMouseWheelListener(listener);
        }
    }

    /**
     * Fügt einen DocumentListener hinzu.
     */
    public void addDocumentListener(final DocumentListener listener) {
        textArea.getDocument().addDocumentListener(listener);
    }

    /**
     * Lässt die TextArea neu zeichnen.
     */
    public void repaintEditArea() {
        textArea.repaint();
    }
}
