/*
 * Reads the lines of a Java enum source and collects each constant as an EnumDefinition holding
 * its name and the text inside its optional brackets. analyse() feeds every line, in order, to a
 * small state machine driven by the EnumAnalyseState field. The private steps hand their progress
 * to each other through the shared fields actualLine, rest, actualDefiniton and actualBraceContent
 * instead of through parameters and return values. A constant whose brackets span several lines
 * keeps the state DEFINITION_STARTED_BUT_NOT_CLOSED, so later lines are added to its bracket text.
 * After the last line, duplicate names cause an exception, and the getters and counters then work
 * on the collected list.
 */
package de.lormetia.basics.java;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.java.data.EnumAnalyseState;
import de.lormetia.basics.java.data.EnumDefinition;
import de.lormetia.basics.text.Text;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Diese Klasse nimmt die Analyse der enum-Definitionen des Quelltextes einer Java-Quelltextdatei vor.
 */
public class JavaEnumAnalyser {

    /**
     * Set once by the constructor; analyse() only reads it, so it can be run again over the same
     * lines.
     */
    private final List<String> lines;
    /**
     * Stays null until analyse() runs, and each call to analyse() replaces it with a new list.
     */
    private List<EnumDefinition> enumDefinitons;

    private EnumAnalyseState state;
    private String actualLine;
    /**
     * The part of the current line not yet consumed; each step cuts off what it recognised, then
     * strips it or hands it on as it is.
     */
    private String rest;

    private String actualDefiniton;
    /**
     * Collects the bracket text of the current constant across lines until the bracket closing the
     * constant is found.
     */
    private String actualBraceContent;

    /**
     * A line counts as a candidate only if it starts with at least four spaces; deeper indentation
     * also passes because the rest is stripped.
     */
    private static final String DEFINITION_LINE_START = "    ";
    private static final String DEFINITION_LINE_END_KOMMA = ",";
    private static final String DEFINITION_LINE_END_SEMIKOLON = ";";
    /**
     * A constant name must start with an uppercase letter, which may be Ä, Ö or Ü, followed by
     * uppercase letters, digits or underscores.
     */
    private static final String ENUM_DEFINITION_WORD_REGEX = "[A-ZÄÖÜ][_A-ZÄÖÜ0-9]*";

    /**
     * Dieser Konstruktor liest die Zeilen der übergebenen Datei ein.
     * 
     * @param fileName Der Dateiname der Datei wo die Analysen stattfinden sollen.
     */
    public JavaEnumAnalyser(String fileName) {
        lines = FileHelper.readFileToList(fileName, Charset.UTF_8);
    }

    /**
     * Dieser Konstruktor erhält die auszuwertenden Zeilen direkt.
     * 
     * @param lines Die ausgelesenen Zeilen der auszuwertenden Datei.
     */
    public JavaEnumAnalyser(List<String> lines) {
        this.lines = lines;
    }

    /**
     * Startet die Analyse.
     */
    public void analyse() {
        // Resetting the list and the state here makes a repeated analyse() start fresh instead of
        // appending to earlier results.
        enumDefinitons = new ArrayList<>();
        state = EnumAnalyseState.FIRST_NOT_FOUND;
        for (String line : lines) {
            actualLine = line;
            analyseLine();
        }
        // Runs only after every line is read, because duplicates can be anywhere in the enum.
        checkDefinitionsAreDisjunct();
    }

    /**
     * Analysiert die aktuelle Zeile abhängig vom aktuellen Zustand.
     */
    private void analyseLine() {
        switch (state) {
        case FIRST_NOT_FOUND:
        case DEFINITION_CLOSED:
            searchForDefinitonStart();
            break;
        case DEFINITION_STARTED_BUT_NOT_CLOSED:
            analyseLineWithAdditionalBraceContent();
            break;
        // Once the terminating semicolon has been seen, every later line, such as fields or
        // methods of the enum, is ignored.
        case ALL_DEFINITIONS_CLOSED:
            break;
        default:
            throw new RuntimeException("Unbekannter EnumAnalyseState '" + state + "'");
        }
    }
    private static final Pattern ENUM_DEFINITION_WORD_PATTERN = Pattern.compile(ENUM_DEFINITION_WORD_REGEX);

    private static final String OPTIONAL_BRACE_START = "(";
    private static final String OPTIONAL_BRACE_END = ")";

    private void searchForDefinitonStart() {
        if (actualLine.startsWith(DEFINITION_LINE_START)) {
            rest = actualLine.substring(DEFINITION_LINE_START.length());
            rest = rest.strip();
            // Blank and whitespace-only indented lines are skipped without changing the state.
            if (!rest.isEmpty()) {
                analyseLineWithStartingDefiniton();
            }
        }
    }

    private void analyseLineWithStartingDefiniton() {
        // A line that starts with ';' closes the constant list before a new constant is read.
        if (rest.startsWith(DEFINITION_LINE_END_SEMIKOLON)) {
            state = EnumAnalyseState.ALL_DEFINITIONS_CLOSED;
            return;
        }
        state = EnumAnalyseState.DEFINITION_STARTED_BUT_NOT_CLOSED;

        Matcher matcher = ENUM_DEFINITION_WORD_PATTERN.matcher(rest);
        // Any non-blank indented line that does not contain a constant name, such as an indented
        // comment, ends the analysis with an exception.
        if (!matcher.find()) {
            throw new RuntimeException("Analysefehler bei Definition, sie wird nicht gefunden:\n"
                + "\tactualLine = '" + actualLine + "'\n"
                + "\trest       = '" + rest      + "'\n");
        }
        // The name must stand at the very start of the stripped rest; for "x FOO" the match starts
        // at 2 and the line is rejected.
        if (matcher.start() > 0) {
            throw new RuntimeException("Analysefehler bei Definition, sie wird zu weit hinten gefunden:\n"
                + "\tactualLine      = '" + actualLine        + "'\n"
                + "\trest            = '" + rest              + "'\n"
                + "\tmatcher.start() = '" + matcher.start()   + "'\n");
        }
        actualDefiniton = matcher.group();
        rest = rest.substring(actualDefiniton.length());
        rest = rest.strip();
        analyseAfterDefintion();
    }

    private void analyseAfterDefintion() {
        // Both branches clear actualBraceContent, so a constant without brackets is stored with an
        // empty string instead of the previous constant's text.
        if (rest.startsWith(OPTIONAL_BRACE_START)) {
            actualBraceContent = "";
            rest = rest.substring(OPTIONAL_BRACE_START.length());
            analyseInBrace();
        } else {
            actualBraceContent = "";
            analyseRestAfterBraceOrWithoutBrace();
        }
    }

    private void analyseInBrace() {
        // Counts are taken over the text collected so far plus the new rest, so nested brackets
        // that span lines stay balanced. The first '(' has already been removed, so one more ')'
        // than '(' marks the end. For "FOO(bar(1))," the rest is "bar(1)),", with 1 open and 2
        // close, so the content becomes "bar(1)" and the rest becomes ",".
        int braceContentOpenCount  = Text.countPartInString(actualBraceContent, OPTIONAL_BRACE_START);
        int braceContentCloseCount = Text.countPartInString(actualBraceContent, OPTIONAL_BRACE_END);
        int restOpenCount  = Text.countPartInString(rest, OPTIONAL_BRACE_START);
        int restCloseCount = Text.countPartInString(rest, OPTIONAL_BRACE_END);
        if ((braceContentCloseCount + restCloseCount) > (braceContentOpenCount + restOpenCount)) {
            // The last ')' is taken, not the first, so closing brackets of nested calls stay in
            // the content.
            int lastClosingIndex = rest.lastIndexOf(OPTIONAL_BRACE_END);
            actualBraceContent = Text.concatenate(actualBraceContent, rest.substring(0, lastClosingIndex));
            rest = rest.substring(lastClosingIndex + 1);
            analyseRestAfterBraceOrWithoutBrace();
        } else {
            actualBraceContent = Text.concatenate(actualBraceContent, rest);
            state = EnumAnalyseState.DEFINITION_STARTED_BUT_NOT_CLOSED;
        }
    }

    private void analyseRestAfterBraceOrWithoutBrace() {
        // Because the rest comes from a stripped line, only an exact "," or ";" may follow the
        // constant; anything else besides an empty rest throws.
        if (rest.equals(DEFINITION_LINE_END_KOMMA)) {
            state = EnumAnalyseState.DEFINITION_CLOSED;
        } else if (rest.equals(DEFINITION_LINE_END_SEMIKOLON)) {
            state = EnumAnalyseState.ALL_DEFINITIONS_CLOSED;
        } else if (!rest.isEmpty()) {
            throw new RuntimeException("Analysefehler bei Definition ohne Klammer:\n"
                + "\tactualLine = '" + actualLine + "'\n"
                + "\trest  = '" + rest + "'\n");
        }
        // The definition is stored for ',', ';' and an empty rest alike; an empty rest leaves the
        // state unchanged.
        EnumDefinition definition = new EnumDefinition(actualDefiniton, actualBraceContent);
        enumDefinitons.add(definition);
    }

    private void analyseLineWithAdditionalBraceContent() {
        rest = actualLine.strip();
        analyseInBrace();
    }

    private void checkDefinitionsAreDisjunct() {
        Map<String, List<EnumDefinition>> definitionsByName = new HashMap<>();
        for (EnumDefinition def : enumDefinitons) {
            String name = def.getDefinition();
            if (!definitionsByName.containsKey(name)) {
                definitionsByName.put(name, new ArrayList<>());
            }
            definitionsByName.get(name).add(def);
        }
        List<String> errorMessages = new ArrayList<>();
        for (String name : definitionsByName.keySet()) {
            List<EnumDefinition> defs = definitionsByName.get(name);
            // Each group holds at least one entry, so this only catches names that occur more than
            // once. All such names are collected before a single exception is thrown.
            if (defs.size() != 1) {
                errorMessages.add("Zur Definition '" + name + "' wurde nicht genau ein Eintrag gefunden.");
                for (EnumDefinition actDef : defs) {
                    errorMessages.add("    " + actDef.getDefinition() + "(" + actDef.getBraceContent() + ")");
                }
            }
        }
        if (errorMessages.isEmpty() == false) {
            throw new RuntimeException("Analysefehler: Mehrfach gefundene Definitionen:\n" + Text.joinWithLineBreak(errorMessages));
        }
    }

    /**
     * @return Die Anzahl der gefundenen Definitionen.
     */
    public int getNumberOfDefinitions() {
        // Requires analyse() to have run; before that the list is null.
        return enumDefinitons.size();
    }

    /**
     * @return Die gefundenen Definitionen oder null, wenn bis jetzt kein Aufruf der analyse() stattfand.
     */
    public List<EnumDefinition> getEnumDefinitons() {
        return enumDefinitons;
    }

    /**
     * @param part Der in der Klammer gesuchte Teiltext.
     * @return Die Anzahl der Definitionen, die eine bestimmten Teiltext (part) in der Klammer haben.
     */
    public int countDefinitionsWithPartInBrace(String part) {
        int count = 0;
        for (EnumDefinition def : enumDefinitons) {
            // Definitions without brackets hold an empty string here, so an empty part counts
            // every definition.
            if (def.getBraceContent().contains(part)) {
                count++;
            }
        }
        return count;
    }
}
