package de.lormetia.swing.ui.dialogs;

import de.lormetia.swing.ui.dialogs.base.AbstractDialogBase;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Die Klasse DialogHelper bietet Methoden zum Hinzufügen von allgemeinen
 * Dialogfunktionen an.
 * 
 * Ein Esc-Druck im Fenster macht das Fenster unsichtbar und gibt es frei bzw.
 * führt die übergebene Aktion aus.
 */
public class DialogHelper
{
	private DialogHelper ()
	{
		// Dient zur Verhinderung des direkten Instanziierens dieser Klasse.
	}

	/**
	 * Fügt dem Dialog die Esc-Funktion hinzu.
	 */
    public static void addEscapeBehaviourForJDialog(final JDialog jdialog) 
    {
    	final JRootPane rootPane = jdialog.getRootPane();
		addEscapeBehaviour(rootPane, jdialog);
    }

	/**
	 * Fügt dem Frame die Esc-Funktion hinzu.
	 */
    public static void addEscapeBehaviourForJFrame(final JFrame frame) 
    {
    	final JRootPane rootPane = frame.getRootPane();
		addEscapeBehaviour(rootPane, frame);
    }
    
    /**
     * The default Esc action for plain windows hides the window and then disposes it.
     */
    private static void addEscapeBehaviour(JRootPane rootPane, final Window window)
    {
    	addEscapeBehaviour(rootPane, window, new Runnable()
    	{
			@Override
			public void run()
			{
				window.setVisible(false);
                window.dispose();
			}
    	});
    }

	/**
	 * Fügt den Escape-Default-Quit-Listener hinzu.
	 */
    public static void addEscapeBehaviourForDialogBase(final AbstractDialogBase dialogBase) 
    {
    	final JRootPane rootPane = dialogBase.getRootPane();
		// Esc is handed to the dialog base's own close or quit logic instead of disposing the
		// window here.
		addEscapeBehaviour(rootPane, dialogBase.getWindow(), () -> dialogBase.closeOrCallQuitter());
    }

	private static void addEscapeBehaviour(JRootPane rootPane, final Window window, final Runnable action)
	{
		final String exitKey = "ESCAPE"; 
		
    	// Binding to the root pane with WHEN_IN_FOCUSED_WINDOW makes Esc fire no matter which
    	// child component has focus.
    	int condition = JComponent.WHEN_IN_FOCUSED_WINDOW;

        // The key name links the input map entry to the action map entry below. Both must use the
        // same string. Binding again on the same root pane replaces the earlier action.
        rootPane.getInputMap(condition).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), exitKey);
        
        AbstractAction exitAction = new AbstractAction() {

        	private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e)
            {
            	action.run();
            }
        };
        rootPane.getActionMap().put(exitKey, exitAction);
	}

}
