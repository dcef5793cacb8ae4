/*
 * Builds one row of the filter combination dialog as a Swing panel whose content is rebuilt
 * whenever the row's kind changes. A row starts in the start kind, with add and remove buttons and
 * a choice box. Picking an entry routes through replaceStartLineByWantedLine to one create method,
 * which records the kind in type, clears linePanel, refills it and lays it out again. Method kinds
 * also keep their method box and parameter field in fields that the getters and write read. write
 * stores a row as pipe-separated text, which the String constructor parses back through the same
 * create methods, and add and remove clicks go to the FilterCombinationLineHandler.
 */
package de.lormetia.swing.ui.filter.dialog;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.io.FineFileWriter;
import de.lormetia.swing.ui.buttons.painted.GoBackButton;
import de.lormetia.swing.ui.buttons.painted.MinusButton;
import de.lormetia.swing.ui.buttons.painted.PlusButton;
import de.lormetia.swing.ui.filter.exceptions.FilterException;
import de.lormetia.swing.ui.filter.project.gateway.FilterGateway;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Eine Zeile für den FilterDialog, deren Inhalt sich je nach gewählter Art der
 * Zeile ändert.
 * 
 * Nach dem Start des Dialogs sieht die Zeile so aus:
 * |----------------|-----------------|
 * | + -            | - bitte wählen -|
 * |----------------|-----------------|
 * 
 * Links ein + für eine neue Zeile, ein - diese Zeile zu entfernen und daneben
 * die JComboBox mit der Auswahl, welcher Art diese Zeile später ist. Möchte man
 * anschließend beispielsweise einen Filter hinzufügen, sieht das so aus:
 * 
 * |----------------|----------------------|--------------------|
 * | <= zurück + -  | Methode              | filterMethoden 1   |
 * |----------------|----------------------|--------------------|
 */
public class FilterCombinationLine<Data, Type> {
    
    /**
     * Padding of 3 pixels left and right and none above or below, shared by every painted button
     * this row creates.
     */
    private static final Insets BUTTON_INSETS = new Insets(0, 3, 0, 3);
    
    /**
     * Placeholder shown first in the choice box and in each method box; getMethodDescription
     * refuses it as a method name.
     */
    static final String BITTE_WAEHLEN = "- bitte wählen -";
    
    /**
     * Outer container of the rows; this row adds its panel to it once and validates it again after
     * each rebuild.
     */
    private final JPanel combinationPanel;
    /**
     * Number written as the first field by write and compared with the first field of a line read
     * back; setLineNumber can change it later.
     */
    private int lineNumber;
    private final FilterGateway<Data, Type> gateway;
    private final FilterCombinationLineHandler<Data, Type> lineHandler;
    /**
     * Current kind of the row; every create method sets it, and the is...Line queries,
     * getTypeAsString and write all switch on it.
     */
    private FilterCombinationLineType type;
    private final JPanel linePanel;
    /**
     * Set only by the method kinds; createStartLine resets it to null, so non-method kinds leave
     * it null.
     */
    private JComboBox<String> methodComboBox;
    /**
     * Set only by the two paramised kinds; every other kind finds it null after the start line has
     * reset it.
     */
    private JTextField parameterField;
    
    /**
     * Builds a row in the start kind; the panel is added to combinationPanel before filling, so
     * the start content appears there at once.
     */
    public FilterCombinationLine(
            final JPanel combinationPanel,
            final int lineNumber,
            final FilterGateway<Data, Type> gateway,
            final FilterCombinationLineHandler<Data, Type> lineHandler) {
        this.combinationPanel = combinationPanel;
        this.lineNumber = lineNumber;
        this.gateway = gateway;
        this.lineHandler = lineHandler;
        
        this.linePanel = new JPanel();
        
        initLinePanel();
        createStartLine();
    }
    
    /**
     * Rebuilds a saved row from a line in the format write produces. For example "4|PARAMISED
     * METHOD|name|5" as row 4 has four parts, so the paramised kind is created, name is selected
     * in its box and the field gets 5. The row is first built in the start kind and then switched
     * to the stored kind; any line that cannot be read ends in a FilterException.
     */
    public FilterCombinationLine(
            final JPanel combinationPanel,
            final int lineNumber,
            final FilterGateway<Data, Type> gateway,
            final FilterCombinationLineHandler<Data, Type> lineHandler,
            final String line) {
        this(combinationPanel, lineNumber, gateway, lineHandler);
        
        // split takes a regular expression, so the pipe is escaped; unescaped it would match the
        // empty string and split between every character.
        String[] lineParts = line.split("\\|");
        boolean readingSuccessful = true;
        if (2 > lineParts.length) {
            readingSuccessful = false;
        } else {
            // A first part that is not a number makes parseInt throw NumberFormatException here
            // instead of the FilterException below.
            int position = Integer.parseInt(lineParts[0]);
            // The stored number must equal this row's number, so "2|UNION" given as row 3 is
            // rejected.
            if (lineNumber != position) {
                readingSuccessful = false;
            } else if (2 == lineParts.length) {
                //Fälle ohne Methode
                switch (lineParts[1]) {
                // The delegated constructor already left the row in the start kind, so nothing
                // more is needed.
                case "START":
                    break;
                case "INTERSECTION":
                    createIntersection();
                    break;
                case "UNION":
                    createUnion();
                    break;
                case "(":
                    createOpeningBrace();
                    break;
                case "NOT(":
                    createNegatedOpeningBrace();
                    break;
                case ")":
                    createClosingBrace();
                    break;
                default:
                    readingSuccessful = false;
                    break;
                }
            } else if (3 == lineParts.length) {
                //Zwei Fälle, beide mit Methode
                //Da createMethodLine() ein neues Auswahlfeld erzeugt und somit
                //anschließend die passende Methode ausgewählt werden kann, kann
                //diese hier erst später gesetzt werden.
                if ("METHOD".equals(lineParts[1])) {
                    createMethodLine();
                } else if ("NOT METHOD".equals(lineParts[1])) {
                    createNegatedMethodLine();
                } else {
                    readingSuccessful = false;
                }
                // On a non-editable box, setSelectedItem keeps the placeholder selected if the
                // stored name is no longer among the gateway's methods.
                if (readingSuccessful) {
                    methodComboBox.setSelectedItem(lineParts[2]);
                }
            } else if (4 == lineParts.length) {
                //Zwei Fälle, beide mit Methode und einem Parameter
                if ("PARAMISED METHOD".equals(lineParts[1])) {
                    createParamisedMethodLine();
                } else if ("NOT PARAMISED METHOD".equals(lineParts[1])) {
                    createNegatedParamisedMethodLine();
                } else {
                    readingSuccessful = false;
                }
                if (readingSuccessful) {
                    methodComboBox.setSelectedItem(lineParts[2]);
                    parameterField.setText(lineParts[3]);
                }
            } else {
                readingSuccessful = false;
            }
        }
        // Five parts or more are rejected like any other line that cannot be read.
        if (!readingSuccessful) {
            throw new FilterException("Kein Erfolg beim Vestehen "
                    + "der Filterzeile:\n\tline = " + line);
        }
    }
    
    private void initLinePanel() {
        // Buttons go west, the label to the centre and the selectors east, with a 5-pixel
        // horizontal gap between them.
        linePanel.setLayout(new BorderLayout(5, 0));
        combinationPanel.add(linePanel);
    }

    /**
     * Reached from the constructor and from the back button; it swaps whatever the row showed for
     * the add and remove buttons and a fresh choice box.
     */
    private void createStartLine() {
        type = FilterCombinationLineType.START;
        linePanel.removeAll();
        linePanel.add(createAndAndRemoveButtonPart(), BorderLayout.WEST);
        linePanel.add(createChoiceComboBox(), BorderLayout.EAST);
        //Es wird erneut eine Zeile erzeugt, also muss das Auswahlfeld wieder zurückgesetzt werden.
        methodComboBox = null;
        parameterField = null;
        
        // Like the other create methods, this one calls validate(), so going back to start is laid
        // out again at once.
        validate();
    }
    
    private Component createAndAndRemoveButtonPart() {
        JPanel buttonAreaPanel = new JPanel(new FlowLayout());
        buttonAreaPanel.add(createAddButton());
        buttonAreaPanel.add(createDeleteButton());
        return buttonAreaPanel;
    }
    
    /**
     * Every chosen kind uses this part; its back button is the only way from a chosen kind back to
     * the start line.
     */
    private Component createAndRemoveAndRevertButtonPart() {
        JPanel buttonAreaPanel = new JPanel(new FlowLayout());
        buttonAreaPanel.add(createBackToStartButton());
        buttonAreaPanel.add(createAddButton());
        buttonAreaPanel.add(createDeleteButton());
        return buttonAreaPanel;
    }

    private Component createBackToStartButton() {
        JButton backToStartButton = new GoBackButton(); 
        backToStartButton.setFocusable(false);
        backToStartButton.setMargin(BUTTON_INSETS);
        backToStartButton.addActionListener(backToStart -> createStartLine());
        return backToStartButton;
    }
    
    private Component createAddButton() {
        JButton addButton = new PlusButton();
        addButton.setFocusable(false);
        addButton.setMargin(BUTTON_INSETS);
        // The row passes itself, so the handler knows which row was clicked.
        addButton.addActionListener(e -> lineHandler.addLine(this));
        return addButton;
    }

    private Component createDeleteButton() {
        JButton deleteButton = new MinusButton();
        deleteButton.setFocusable(false);
        deleteButton.setMargin(BUTTON_INSETS);
        deleteButton.addActionListener(e -> lineHandler.removeLine(this));
        return deleteButton;
    }

    private static final String CHOICE_METHOD = "Methode";
    private static final String CHOICE_NEGATED_METHOD = "negierte Methode";
    private static final String CHOICE_PARAMISED_METHOD = "parametrisierte Methode";
    private static final String CHOICE_NEGATED_PARAMISED_METHOD = "negierte parametrisierte Methode";
    private static final String CHOICE_OPENING_BRACE = "Klammer auf";
    private static final String CHOICE_NEGATED_OPENING_BRACE = "negierte Klammer auf";
    private static final String CHOICE_CLOSING_BRACE = "Klammer zu";
    private static final String CHOICE_SCHNITTMENGE = "Schnittmenge (und)";
    private static final String CHOICE_VEREINIGUNG = "Vereinigung (oder)";
    
    /**
     * Lists the kinds offered in the start line. The placeholder comes first, then method and
     * negated method only if the gateway has methods, and the two paramised kinds only if it has
     * paramised ones. The braces and set operations are always added, so a gateway with only plain
     * methods yields eight entries, and one with both kinds yields ten.
     */
    private Component createChoiceComboBox() {
        List<String> menuEntries = new ArrayList<>();
        menuEntries.add(BITTE_WAEHLEN);
        if (gateway.hasMethods()) {
            menuEntries.add(CHOICE_METHOD);
            menuEntries.add(CHOICE_NEGATED_METHOD);
        }
        if (gateway.hasParamisedMethods()) {
            menuEntries.add(CHOICE_PARAMISED_METHOD);
            menuEntries.add(CHOICE_NEGATED_PARAMISED_METHOD);
        }
        menuEntries.add(CHOICE_OPENING_BRACE);
        menuEntries.add(CHOICE_NEGATED_OPENING_BRACE);
        menuEntries.add(CHOICE_CLOSING_BRACE);
        menuEntries.add(CHOICE_SCHNITTMENGE);
        menuEntries.add(CHOICE_VEREINIGUNG);
        
        String[] menuEntriesArray = CollectionsHelper.stringListToArray(menuEntries);
        
        JComboBox<String> choiceComboBox = new JComboBox<>();
        for (String menuEntry : menuEntriesArray) {
            choiceComboBox.addItem(menuEntry);
        }
        // Registered after filling, so the selection made while items are added does not already
        // rebuild the row; each later choice replaces the start content.
        choiceComboBox.addActionListener(event -> 
            replaceStartLineByWantedLine((String) choiceComboBox.getSelectedItem()));
        
        return choiceComboBox;
    }

    /**
     * Maps a choice text to its create method; the placeholder matches no case, so choosing it
     * leaves the start line unchanged.
     */
    private void replaceStartLineByWantedLine(String selectedItem) {
        switch (selectedItem) {
        case CHOICE_METHOD:
            createMethodLine();
            break;
        case CHOICE_NEGATED_METHOD:
            createNegatedMethodLine();
            break;
        case CHOICE_PARAMISED_METHOD:
            createParamisedMethodLine();
            break;
        case CHOICE_NEGATED_PARAMISED_METHOD:
            createNegatedParamisedMethodLine();
            break;
        case CHOICE_OPENING_BRACE:
            createOpeningBrace();
            break;
        case CHOICE_NEGATED_OPENING_BRACE:
            createNegatedOpeningBrace();
            break;
        case CHOICE_CLOSING_BRACE:
            createClosingBrace();
            break;
        case CHOICE_SCHNITTMENGE:
            createIntersection();
            break;
        case CHOICE_VEREINIGUNG:
            createUnion();
            break;
        }
    }
    

    /**
     * Method kind: a label in the centre and a box of the gateway's plain methods to the east; the
     * negated variant differs only in type and label text.
     */
    private void createMethodLine() {
        type = FilterCombinationLineType.METHOD;
        
        linePanel.removeAll();
        linePanel.add(createAndRemoveAndRevertButtonPart(), BorderLayout.WEST);
        linePanel.add(new JLabel(" Methode "), BorderLayout.CENTER);
        linePanel.add(createMethodComboBox(), BorderLayout.EAST);
        
        validate();
    }
    
    /**
     * Builds a fresh box each time, with the placeholder first and then gateway.getMethods() in
     * list order. Storing it in the field lets the getters and write read the current selection.
     */
    private Component createMethodComboBox() {
        JComboBox<String> methodComboBox = new JComboBox<String>();
        methodComboBox.addItem(BITTE_WAEHLEN);
        List<String> methods = gateway.getMethods();
        for (String method : methods) {
            methodComboBox.addItem(method);
        }
        this.methodComboBox = methodComboBox;
        return methodComboBox;
    }
    
    private void createNegatedMethodLine() {
        type = FilterCombinationLineType.NEGATED_METHOD;
        
        linePanel.removeAll();
        linePanel.add(createAndRemoveAndRevertButtonPart(), BorderLayout.WEST);
        linePanel.add(new JLabel(" nicht Methode "), BorderLayout.CENTER);
        linePanel.add(createMethodComboBox(), BorderLayout.EAST);
        
        validate();
    }

    private void createParamisedMethodLine() {
        type = FilterCombinationLineType.PARAMISED_METHOD;
        
        linePanel.removeAll();
        linePanel.add(createAndRemoveAndRevertButtonPart(), BorderLayout.WEST);
        linePanel.add(new JLabel(" parametrisierte Methode "), BorderLayout.CENTER);
        linePanel.add(createParamizedMethodComboBoxAndParameterField(), BorderLayout.EAST);
        
        validate();
    }
    
    /**
     * Paramised kinds put the method box and a six-column text field side by side in one
     * FlowLayout panel on the east side.
     */
    private Component createParamizedMethodComboBoxAndParameterField() {
        JPanel panel = new JPanel(new FlowLayout());
        panel.add(createParamizedMethodComboBox());
        panel.add(createParameterField());
        return panel;
    }
    
    /**
     * Same as createMethodComboBox, but filled from getParamisedMethods.
     */
    private Component createParamizedMethodComboBox() {
        JComboBox<String> methodComboBox = new JComboBox<String>();
        methodComboBox.addItem(BITTE_WAEHLEN);
        List<String> methods = gateway.getParamisedMethods();
        for (String method : methods) {
            methodComboBox.addItem(method);
        }
        this.methodComboBox = methodComboBox;
        return methodComboBox;
    }
    

    /**
     * Starts empty; it is stored so that getParameter and write read what the user types.
     */
    private JTextField createParameterField() {
        JTextField parameterField = new JTextField("", 6);
        parameterField.requestFocus();
        this.parameterField = parameterField;
        return parameterField;
    }
    
    private void createNegatedParamisedMethodLine() {
        type = FilterCombinationLineType.NEGATED_PARAMISED_METHOD;
        
        linePanel.removeAll();
        linePanel.add(createAndRemoveAndRevertButtonPart(), BorderLayout.WEST);
        linePanel.add(new JLabel(" nicht parametrisierte Methode "), BorderLayout.CENTER);
        linePanel.add(createParamizedMethodComboBoxAndParameterField(), BorderLayout.EAST);
        
        validate();
    }
    
    
    /**
     * Brace and set operation kinds show only a label, so methodComboBox and parameterField stay
     * null, as the start line left them.
     */
    private void createOpeningBrace() {
        type = FilterCombinationLineType.BRACE_OPEN;
        
        linePanel.removeAll();
        linePanel.add(createAndRemoveAndRevertButtonPart(), BorderLayout.WEST);
        linePanel.add(new JLabel(" ("), BorderLayout.CENTER);
        
        validate();
    }
    
    private void createNegatedOpeningBrace() {
        type = FilterCombinationLineType.NEGATED_BRACE_OPEN;
        
        linePanel.removeAll();
        linePanel.add(createAndRemoveAndRevertButtonPart(), BorderLayout.WEST);
        linePanel.add(new JLabel(" nicht ("), BorderLayout.CENTER);
        
        validate();
    }
    
    private void createClosingBrace() {
        type = FilterCombinationLineType.BRACE_CLOSE;
        
        linePanel.removeAll();
        linePanel.add(createAndRemoveAndRevertButtonPart(), BorderLayout.WEST);
        linePanel.add(new JLabel(" )"), BorderLayout.CENTER);
        
        validate();
    }
    
    private void createIntersection() {
        type = FilterCombinationLineType.INTERSECTION;
        
        linePanel.removeAll();
        linePanel.add(createAndRemoveAndRevertButtonPart(), BorderLayout.WEST);
        linePanel.add(new JLabel(" geschnitten mit (und)"), BorderLayout.CENTER);
        
        validate();
    }
    
    private void createUnion() {
        type = FilterCombinationLineType.UNION;
        
        linePanel.removeAll();
        linePanel.add(createAndRemoveAndRevertButtonPart(), BorderLayout.WEST);
        linePanel.add(new JLabel(" vereinigt mit (oder)"), BorderLayout.CENTER);
        
        validate();
    }

    /**
     * Both panels are validated because the row's children were replaced and its size inside the
     * outer panel may change.
     */
    public void validate() {
        linePanel.validate();
        combinationPanel.validate();
    }
    
    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }
    
    public int getLineNumber() {
        return lineNumber;
    }
    
    /**
     * Throws FilterException for non-method kinds, where the box is null; for method kinds it may
     * return the placeholder.
     */
    public String getMethodComboBoxSelection() {
        if (null == methodComboBox) {
            throw new FilterException("methodComboBox ist null!");
        }
        return (String) methodComboBox.getSelectedItem();
    }
    
    /**
     * Only the paramised kinds have a field; for every other kind it is null and FilterException
     * is thrown.
     */
    public String getParameter() {
        if (null == parameterField) {
            throw new FilterException("parameterField ist null!");
        }
        return parameterField.getText(); 
    }
    
    /**
     * Returns the enum constant name, such as NEGATED_METHOD, which is not the token write stores
     * for that kind ("NOT METHOD").
     */
    public String getTypeAsString() {
        return type.toString();
    }
    
    public JPanel getLinePanel() {
        return linePanel;
    }

    /**
     * True until a kind is chosen, and again after the back button.
     */
    public boolean isInStartPhase() {
        return type == FilterCombinationLineType.START;
    }
    
    public boolean isMethodLine() {
        return type == FilterCombinationLineType.METHOD;
    }
    
    public boolean isNegatedMethodLine() {
        return type == FilterCombinationLineType.NEGATED_METHOD;
    }

    public boolean isParamisedMethodLine() {
        return type == FilterCombinationLineType.PARAMISED_METHOD;
    }
    
    public boolean isParamisedNegatedMethodLine() {
        return type == FilterCombinationLineType.NEGATED_PARAMISED_METHOD;
    }
    
    public boolean isIntersectionLine() {
        return type == FilterCombinationLineType.INTERSECTION;
    }
    
    public boolean isUnionLine() {
        return type == FilterCombinationLineType.UNION;
    }
    
    public boolean isBraceOpenLine() {
        return type == FilterCombinationLineType.BRACE_OPEN;
    }
    
    public boolean isNegatedBraceOpenLine() {
        return type == FilterCombinationLineType.NEGATED_BRACE_OPEN;
    }
    
    public boolean isBraceCloseLine() {
        return type == FilterCombinationLineType.BRACE_CLOSE;
    }

    /**
     * Writes one line made of the row number, a kind token and, for method kinds, the selected
     * method, plus the parameter for paramised kinds, all joined by pipes. For example, row 2 as a
     * negated method m gives "2|NOT METHOD|m". The tokens match those the String constructor
     * reads, and a method row still showing the placeholder is written with it.
     */
    public void write(FineFileWriter fineFileWriter) {
        switch (type) {
        case START:
            fineFileWriter.writeln(lineNumber + "|START");
            break;
        case METHOD:
            fineFileWriter.writeln(lineNumber + "|METHOD|" + methodComboBox.getSelectedItem());
            break;
        case NEGATED_METHOD:
            fineFileWriter.writeln(lineNumber + "|NOT METHOD|" + methodComboBox.getSelectedItem());
            break;
        case PARAMISED_METHOD:
            fineFileWriter.writeln(lineNumber + "|PARAMISED METHOD|" + methodComboBox.getSelectedItem() + "|" + parameterField.getText());
            break;
        case NEGATED_PARAMISED_METHOD:
            fineFileWriter.writeln(lineNumber + "|NOT PARAMISED METHOD|" + methodComboBox.getSelectedItem() + "|" + parameterField.getText());
            break;
        case INTERSECTION:
            fineFileWriter.writeln(lineNumber + "|INTERSECTION");
            break;
        case UNION:
            fineFileWriter.writeln(lineNumber + "|UNION");
            break;
        case BRACE_OPEN:
            fineFileWriter.writeln(lineNumber + "|(");
            break;
        case NEGATED_BRACE_OPEN:
            fineFileWriter.writeln(lineNumber + "|NOT(");
            break;
        case BRACE_CLOSE:
            fineFileWriter.writeln(lineNumber + "|)");
            break;
        default:
            fineFileWriter.writeln(lineNumber + "|UNKNOWN STUFF");
            break;
        }
    }

    /**
     * Same as getMethodComboBoxSelection, but it also throws FilterException while the placeholder
     * is selected, so callers get either a real method name or an exception.
     */
    public String getMethodDescription() {
        String selection = getMethodComboBoxSelection();
        if (selection.equals(FilterCombinationLine.BITTE_WAEHLEN)) {
            throw new FilterException("Inhalt der methodComboBox ist noch '" + FilterCombinationLine.BITTE_WAEHLEN + "'!");
        }
        return selection;
    }
}
