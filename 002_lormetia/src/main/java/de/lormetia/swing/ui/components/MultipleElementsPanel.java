package de.lormetia.swing.ui.components;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JPanel;

/**
 * Ordnet die Elemente zeilenweise in einem Raster mit der angegebenen Anzahl Spalten an. Das
 * Raster steht oben im Panel, die Elemente werden also nicht in die Höhe gezogen.
 */
public class MultipleElementsPanel<T extends Component> extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * @param columns Anzahl der Spalten, die Zahl der Zeilen ergibt sich aus der Zahl der Elemente.
     * @param gap Abstand in Pixeln zwischen den Elementen, waagerecht wie senkrecht.
     */
    public MultipleElementsPanel(List<T> elements, int columns, int gap) {
        // Zero rows lets GridLayout add rows as needed. columns must not be 0 as well, since
        // GridLayout rejects both counts being zero.
        JPanel grid = new JPanel(new GridLayout(0, columns, gap, gap));
        for (T element : elements) {
            grid.add(element);
        }
        setLayout(new BorderLayout());
        // An empty list leaves an empty grid at the top.
        add(grid, BorderLayout.NORTH);
    }
}
