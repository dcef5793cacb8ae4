/*
 * Draws the 13-column by 24-row playing field in 31-pixel cells. It paints occupied cells from the
 * shared GameField, then the current stone, then an optional grid. Rows are flipped with 23 minus
 * the row, so field row 0 is drawn at the bottom. Each setter stores its value and repaints.
 */
package de.lormetia.pentris.ui;

import de.lormetia.pentris.logic.Coordinate;
import de.lormetia.pentris.logic.field.GameField;
import de.lormetia.pentris.logic.stones.Stone;
import de.lormetia.swing.ui.colors.Colorizer;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

public class PentrisPanel extends JPanel {

    private static final long serialVersionUID = 3466625716141953648L;

    private Colorizer colorizer;
    private volatile GameField field;
    private Stone stone;
    private boolean paintStone;
    private boolean showGrid;

    public PentrisPanel(Colorizer colorizer, GameField field) {
        this.colorizer = colorizer;
        this.field = field;
        paintStone = true;
        showGrid = true;
        colorizer.setColors(this);
        // Runs after colorizer.setColors, so the black background wins.
        setBackground(Color.BLACK);
    }

    /**
     * Until a stone has been set, nothing is drawn, not even occupied field cells.
     * paintStone=false hides only the falling stone and leaves the field visible.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (stone != null) {
            paintField(g);
            if (paintStone) {
                paintStone(g);
            }
            if (showGrid) {
                paintGrid(g);
            }
        }
    }

    /**
     * Checks all 312 cells. For example, an occupied cell at row 0, col 2 flips to row 23 and is
     * filled at x=62, y=713.
     */
    private void paintField(Graphics g) {
        for (int row = 0; row < 24; row++) {
            for (int col = 0; col < 13; col++) {
                if (! field.isFree(row, col)) {
                    String hexColor = field.getColor(row, col);
                    Color color = colorizer.hexColorToJavaColor(hexColor);
                    // Die Reihe muss umgedreht werden, damit auf dem Feld
                    // die Reihenummer 0 ganz unten ist.
                    int newRow = 23 - row;
                    int x = col * 31;
                    int y = newRow * 31;
                    g.setColor(color);
                    g.fillRect(x, y, 31, 31);
                }
            }
        }
    }

    /**
     * The stone is drawn after the field, so its cells cover any field color at the same position.
     */
    private void paintStone(Graphics g) {
        String hexColor = stone.getColor();
        Color color = colorizer.hexColorToJavaColor(hexColor);
        for (Coordinate coordinate : stone.getCoordinates()) {
            // Die Reihe muss umgedreht werden, damit auf dem Feld
            // die Reihenummer 0 ganz unten ist.
            int newRow = 23 - coordinate.getRow();
            int x = coordinate.getCol() * 31;
            int y = newRow * 31;
            g.setColor(color);
            g.fillRect(x, y, 31, 31);
        }
    }

    /**
     * Draws 25 horizontal and 14 vertical lines over the 403×744 area. Each line is doubled one
     * pixel up or left to make it 2 pixels thick, and at index 0 that extra line falls at -1,
     * outside the panel.
     */
    private void paintGrid(Graphics g) {
        g.setColor(Color.WHITE);

        int cols = 13;
        int rows = 24;
        int x1 = 0;
        int x2 = cols * 31;
        int y1 = 0;
        int y2 = rows * 31;
        for (int i = 0; i <= rows; i++) {
            int y = i * 31;
            g.drawLine(x1, y, x2, y);
            g.drawLine(x1, y - 1, x2, y - 1);
        }
        for (int i = 0; i <= cols; i++) {
            int x = i * 31;
            g.drawLine(x, y1, x, y2);
            g.drawLine(x - 1, y1, x - 1, y2);
        }
    }

    /**
     * Passing null blanks the whole panel on the next repaint.
     */
    public void setStone(Stone stone) {
        this.stone = stone;
        repaint();
    }

    public void setPaintStone(boolean paintStone) {
        this.paintStone = paintStone;
        repaint();
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
        repaint();
    }

}
