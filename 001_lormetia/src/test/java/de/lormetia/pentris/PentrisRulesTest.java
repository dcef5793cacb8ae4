/*
 * Checks the game rules directly on the logic classes, without the start dialog. Stones built from
 * row/column pairs are turned and moved against a GameField, and full rows are cleared. A running
 * GameLoop scores a four-row clear. HighScore sorts its entries and reads them back from its file.
 * user.home points to a temporary directory, so the high-score file is written there.
 */
package de.lormetia.pentris;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.pentris.logic.Constants;
import de.lormetia.pentris.logic.Coordinate;
import de.lormetia.pentris.logic.GameType;
import de.lormetia.pentris.logic.field.GameField;
import de.lormetia.pentris.logic.gameLoop.GameLoop;
import de.lormetia.pentris.logic.highscore.HighScore;
import de.lormetia.pentris.logic.highscore.HighScoreElement;
import de.lormetia.pentris.logic.stones.Stone;
import de.lormetia.pentris.ui.NextStonePanel;
import de.lormetia.pentris.ui.PentrisColorizer;
import de.lormetia.pentris.ui.PentrisPanel;
import de.lormetia.pentris.ui.gameloop.GameLoopGui;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Die Regeln, auf denen das Spiel ruht: Drehen und Anstoßen der Steine, volle Reihen und Punkte,
 * die Highscoreliste.
 */
class PentrisRulesTest {

    @TempDir
    static Path home;

    @BeforeAll
    static void setHome() {
        System.setProperty("user.home", home.toString());
    }

    @Test
    void stoneTurnsAroundItsMiddleUnlessAWallOrAStoneIsInTheWay() {
        // After the turn, the three cells of row 10 lie in column 5, rows 8 to 10, and 9/6 stays
        // beside the middle one.
        Stone t = stone(10, 5, 10, 6, 10, 7, 9, 6);
        assertTrue(t.turn(new GameField()));
        assertEquals(Set.of("8/5", "9/5", "10/5", "9/6"), cells(t));

        Stone blockedByStone = stone(10, 5, 10, 6, 10, 7, 9, 6);
        GameField field = new GameField();
        // A single taken cell at 8/5, one of the target cells, makes turn return false and leaves
        // the stone as it was.
        field.insertStone(stone(8, 5));
        assertFalse(blockedByStone.turn(field));
        assertEquals(Set.of("10/5", "10/6", "10/7", "9/6"), cells(blockedByStone));

        // A vertical bar in column 0 cannot turn at the left wall; the refused turn changes
        // nothing.
        Stone iAtTheWall = stone(5, 0, 6, 0, 7, 0, 8, 0);
        assertFalse(iAtTheWall.turn(new GameField()));
        assertEquals(Set.of("5/0", "6/0", "7/0", "8/0"), cells(iAtTheWall));
    }

    @Test
    void stoneStopsAtTheWallsTheBottomAndOtherStones() {
        GameField field = new GameField();
        // The taken cell 4/3 blocks the moves below that start next to it or above it.
        field.insertStone(stone(4, 3));

        assertFalse(stone(5, 0).moveLeft(field));
        assertFalse(stone(5, Constants.COLS - 1).moveRight(field));
        assertFalse(stone(0, 6).drop(field));
        // 4/4 cannot move left into 4/3, and 5/3 cannot drop onto it. Failed moves leave the cells
        // unchanged.
        Stone blocked = stone(4, 4, 5, 4);
        assertFalse(blocked.moveLeft(field));
        assertFalse(stone(5, 3).drop(field));
        assertEquals(Set.of("4/4", "5/4"), cells(blocked));

        // 5/4 and 6/4 drop to 4/4 and 5/4, and then move right to 4/5 and 5/5.
        Stone free = stone(5, 4, 6, 4);
        assertTrue(free.drop(field));
        assertTrue(free.moveRight(field));
        assertEquals(Set.of("4/5", "5/5"), cells(free));
    }

    @Test
    void fullRowsVanishAndTheRowsAboveComeDown() {
        GameField field = new GameField();
        // Rows 0 and 2 are full; the single cells at 1/3 and 3/7 must survive.
        field.insertStone(fullRows(0, 2));
        field.insertStone(stone(1, 3, 3, 7));

        // The cleared rows come back top first. Every row above a cleared one moves down once per
        // cleared row below it: 1/3 goes to 0/3, and 3/7 goes down two rows to 1/7.
        assertEquals(List.of(2, 0), field.deleteFullLines());
        assertFalse(field.isFree(0, 3));
        assertFalse(field.isFree(1, 7));
        assertTrue(field.isFree(0, 4));
        assertTrue(field.isFree(2, 7));
        // Filling rows 0 and 1 completely, the two leftover cells included, clears them both and
        // empties the field.
        field.insertStone(fullRows(0, 1));
        assertEquals(List.of(1, 0), field.deleteFullLines());
        assertTrue(field.isEmpty());
    }

    @Test
    void clearingFourRowsScoresTheRowsTheirHeightAndTheManyRowsBonus() throws Exception {
        GameField field = new GameField();
        PentrisColorizer colorizer = new PentrisColorizer();
        JLabel pointLabel = new JLabel("0");
        GameLoopGui gui = new GameLoopGui(new JFrame(), null, new PentrisPanel(colorizer, field),
                new NextStonePanel(colorizer), pointLabel, new JPanel(), colorizer);
        // The loop plays Tetris with a callback that does nothing; it runs on its own thread, and
        // the pause gives that thread time to start before the field is changed.
        GameLoop gameLoop = new GameLoop(GameType.TETRIS, field, gui, () -> {});
        new Thread(gameLoop).start();
        Thread.sleep(300);
        field.insertStone(fullRows(0, 1, 2, 3));
        // freeFall drops the current stone; its landing triggers the clearing of rows 0 to 3.
        gameLoop.freeFall();

        long end = System.currentTimeMillis() + 10000;
        // Polls up to 10 seconds for the label to leave "0", then stops the loop.
        while (pointLabel.getText().equals("0") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        gameLoop.quit();
        // 3 für den Stein, 13 * (24 - Reihe) * (4 + 1) je Reihe 3, 2, 1, 0 und 512 für die vierte Reihe.
        assertEquals(3 + 65 * (21 + 22 + 23 + 24) + 512, Integer.parseInt(pointLabel.getText().replaceAll("\\D", "")));
        // The four full rows are gone, so 0/0 is free, yet other cells remain set in the field.
        assertTrue(field.isFree(0, 0) && !field.isEmpty());
    }

    @Test
    void highScoresAreSortedByScoreAndReadBackFromTheirFile() {
        // The file name resolves under the temporary home, so the list starts empty.
        HighScore highScore = new HighScore("highscore.test");
        highScore.load();
        assertTrue(highScore.getElements().isEmpty());
        highScore.addUserScore(100, "Anna");
        highScore.addUserScore(300, "Bert");
        highScore.addUserScore(100, "Carl");
        // 301 beats every entry and gets place 1, and 200 places below 300 at 2. 100 ties with two
        // entries and places after both, at 4.
        assertEquals(1, highScore.determinePlace(301));
        assertEquals(2, highScore.determinePlace(200));
        assertEquals(4, highScore.determinePlace(100));
        highScore.save();

        // A new instance reads the saved file. Entries come back sorted by falling score, and the
        // equal scores of Anna and Carl keep the order in which they were added.
        HighScore readBack = new HighScore("highscore.test");
        readBack.load();
        List<String> entries = new ArrayList<>();
        for (HighScoreElement element : readBack.getElements()) {
            entries.add(element.getName() + " " + element.getScore() + " " + element.getDate());
        }
        String today = highScore.getElements().get(0).getDate().toString();
        assertEquals(List.of("Bert 300 " + today, "Anna 100 " + today, "Carl 100 " + today), entries);
    }

    /**
     * Takes row/column pairs, so stone(4, 4, 5, 4) has cells 4/4 and 5/4; an odd count of numbers
     * throws.
     */
    private static Stone stone(int... rowsAndCols) {
        List<Coordinate> coordinates = new ArrayList<>();
        for (int index = 0; index < rowsAndCols.length; index += 2) {
            coordinates.add(new Coordinate(rowsAndCols[index], rowsAndCols[index + 1]));
        }
        return new Stone(null, "00BB00", 0, GameType.TETRIS, coordinates);
    }

    /**
     * Puts every column of each listed row into one stone, so inserting it fills those rows
     * completely.
     */
    private static Stone fullRows(int... rows) {
        List<Coordinate> coordinates = new ArrayList<>();
        for (int row : rows) {
            for (int col = 0; col < Constants.COLS; col++) {
                coordinates.add(new Coordinate(row, col));
            }
        }
        return new Stone(null, "FF0000", 0, GameType.TETRIS, coordinates);
    }

    /**
     * The "row/col" strings let positions be compared without regard to order.
     */
    private static Set<String> cells(Stone stone) {
        Set<String> cells = new HashSet<>();
        for (Coordinate coordinate : stone.getCoordinates()) {
            cells.add(coordinate.getRow() + "/" + coordinate.getCol());
        }
        return cells;
    }
}
