/*
 * Checks on the Swing event thread that a JTable over a LogFileTableModel follows a refill. The
 * table is built with one entry, then the model is cleared and filled with five. The table must
 * then be exactly five rows high, and the window is disposed afterwards.
 */
package de.lormetia.swing.ui.dialogs.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.lormetia.basics.logging.LogEntry;

import java.awt.EventQueue;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/**
 * Eine Tabelle auf dem Modell der Logdatei passt sich an, wenn das Modell geleert und neu gefüllt
 * wird, wie beim Filtern und beim Umkehren der Reihenfolge.
 */
class LogFileTableModelTest {

    /**
     * The table and fill both use this single model instance, so every refill reaches the table
     * shown in the frame.
     */
    private final LogFileTableModel model = new LogFileTableModel();
    private JFrame frame;
    private JTable table;

    @Test
    void theTableFollowsARefilledModel() throws Exception {
        EventQueue.invokeAndWait(() -> {
            fill(1);
            table = new JTable(model);
            frame = new JFrame("Logdatei");
            frame.add(new JScrollPane(table));
            frame.pack();
            frame.setVisible(true);
        });
        EventQueue.invokeAndWait(() -> fill(5));
        try {
            // Reading the height in a later event-thread task lets work queued by the refill run
            // first; five entries give 5 times the row height.
            EventQueue.invokeAndWait(() -> assertEquals(5 * table.getRowHeight(), table.getHeight()));
        } finally {
            // Disposing in finally closes the window even when the assertion fails.
            EventQueue.invokeAndWait(() -> frame.dispose());
        }
    }

    private void fill(int numberOfEntries) {
        // Clearing first makes fill replace the rows, so fill(5) after fill(1) gives five rows,
        // not six.
        model.clear();
        for (int index = 0; index < numberOfEntries; index++) {
            model.addEntry(new LogEntry("18.12.2026", "10:00:00", "Klasse", "methode", "1", "Nachricht " + index));
        }
    }
}
