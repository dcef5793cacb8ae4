/*
 * Builds filter dialog lines from their saved text form "index|kind|description|parameter", turns
 * them with RealFilterCreater into a combination and applies it with MethodCombination to the
 * numbers 1 to 10. The gateway maps descriptions to types and the method factory builds predicates
 * for them. The tests check operator precedence, negated groups, rejected incomplete input, a
 * duplicate description, and that lines write themselves back unchanged.
 */
package de.lormetia.swing.ui.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.lormetia.basics.io.FineFileWriter;
import de.lormetia.swing.ui.filter.dialog.FilterCombinationLine;
import de.lormetia.swing.ui.filter.dialog.creation.RealFilterCreater;
import de.lormetia.swing.ui.filter.exceptions.FilterException;
import de.lormetia.swing.ui.filter.method.FilterMethodFabricable;
import de.lormetia.swing.ui.filter.method.Method;
import de.lormetia.swing.ui.filter.method.MethodCombination;
import de.lormetia.swing.ui.filter.method.combination.CombinationElementList;
import de.lormetia.swing.ui.filter.project.gateway.FilterGateway;
import de.lormetia.swing.ui.filter.project.gateway.data.DescriptionAndFilterType;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Die Zeilen des Filterdialogs, wie sie gespeichert werden, ergeben über RealFilterCreater und
 * MethodCombination die Indizes (ab 1) der Zahlen 1 bis 10, die der Filter annimmt.
 */
class FilterCombinationTest {

    /**
     * Because the numbers are 1 to 10, each 1-based index equals its number, so results read as
     * numbers.
     */
    private static final List<Integer> NUMBERS = List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);

    /** "gerade" ohne Parameter, "größer als" und "teilbar durch" mit einer Zahl als Parameter. */
    private final FilterGateway<Integer, String> gateway = new FilterGateway<>(
            List.of(new DescriptionAndFilterType<>("gerade", "EVEN")),
            List.of(new DescriptionAndFilterType<>("größer als", "GREATER"),
                    new DescriptionAndFilterType<>("teilbar durch", "DIVISIBLE"))) {
        @Override
        public boolean isFilterCombinedMethods() {
            // Combined methods are switched on; setRealFilter does nothing because the tests build
            // the filter directly.
            return true;
        }

        @Override
        public void setRealFilter(CombinationElementList<Integer> filterElements) {
        }
    };

    private final FilterMethodFabricable<Integer, String> methods = new FilterMethodFabricable<>() {
        @Override
        public Method<Integer> buildMethod(String type) {
            // The type is ignored, as "gerade" is the only method without a parameter.
            return accepting(number -> number % 2 == 0);
        }

        @Override
        public Method<Integer> buildInputMethod(String type, String parameter) {
            // The parameter text becomes the number to compare with; every type other than GREATER
            // is taken as divisibility.
            int value = Integer.parseInt(parameter);
            if (type.equals("GREATER")) {
                return accepting(number -> number > value);
            }
            return accepting(number -> number % value == 0);
        }
    };

    @Test
    void unionBindsTighterThanIntersectionAndNegationTakesOneOperand() {
        // (gerade ODER größer als 4) UND NICHT teilbar durch 3; bände UND stärker, käme die 6 hinzu.
        assertEquals(List.of(2, 4, 5, 7, 8, 10), filter(
                "0|METHOD|gerade",
                "1|UNION",
                "2|PARAMISED METHOD|größer als|4",
                "3|INTERSECTION",
                "4|NOT PARAMISED METHOD|teilbar durch|3"));
        // gerade UND (größer als 7 ODER teilbar durch 3); bände UND stärker, kämen 3 und 9 hinzu.
        assertEquals(List.of(6, 8, 10), filter(
                "0|METHOD|gerade",
                "1|INTERSECTION",
                "2|PARAMISED METHOD|größer als|7",
                "3|UNION",
                "4|PARAMISED METHOD|teilbar durch|3"));
    }

    @Test
    void negatedBraceNegatesTheWholeGroup() {
        // Inside the group, even or greater than 7 gives 2, 4, 6, 8, 9, 10; the NOT( brace negates
        // all of it, leaving 1, 3, 5, 7.
        List<Integer> result = filter(
                "0|NOT(",
                "1|METHOD|gerade",
                "2|UNION",
                "3|PARAMISED METHOD|größer als|7",
                "4|)");
        assertEquals(List.of(1, 3, 5, 7), result);
    }

    @Test
    void incompleteCombinationsAreRejected() {
        // A combination starting with an operator and one with an unclosed brace both fail.
        assertThrows(FilterException.class, () -> filter("0|UNION", "1|METHOD|gerade"));
        assertThrows(FilterException.class, () -> filter("0|(", "1|METHOD|gerade"));
        // "gerade" appears in both lists, so the gateway's constructor throws.
        assertThrows(RuntimeException.class, () -> new FilterGateway<Integer, String>(
                List.of(new DescriptionAndFilterType<>("gerade", "EVEN")),
                List.of(new DescriptionAndFilterType<>("gerade", "GREATER"))) {
            @Override
            public boolean isFilterCombinedMethods() {
                return true;
            }

            @Override
            public void setRealFilter(CombinationElementList<Integer> filterElements) {
            }
        }, "eine Beschreibung darf nur einmal vorkommen");
    }

    @Test
    void savedLinesAreWrittenAsTheyWereRead(@TempDir Path directory) throws Exception {
        List<String> saved = List.of(
                "0|NOT(",
                "1|NOT METHOD|gerade",
                "2|INTERSECTION",
                "3|PARAMISED METHOD|teilbar durch|5",
                "4|)");
        Path file = directory.resolve("test.filter");
        FineFileWriter writer = new FineFileWriter(file.toString());
        for (FilterCombinationLine<Integer, String> line : lines(saved)) {
            // Each line writes its own saved form; the file must equal the input line by line.
            line.write(writer);
        }
        writer.close();
        assertEquals(saved, Files.readAllLines(file, StandardCharsets.UTF_8));
    }

    private List<Integer> filter(String... savedLines) {
        RealFilterCreater<Integer, String> creater = new RealFilterCreater<>(methods,
                lines(List.of(savedLines)), gateway);
        return new MethodCombination<>(creater.createRealFilter()).buildFilter(NUMBERS);
    }

    private List<FilterCombinationLine<Integer, String>> lines(List<String> savedLines) {
        // All lines share one panel, and lines.size() gives each its position 0, 1, 2 in turn.
        JPanel combinationPanel = new JPanel();
        List<FilterCombinationLine<Integer, String>> lines = new ArrayList<>();
        for (String savedLine : savedLines) {
            lines.add(new FilterCombinationLine<>(combinationPanel, lines.size(), gateway, null, savedLine));
        }
        return lines;
    }

    private static Method<Integer> accepting(IntPredicate predicate) {
        // Returns the 1-based indices of the elements the predicate accepts.
        return list -> {
            List<Integer> indices = new ArrayList<>();
            for (int index = 0; index < list.size(); index++) {
                if (predicate.test(list.get(index))) {
                    indices.add(index + 1);
                }
            }
            return indices;
        };
    }
}
