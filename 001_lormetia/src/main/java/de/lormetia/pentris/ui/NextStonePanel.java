/*
 * Preview panel that draws one stone centered in a 5×5 grid of 31-pixel cells, with an optional
 * white grid on top. Callers hand in the stone through setNextStone and switch the grid through
 * setShowGrid, and each setter triggers a repaint. While painting, the stone's field rows are
 * flipped the same way PentrisPanel flips them, using 23 minus the row. The stone's bounding box
 * is then shifted so it sits inside the 5×5 area.
 */
package de.lormetia.pentris.ui;

import de.lormetia.pentris.logic.Coordinate;
import de.lormetia.pentris.logic.stones.Stone;
import de.lormetia.swing.ui.colors.Colorizer;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

public class NextStonePanel extends JPanel {

    private static final long serialVersionUID = -5317026944356679440L;

    /**
     * This is a compile-time switch, and while it is false debugPrint writes nothing.
     */
    private static final boolean DEBUG = false;

    private Stone stone;
    private Colorizer colorizer;
    private boolean showGrid;

    public NextStonePanel(Colorizer colorizer) {
        this.colorizer = colorizer;
        colorizer.setColors(this);
        // This call comes after colorizer.setColors, so the black background overrides whatever
        // background the colorizer set.
        setBackground(Color.BLACK);
        showGrid = true;
    }

    /**
     * Until a stone has been set, the panel only clears itself, so no grid is drawn either.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (stone != null) {
            paintStone(g);
            if (showGrid) {
                paintGrid(g);
            }
            paintStoneName(g);
        }
    }

    private void paintStoneName(Graphics g) {
    }

    /**
     * There are two passes. The first finds the stone's bounding box and the centering offsets,
     * and the second maps each cell into the 5×5 area and fills it with the stone's color.
     */
    private void paintStone(Graphics g) {
        String hexColor = stone.getColor();
        Color color = colorizer.hexColorToJavaColor(hexColor);
        // The extremes start at the opposite integer limits, so the first coordinate sets both the
        // minimum and the maximum.
        int maxRow = Integer.MIN_VALUE;
        int minRow = Integer.MAX_VALUE;
        int maxCol = Integer.MIN_VALUE;
        int minCol = Integer.MAX_VALUE;
        for (Coordinate coordinate : stone.getCoordinates()) {
            int row = coordinate.getRow();
            if (row < minRow) {
                minRow = row;
            }
            if (row > maxRow) {
                maxRow = row;
            }
            int col = coordinate.getCol();
            if (col < minCol) {
                minCol = col;
            }
            if (col > maxCol) {
                maxCol = col;
            }
        }
        debugPrint("Minimal und Maximalwerte: minRow=" + minRow + ", maxRow=" + maxRow + ", minCol=" + minCol + ", maxCol=" + maxCol);
        // Flipping swaps the roles of the bounds: tempNewMaxRow, built from maxRow, is the smaller
        // flipped value. For field rows 20..22 it gives tempNewMaxRow=1 and tempNewMinRow=3.
        int tempNewMaxRow = 23 - maxRow;
        int tempNewMinRow = 23 - minRow;
        debugPrint("Minimal und Maximalwerte nach drehen: minRow=" + tempNewMinRow + ", maxRow=" + tempNewMaxRow + ", minCol=" + minCol + ", maxCol=" + maxCol);
        // Each offset is half the unused cells, rounded down by integer division. For the columns,
        // cols 5..6 have width 2, so leftOverCols=(5-2)/2=1. For the rows, the expression in
        // brackets comes out negative: rows 20..22 give 1+1-3=-1, so leftOverRows=(5+1)/2=3.
        int leftOverRows = (5 - (tempNewMaxRow + 1 - tempNewMinRow)) / 2;
        int leftOverCols = (5 - (maxCol + 1 - minCol)) / 2;
        debugPrint("Leftovers: leftOverRow=" + leftOverRows + ", leftOverCol=" + leftOverCols);

        // Worked example with rows 20..22 and cols 5..6. Row 20 flips to 3, minus 3 gives 0, plus
        // 3 gives 3. Row 22 flips to 1, then -2, then 1. So the rows land on 1..3. Col 5 maps to 1
        // and col 6 maps to 2, which puts the cells at x=31 and x=62.
        for (Coordinate coordinate : stone.getCoordinates()) {
            // Erst die Reihe behandeln, dann die Spalte.
            int row = coordinate.getRow();
            debugPrint("row vorher : " + row);
            // Die Reihe drehen, hochrechnen
            row = 23 - row;
            debugPrint("row nach umdrehen: " + row);
            // Die Reihe nach ganz unten bewegen.
            row = row - tempNewMinRow;
            // Und dann noch die übrigen Reihen mit in das grid reinholen.
            row = row + leftOverRows;
            debugPrint("row nachher: " + row);

            // Anschließend die Spalte anpassen.
            int col = coordinate.getCol();
            debugPrint("col vorher : " + col);
            col = col - minCol;
            col = col + leftOverCols;
            debugPrint("col nachher: " + col);

            int x = col * 31;
            int y = row * 31;
            g.setColor(color);
            g.fillRect(x, y, 31, 31);
        }
    }

    private void debugPrint(String message) {
        if (DEBUG) {
            System.out.println(message);
        }
    }

    /**
     * Draws six lines per direction, at multiples of 31. Each line is 186 pixels long, wider than
     * the 156×156 size PentrisGui gives this panel. Every line is drawn twice, once one pixel
     * above or left of the other, which makes it 2 pixels thick.
     */
    private void paintGrid(Graphics g) {
        g.setColor(Color.WHITE);

        int cols = 5;
        int rows = 5;
        int x1 = 0;
        int x2 = (cols + 1) * 31;
        int y1 = 0;
        int y2 = (rows + 1) * 31;
        for (int i = 0; i <= rows; i++) {
            int y = i * 31;
            g.drawLine(x1, y, x2, y);
            y--;
            g.drawLine(x1, y, x2, y);
        }
        // This loop also uses rows as its count, which works here because rows and cols are both
        // 5.
        for (int i = 0; i <= rows; i++) {
            int x = i * 31;
            g.drawLine(x, y1, x, y2);
            x--;
            g.drawLine(x, y1, x, y2);
        }
    }

    /**
     * Passing null empties the panel on the next repaint, because paintComponent skips drawing
     * when there is no stone.
     */
    public void setNextStone(Stone stone) {
        this.stone = stone;
        repaint();
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
        repaint();
    }

}
