/*
 * Declares the window operations: show, quit, request focus, and ask whether to quit or which
 * GameType to start.
 */
package de.lormetia.pentris.ui;

import de.lormetia.pentris.logic.GameType;

public interface Gui {

    boolean askUserToQuit();

    void show();

    void quit();

    GameType askUserToStartANewGame();

    void getToFront();

}
