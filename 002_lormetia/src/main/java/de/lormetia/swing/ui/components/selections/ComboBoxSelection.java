/*
 * Puts a label over a combo box that holds a fixed list of distinct strings, and exposes
 * selection, text editing, colors, fonts and event hooks on it. The constructor rejects lists with
 * duplicates, fills the box in list order and installs a BackgroundColorChangingComboBoxEditor;
 * whenever the box is editable, text is read from that editor's text field. setText and the
 * double-click and change-listener hooks require setEditable(true) first and throw otherwise. Font
 * sizes follow FontSizeChangable, with -1 marking a standard size that has not been stored yet.
 * The title sits above the box until makeHorizontal moves it to the left.
 */
package de.lormetia.swing.ui.components.selections;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.colors.Colorizer;
import de.lormetia.swing.ui.components.selections.tools.BackgroundColorChangingComboBoxEditor;
import de.lormetia.swing.ui.dragndrop.EditorUiElementManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Auswahl aus mehreren (Text-)Elementen mit Bezeichnung.<br />
 * <br />
 * Es ist klar, dass die Werte aufgrund der ComboBox-Auswahl disjunkt sein
 * müssen!
 */
public class ComboBoxSelection implements FontSizeChangable {

    /**
     * -1 is not a real font size, so setToStandardFontSize and setToStandardLabelFontSize do
     * nothing until the matching store method has run.
     */
    static final int UNDIFINED_STANDARD_FONT_SIZE = -1;
    /**
     * This is the title's left inset in pixels in the vertical layout; makeHorizontal sets it back
     * to zero.
     */
    static final int LEFT_TITLE_DISTANCE = 5;
    /**
     * The list is kept as passed in and is used to validate later selections; the box's items are
     * taken from it once, in the constructor.
     */
    private final List<String> values;
    private final JLabel titleLabel;
    private final JPanel mainPanel;
    private final JComboBox<String> comboBox;
    private final BackgroundColorChangingComboBoxEditor comboBoxEditor;
    private int standardFontSize;
    private int standardLabelFontSize;

    public ComboBoxSelection(String title, List<String> values) {
        // The values must be distinct because selection works by string equality, and two equal
        // items could not be told apart.
        if (!CollectionsHelper.isDisjunct(values)) {
            throw new IllegalArgumentException("Die übergebenen Werte für die " +
                    "ComboBox sind nicht disjunkt:\n" + CollectionsHelper.listListNice(values));
        }
        this.values = values;
        titleLabel = new JLabel(title);
        titleLabel.setBorder(BorderFactory.createEmptyBorder(0, LEFT_TITLE_DISTANCE, 0, 0));
        comboBox = new JComboBox<String>();
        for(String text : values) {
            comboBox.addItem(text);
        }
        comboBoxEditor = new BackgroundColorChangingComboBoxEditor();
        // The editor is installed even though the box is not yet editable, so its text field
        // already exists when listeners or colors are attached to it.
        comboBox.setEditor(comboBoxEditor);
        mainPanel = createMainPanel();
        standardFontSize = UNDIFINED_STANDARD_FONT_SIZE;
        standardLabelFontSize = UNDIFINED_STANDARD_FONT_SIZE;
    }

    private JPanel createMainPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(titleLabel, BorderLayout.NORTH);
        panel.add(comboBox, BorderLayout.CENTER);
        return panel;
    }

    public String getSelectedItem() {
        // JComboBox returns null here when nothing is selected, for example when the value list is
        // empty.
        return (String) comboBox.getSelectedItem();
    }

    public void setSelectedItem(String text) {
        // Only listed values are accepted: with values ["a", "b"], setSelectedItem("c") throws
        // even if the box is editable; free text goes through setText instead.
        if (values.contains(text)) {
            comboBox.setSelectedItem(text);
        } else {
            throw new IllegalArgumentException("Der übergebene Text '" +
                    text + "' wird in der ComboBox nicht angezeigt.");
        }
    }

    public void setSelectedIndex(int index) {
        // The valid range is [0, size): with three values, indexes 0 to 2 are accepted and 3 or -1
        // throw.
        if (index >= 0 && index < values.size()) {
            comboBox.setSelectedIndex(index);
        } else {
            throw new IllegalArgumentException("Der übergebene Index '" +
                    index + "' liegt nicht im erlaubten Bereich [0, " + values.size() + ").");
        }
    }

    public JPanel getPanel() {
        return mainPanel;
    }

    public void colorize(Colorizer colourizer) {
        colourizer.setColors(mainPanel);
        colourizer.setColors(titleLabel);
        colourizer.setColors(comboBox);
    }

    public void setPreferredSize(Dimension preferredSize) {
        comboBox.setPreferredSize(preferredSize);
    }

    public void setMinimumSize(Dimension minimumSize) {
        comboBox.setMinimumSize(minimumSize);
    }

    /**
     * The listener is added to the editor's text field, which only takes part when the box is
     * editable, not to the combo box itself.
     */
    public void addTextFieldFocuslistener(FocusListener listener) {
        comboBoxEditor.getTextField().addFocusListener(listener);
    }

    public void setEditable(boolean status) {
        comboBox.setEditable(status);
    }

    public void setFocusable(boolean focusable) {
        comboBox.setFocusable(focusable);
    }

    public void requestFocus() {
        comboBox.requestFocus();
    }

    public boolean hasFocus() {
        return comboBox.hasFocus();
    }

    /**
     * Removing everything and adding both parts again switches the layout to label-west,
     * box-center, and the title loses its left inset.
     */
    public void makeHorizontal() {
        titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mainPanel.removeAll();
        mainPanel.add(titleLabel, BorderLayout.WEST);
        mainPanel.add(comboBox, BorderLayout.CENTER);
    }

    public void setToolTipText(String text) {
        titleLabel.setToolTipText(text);
        mainPanel.setToolTipText(text);
        comboBox.setToolTipText(text);
    }

    public void addComboBoxActionListener(ActionListener actionListener) {
        comboBox.addActionListener(actionListener);
    }

    public void setBackgroundColor(Color color) {
        comboBoxEditor.setBackground(color);
    }

    @Override
    public void biggerText(int biggerValue) {
        // Only the box's font grows; the title label is enlarged separately through
        // biggerLabelText.
        GuiTools.biggerFont(comboBox, biggerValue);
    }

    @Override
    public void storeAsStandardFontSize() {
        // This records the current size, which setToStandardFontSize later restores.
        standardFontSize = comboBox.getFont().getSize();
    }

    @Override
    public void setToStandardFontSize() {
        if (standardFontSize != UNDIFINED_STANDARD_FONT_SIZE) {
            setFontSize(standardFontSize);
        }
    }

    @Override
    public int getFontSize() {
        return comboBox.getFont().getSize();
    }

    @Override
    public void setFontSize(int fontSize) {
        GuiTools.setFontSize(comboBox, fontSize);
    }

    @Override
    public void biggerLabelText(int biggerValue) {
        GuiTools.biggerFont(titleLabel, biggerValue);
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
    public void setLabelFontSize(int fontSize) {
        GuiTools.setFontSize(titleLabel, fontSize);
    }

    public void setMonospacedFont() {
        GuiTools.setMonospacedFont(comboBox);
    }

    public void setMonospacedFont(int fontSize) {
        GuiTools.setMonospacedFont(comboBox, fontSize);
    }

    public void switchLabelToBold() {
        GuiTools.boldFont(titleLabel);
    }

    public void switchTextToBold() {
        GuiTools.boldFont(comboBox);
    }

    public void setEnabled(boolean status) {
        // Only the combo box is disabled; the title label stays as it is.
        comboBox.setEnabled(status);
    }

    public void setBorder(Border border) {
        mainPanel.setBorder(border);
    }

    public void ignorePageUpAndPageDown() {
        GuiTools.ignorePageUpAndPageDownInComponent(comboBox);
    }

    public void ignoreUpAndDown() {
        GuiTools.ignoreUpAndDownInComponent(comboBox);
    }

    public void addChangeListenerAndDragNDropCorrectorToComboBox(EditorUiElementManager editorUiElementManager) {
        // The editor's text field only receives user input while the box is editable, so the check
        // keeps the listener from being attached to a field that is never used.
        throwExceptionIfNotEditable();
        JTextField textField = comboBoxEditor.getTextField();
        editorUiElementManager.addChangeListenerAndDragNDropCorrectorToTextField(textField);
    }

    public void reactOnDoubleClick(Runnable actionCommand) {
        throwExceptionIfNotEditable();
        JTextField textField = comboBoxEditor.getTextField();
        GuiTools.createDoubleClickAndDispatchMouseScrollEventMouseAdapter(textField, actionCommand);
    }

    /**
     * A listed value is selected first; the editor text is then set in every case. With values
     * ["a", "b"], setText("c") leaves the selection unchanged and shows "c".
     */
    public void setText(String text) {
        throwExceptionIfNotEditable();
        if (values.contains(text)) {
            comboBox.setSelectedItem(text);
        }
        JTextField textField = comboBoxEditor.getTextField();
        textField.setText(text);
    }

    /**
     * This unchecked exception is thrown whenever a method that uses the editor text field is
     * called before setEditable(true).
     */
    private void throwExceptionIfNotEditable() {
        if (!comboBox.isEditable()) {
            throw new RuntimeException("Unzulässig, wenn nicht editierbar!");
        }
    }

    public void dispatchMouseScrollEvent() {
        GuiTools.dispatchMouseScrollEvent(titleLabel);
        GuiTools.dispatchMouseScrollEvent(comboBox);
        GuiTools.dispatchMouseScrollEvent(mainPanel);
        GuiTools.dispatchMouseScrollEvent(comboBoxEditor.getTextField());
    }

    public String getTrimmedText() {
        return getText().trim();
    }

    /**
     * When editable, this returns the typed editor text, which can differ from any listed value;
     * otherwise it returns the selected item, which is null if nothing is selected.
     */
    public String getText() {
        String text;
        if (comboBox.isEditable()) {
            text = comboBoxEditor.getTextField().getText();
        } else {
            text = getSelectedItem();
        }
        return text;
    }

    public void setRedCaretColor() {
        // The caret belongs to the editor field, so the color is applied only when the box is
        // editable.
        if (comboBox.isEditable()) {
            JTextField textField = comboBoxEditor.getTextField();
            textField.setCaretColor(Color.RED);
        }
    }

    public void setForegroundColor(Color color) {
        // The foreground goes to the editor field, so it only shows while the box is editable.
        JTextField textField = comboBoxEditor.getTextField();
        textField.setForeground(color);
    }

    /**
     * The alignments affect parent layouts that honour them; the cast requires the renderer to be
     * a JLabel, as the default one is, and any other renderer throws ClassCastException.
     */
    public void setComboBoxCentered() {
        comboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        comboBox.setAlignmentY(Component.TOP_ALIGNMENT);
        ((JLabel)comboBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    }
}
