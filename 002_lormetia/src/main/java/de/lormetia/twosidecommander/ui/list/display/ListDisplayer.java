/*
 * Base class for a vertically laid out list of element displayers with keyboard-style navigation
 * over one active element. A subclass fills the list in readAndShowListImplementation through
 * removeAllListElementsFromPanel and addElementToPanel, and readAndShowList then makes the first
 * element active. The active element is held by reference, showActive highlights it and shows
 * every other element normally, and each navigation method moves it and then calls showActive.
 * setScroll must be called before any repaint, because repaintPanel works on the scroll pane and a
 * null one throws a NullPointerException.
 */
package de.lormetia.twosidecommander.ui.list.display;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.twosidecommander.ui.list.display.element.ListElementDisplayer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public abstract class ListDisplayer {
	private final JPanel panel;
	private final List<ListElementDisplayer> listElementDisplayers;
	private JScrollPane displayScroll;
	/**
	 * Tracked by reference, and navigation finds its position with indexOf, so it must be an
	 * element of listElementDisplayers to be moved.
	 */
	private ListElementDisplayer activeElementDisplayer;

	/**
	 * Number of rows that pageUp and pageDown move, clamped to the list bounds.
	 */
	private static final int PAGE_DELTA = 15;

	public ListDisplayer() {
		this.panel = new JPanel();
		this.listElementDisplayers = new ArrayList<ListElementDisplayer>();
		initPanel();
	}
	
	private void initPanel() {
		panel.setLayout(new VerticalLayout(5, 3));
		GuiTools.createTitle(panel);
	}

	public void setScroll(JScrollPane displayScroll) {
		this.displayScroll = displayScroll;
	}

	/**
	 * The active element is reset to the first entry only when the list is non-empty, and an empty
	 * list leaves it unchanged.
	 */
	public final void readAndShowList() {
		readAndShowListImplementation();
		if (!listElementDisplayers.isEmpty()) {
			activeElementDisplayer = listElementDisplayers.get(0);
		}
		repaintPanel();
	}

	protected abstract void readAndShowListImplementation();
	
	/**
	 * Clears the Swing panel and the displayer list together so that both stay in step.
	 */
	protected final void removeAllListElementsFromPanel() {
		panel.removeAll();
		listElementDisplayers.clear();
	}

	/**
	 * Adds to the panel and to the list in the same order, so a list index matches the on-screen
	 * row.
	 */
	protected final void addElementToPanel(ListElementDisplayer elementDisplayer) {
		panel.add(elementDisplayer.getPanel());
		listElementDisplayers.add(elementDisplayer);
	}

	protected final void repaintPanel() {
		panel.repaint();
		panel.validate();
		panel.invalidate();
		displayScroll.repaint();
		displayScroll.validate();
		displayScroll.invalidate();
	}
	
	protected final void scrollToTop() {
		GuiTools.scrollScrollbarToMinimumLater(displayScroll);
	}
	

	public final JPanel getPanel() {
		return panel;
	}

	/**
	 * Compares each element with equals against the active one, so exactly the matching element is
	 * highlighted.
	 */
	public final void showActive() {
		for (ListElementDisplayer listElementDisplayer : listElementDisplayers) {
			if (listElementDisplayer.equals(activeElementDisplayer)) {
				listElementDisplayer.showHighlighted();
			}
			else {
				listElementDisplayer.showNormal();
			}
		}
		showActiveImplementation();
		repaintPanel();
	}
	
	protected abstract void showActiveImplementation();

	public final void showInactive() {
		for (ListElementDisplayer listElementDisplayer : listElementDisplayers) {
			listElementDisplayer.showNormal();
		}
		showInactiveImplementation();
		repaintPanel();
	}
	
	protected abstract void showInactiveImplementation();

	/**
	 * Moves one row up, and nothing happens at index 0 or when the active element is not found,
	 * since indexOf then gives -1.
	 */
	public void up() {
		int currentIndex = listElementDisplayers.indexOf(activeElementDisplayer);
		if (currentIndex > 0) {
			currentIndex = currentIndex - 1;
			activeElementDisplayer = listElementDisplayers.get(currentIndex);
			showActive();
		}
	}

	/**
	 * Moves one row down only when the active element is found and is not the last one.
	 */
	public void down() {
		int currentIndex = listElementDisplayers.indexOf(activeElementDisplayer);
		boolean found = currentIndex != -1;
		boolean notAtHighestIndex = currentIndex < listElementDisplayers.size() - 1;
		if (found && notAtHighestIndex) {
			currentIndex = currentIndex + 1;
			activeElementDisplayer = listElementDisplayers.get(currentIndex);
			showActive();
		}
	}

	/**
	 * Expects a non-empty list, because get(0) throws IndexOutOfBoundsException on an empty one.
	 */
	public void home() {
		activeElementDisplayer = listElementDisplayers.get(0);
		showActive();
	}

	public void end() {
		activeElementDisplayer = listElementDisplayers.get(listElementDisplayers.size() - 1);
		showActive();
	}

	/**
	 * Example: index 20 becomes 5, while index 7 gives -8 and is clamped to 0.
	 */
	public void pageUp() {
		int currentIndex = listElementDisplayers.indexOf(activeElementDisplayer);
		if (currentIndex > 0) {
			currentIndex = currentIndex - PAGE_DELTA;
			if (currentIndex < 0) {
				currentIndex = 0;
			}
			activeElementDisplayer = listElementDisplayers.get(currentIndex);
			showActive();
		}
	}

	/**
	 * Example with 30 elements: index 10 becomes 25, while index 20 gives 35 and is clamped to 29.
	 */
	public void pageDown() {
		int currentIndex = listElementDisplayers.indexOf(activeElementDisplayer);
		boolean found = currentIndex != -1;
		boolean notAtHighestIndex = currentIndex < listElementDisplayers.size() - 1;
		if (found && notAtHighestIndex) {
			currentIndex = currentIndex + PAGE_DELTA;
			if (currentIndex > listElementDisplayers.size() - 1) {
				currentIndex = listElementDisplayers.size() - 1;
			}
			activeElementDisplayer = listElementDisplayers.get(currentIndex);
			showActive();
		}
	}
}
