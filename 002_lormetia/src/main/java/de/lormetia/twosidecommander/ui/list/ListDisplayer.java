/*
 * Abstract Swing list view that stacks element displayers in a vertical panel inside a scroll
 * pane, with a summary line below it. It tracks one active element as a cursor and, separately, a
 * set of selected elements. Clicks, shift-clicks, navigation methods, insert toggling and select
 * or deselect all change these two. Highlighting appears only while the list is flagged active.
 * Subclasses supply the elements and change the underlying data for append, remove and move. Each
 * such change stores the cursor and scroll position, rebuilds the panel through readAndShowList
 * and then restores them. The click reactor and long-time process informer must be set before the
 * list is read or clicked.
 */
package de.lormetia.twosidecommander.ui.list;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.logic.LongTimeProcessInformer;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.twosidecommander.ui.data.ListDisplayerClickReactor;
import de.lormetia.twosidecommander.ui.list.data.ListElementMoveReactor;
import de.lormetia.twosidecommander.ui.list.element.ListElementDisplayer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public abstract class ListDisplayer implements ListElementMoveReactor {

	private static final Color BOTTOM_LINE_BACKGROUND_COLOR = new Color(230, 230, 230);
	private static final int LIST_ELEMENT_DISTANCE = 0;
	private static final int PAGE_DELTA = 25;

	private final JPanel panel = new JPanel();
	/**
	 * Current element displayers in display order; indexes into this list drive navigation, range
	 * selection and scroll position.
	 */
	private final List<ListElementDisplayer> listElementDisplayers;
	/**
	 * Created in a field initializer, so it already wraps the panel when the constructor runs
	 * init.
	 */
	private final JScrollPane listScroll = GuiTools.addNotHorizontalScrollingScrollPane(panel);
	/**
	 * Cursor element, shown as highlighted. It can refer to an element that is no longer in the
	 * list, in which case indexOf returns -1 and the navigation methods do nothing.
	 */
	private ListElementDisplayer activeListElementDisplayer;
	/**
	 * Selected elements in the order they were added; getSelectedListElementDisplayer reorders
	 * them into list order.
	 */
	private final List<ListElementDisplayer> selectedListElementDisplayer;
	/**
	 * Snapshot taken by storeBeforeListMofications and consumed by
	 * resetToStoredValuesAfterListModifications around every data change.
	 */
	private ListElementDisplayer storedActiveElementDisplayer;
	private int storedActiveElementDisplayerIndex;
	private int storedScrollValue;
	private ListDisplayerClickReactor listDisplayerClickReactor;
	private LongTimeProcessInformer longTimeProcessInformer;
	private boolean active;
	private ListDisplayer listDisplayerOnTheOtherSide;
	/**
	 * Separate flag, so the partner re-read is skipped until setListDisplayerOnTheOtherSide has
	 * been called.
	 */
	private boolean listDisplayerOnTheOtherSideSet;
	private final JLabel bottomLineLabel = new JLabel();

	public ListDisplayer() {
		listElementDisplayers = new ArrayList<>();
		selectedListElementDisplayer = new ArrayList<>();
		active = false;
		init();
	}

	private void init() {
		initPanel();
		initScroll();
		initBottomLineLabel();
	}

	private void initPanel() {
		panel.setLayout(new VerticalLayout(LIST_ELEMENT_DISTANCE, 3));
		GuiTools.createTitle(panel);
	}

	private void initScroll() {
	}

	private void initBottomLineLabel() {
		GuiTools.biggerFont(bottomLineLabel, 1);
		bottomLineLabel.setOpaque(true);
		bottomLineLabel.setBackground(BOTTOM_LINE_BACKGROUND_COLOR);
		bottomLineLabel.setBorder(BorderFactory.createEmptyBorder(2, 15, 2,
				15));
	}

	public void setListDisplayerClickReactor(
			ListDisplayerClickReactor listDisplayerClickReactor) {
		this.listDisplayerClickReactor = listDisplayerClickReactor;
	}

	public void setLongTimeProcessInformer(
			LongTimeProcessInformer longTimeProcessInformer) {
		this.longTimeProcessInformer = longTimeProcessInformer;
	}

	/**
	 * Rebuilds the panel from freshly created displayers. The selection is cleared, and the cursor
	 * moves to the first element if one exists; on an empty list the old cursor reference is kept.
	 * The informer must already be set, because it is dereferenced first. Highlighting is not
	 * refreshed here, so callers such as readListEtc call showCorrectHighlighting afterward.
	 */
	public final synchronized void readAndShowList() {
		longTimeProcessInformer.startLongTimeProcess("Lese Liste neu ein");
		selectedListElementDisplayer.clear();
		panel.removeAll();
		listElementDisplayers.clear();
		List<ListElementDisplayer> list = createElementDisplyersToShow();
		for (ListElementDisplayer listElementDisplayer : list) {
			addElementToPanel(listElementDisplayer);
		}
		scrollToTop();
		if (!list.isEmpty()) {
			activeListElementDisplayer = list.get(0);
		}
		adjustBottomLineText();
		longTimeProcessInformer.endLongTimeProcess();
		repaintPanel();		
	}

	protected abstract List<ListElementDisplayer> createElementDisplyersToShow();

	/**
	 * Wires both click callbacks on every element each time the list is read, so newly created
	 * displayers report back to this list.
	 */
	private void addElementToPanel(ListElementDisplayer listElementDisplayer) {
		listElementDisplayer.setListElementDisplayerClickReactor(clicked -> {
			clickedOnListElement(clicked);
		});
		listElementDisplayer.setListElementDisplayerShiftClickReactor(shiftClicked -> {
			shiftClickedOnListElement(shiftClicked);
		});
		panel.add(listElementDisplayer.getPanel());
		listElementDisplayers.add(listElementDisplayer);
	}

	/**
	 * Builds the German summary. With a selection, for example 3 of 10, the text is taupu(3), the
	 * plural word from germanPlural, then " von " and taupu(10) with "Elementen". A one-element
	 * list with a selection uses a fixed phrase. Without a selection, only the total count is
	 * shown.
	 */
	private void adjustBottomLineText() {
		String bottomText;
		int numberOfElements = listElementDisplayers.size();
		int selectedElements = selectedListElementDisplayer.size();
		if (selectedElements > 0) {
			if (numberOfElements == 1) {
				bottomText = "ein Element von einem Element";
			} else {
				String pluralSelectedElelements = NumberString.germanPlural(selectedElements, "Elemente", "Element");
				bottomText = NumberString.taupu(selectedElements) + " " + pluralSelectedElelements;
				bottomText += " von " + NumberString.taupu(numberOfElements) + " Elementen";
			}
		} else {
			String pluralAllElelements = NumberString.germanPlural(numberOfElements, "Elemente", "Element");
			bottomText = NumberString.taupu(numberOfElements) + " " + pluralAllElelements;
		}
		bottomLineLabel.setText(bottomText);
	}

	/**
	 * A plain click moves the cursor to the clicked element. If that element was already selected,
	 * it becomes the only selection; otherwise the selection is emptied. The reactor is then
	 * notified. No highlighting is redrawn here.
	 */
	private void clickedOnListElement(ListElementDisplayer clickedElementDisplayerDisplayer) {
		activeListElementDisplayer = clickedElementDisplayerDisplayer;
		boolean alreadySelected = selectedListElementDisplayer.contains(activeListElementDisplayer);
		selectedListElementDisplayer.clear();
		if (alreadySelected) {
			selectedListElementDisplayer.add(activeListElementDisplayer);
		}
		adjustBottomLineText();
		listDisplayerClickReactor.clickedOnList(this);
	}

	/**
	 * Toggles every element between the cursor and the clicked element, both ends included. For
	 * example, with the cursor at 5 and a click at 2, indexes 2 to 5 are visited. Unselected
	 * elements are added. Selected ones are removed, except the cursor element, which stays
	 * selected. The cursor then moves to the clicked element.
	 */
	private void shiftClickedOnListElement(ListElementDisplayer clickedElementDisplayerDisplayer) {
		int index = listElementDisplayers.indexOf(clickedElementDisplayerDisplayer);
		int oldIndex = listElementDisplayers.indexOf(activeListElementDisplayer);
		int startIndex;
		int endIndex;
		if (index <= oldIndex) {
			startIndex = index;
			endIndex = oldIndex;
		} else {
			startIndex = oldIndex;
			endIndex = index;
		}
		for (int i = startIndex; i <= endIndex; ++i) {
			ListElementDisplayer elementDisplayer = listElementDisplayers.get(i);
			if (selectedListElementDisplayer.contains(elementDisplayer)) {
				if (!elementDisplayer.equals(activeListElementDisplayer)) {
					selectedListElementDisplayer.remove(elementDisplayer);
				}
			} else {
					selectedListElementDisplayer.add(elementDisplayer);
			}
		}
		adjustBottomLineText();
		activeListElementDisplayer = clickedElementDisplayerDisplayer;
		listDisplayerClickReactor.clickedOnList(this);
	}

	/**
	 * Toggles only the cursor element's selection, then redraws.
	 */
	public void insertPressed() {
		if (selectedListElementDisplayer.contains(activeListElementDisplayer)) {
			selectedListElementDisplayer.remove(activeListElementDisplayer);
		} else {
			selectedListElementDisplayer.add(activeListElementDisplayer);
		}
		adjustBottomLineText();
		showCorrectHighlighting();
	}

	public void selectAll() {
		selectedListElementDisplayer.clear();
		selectedListElementDisplayer.addAll(listElementDisplayers);
		adjustBottomLineText();
		showCorrectHighlighting();
	}

	public void deselectAll() {
		selectedListElementDisplayer.clear();
		adjustBottomLineText();
		showCorrectHighlighting();
	}

	/**
	 * Called after the panel's children change so the panel and the scroll pane lay out and paint
	 * again.
	 */
	private void repaintPanel() {
		panel.repaint();
		panel.validate();
		panel.invalidate();
		listScroll.repaint();
		listScroll.validate();
		listScroll.invalidate();
	}

	private void scrollToTop() {
		GuiTools.scrollScrollbarToMinimumLater(listScroll);
	}

	/**
	 * Builds a new wrapper each time around the shared scroll pane and bottom label. A second call
	 * moves them into the new wrapper, since Swing removes a component from its former parent when
	 * it is added elsewhere.
	 */
	public final Component getComponent() {
		JPanel scrollPanel = new JPanel();
		scrollPanel.setLayout(new BorderLayout());
		scrollPanel.add(listScroll, BorderLayout.CENTER);
		scrollPanel.add(createBottomLineLabelPart(), BorderLayout.SOUTH);
		return scrollPanel;
	}

	private Component createBottomLineLabelPart() {
		JPanel bottomLinePanel = new JPanel();
		bottomLinePanel.setLayout(new BorderLayout());
		bottomLinePanel.add(bottomLineLabel, BorderLayout.CENTER);
		return bottomLinePanel;
	}

	/**
	 * Only sets the flag; showActive and showInactive also redraw.
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Macht die Liste zur aktiven und zeigt das sogleich an.
	 */
	public final void showActive() {
		setActive(true);
		showCorrectHighlighting();
	}

	/**
	 * Macht die Liste zur inaktiven und zeigt das sogleich an.
	 */
	public final void showInactive() {
		setActive(false);
		showCorrectHighlighting();
	}
	
	public final void showCorrectHighlighting() {
		if (active) {
			showActiveHighlighting();
		} else {
			showInactiveHighlighting();
		}
	}

	/**
	 * Each element gets one of four looks, chosen by two tests: whether it is selected and whether
	 * it is the cursor.
	 */
	private final void showActiveHighlighting() {
		for (ListElementDisplayer listElementDisplayer : listElementDisplayers) {
			if (selectedListElementDisplayer.contains(listElementDisplayer)) {
				if (listElementDisplayer.equals(activeListElementDisplayer)) {
					listElementDisplayer.showSelectedAndHighlighted();
				} else {
					listElementDisplayer.showSelected();
				}
			} else {
				if (listElementDisplayer.equals(activeListElementDisplayer)) {
					listElementDisplayer.showHighlighted();
				} else {
					listElementDisplayer.showNormal();
				}
			}
		}
		repaintPanel();
	}

	/**
	 * An inactive list shows neither selection nor cursor, although both are kept for when the
	 * list becomes active again.
	 */
	private final void showInactiveHighlighting() {
		for (ListElementDisplayer listElementDisplayer : listElementDisplayers) {
			listElementDisplayer.showNormal();
		}
		repaintPanel();
	}
	
	/**
	 * Does nothing at index 0 or when the cursor is not in the list (-1).
	 */
	public void up() {
		int index = listElementDisplayers.indexOf(activeListElementDisplayer);
		if (index > 0) {
			--index;
			activeListElementDisplayer = listElementDisplayers.get(index);
			showCorrectHighlighting();
			scrollToActiveListElement();
		}
	}

	public void down() {
		int index = listElementDisplayers.indexOf(activeListElementDisplayer);
		// The -1 check stops a missing cursor from jumping to the first element.
		if (index != -1 && index < (listElementDisplayers.size() - 1)) {
			++index;
			activeListElementDisplayer = listElementDisplayers.get(index);
			showCorrectHighlighting();
			scrollToActiveListElement();
		}
	}

	public void home() {
		if (listElementDisplayers.isEmpty()) {
			return;
		}
		activeListElementDisplayer = listElementDisplayers.get(0);
		showCorrectHighlighting();
		scrollToActiveListElement();
	}

	public void end() {
		if (listElementDisplayers.isEmpty()) {
			return;
		}
		activeListElementDisplayer = listElementDisplayers.get(listElementDisplayers.size() - 1);
		showCorrectHighlighting();
		scrollToActiveListElement();
	}

	/**
	 * Moves up to PAGE_DELTA rows, clamped at 0. For example, index 10 gives -15 and then 0.
	 * Already at the top, or with no cursor, nothing happens.
	 */
	public void pageUp() {
		int index = listElementDisplayers.indexOf(activeListElementDisplayer);
		if (index > 0) {
			index -= PAGE_DELTA;
			if (index < 0) {
				index = 0;
			}
			activeListElementDisplayer = listElementDisplayers.get(index);
			showCorrectHighlighting();
			scrollToActiveListElement();
		}
	}

	/**
	 * Moves down up to PAGE_DELTA rows, clamped at the last index. For example, with 30 elements
	 * and index 20, the result is 45, which is clamped to 29.
	 */
	public void pageDown() {
		int index = listElementDisplayers.indexOf(activeListElementDisplayer);
		if (index != -1 && index < (listElementDisplayers.size() - 1)) {
			index += PAGE_DELTA;
			if (index > (listElementDisplayers.size() - 1)) {
				index = listElementDisplayers.size() - 1;
			}
			activeListElementDisplayer = listElementDisplayers.get(index);
			showCorrectHighlighting();
			scrollToActiveListElement();
		}
	}

	/**
	 * Must run before the subclass changes its data, because readAndShowList then replaces the
	 * displayers and the cursor.
	 */
	private void storeBeforeListMofications() {
		storedActiveElementDisplayer = activeListElementDisplayer;
		storedActiveElementDisplayerIndex = listElementDisplayers.indexOf(activeListElementDisplayer);
		storedScrollValue = listScroll.getVerticalScrollBar().getValue();
	}

	/**
	 * Restores the cursor in priority order. First the same element, if it is still present. If no
	 * cursor was stored (-1), the first element. Otherwise the stored index, capped at the new
	 * end: index 7 in a list now of 5 gives 4. An empty list gives null. The scroll value is
	 * capped at the scrollbar maximum and applied through invokeLater, after readAndShowList has
	 * already asked to scroll to the top.
	 */
	private void resetToStoredValuesAfterListModifications() {
		if (listElementDisplayers.contains(storedActiveElementDisplayer)) {
			activeListElementDisplayer = storedActiveElementDisplayer;
		} else {
			if (storedActiveElementDisplayerIndex == -1) {
				if (!listElementDisplayers.isEmpty()) {
					activeListElementDisplayer = listElementDisplayers.get(0);
				}							
			} else {
				if (listElementDisplayers.isEmpty()) {
					activeListElementDisplayer = null;
				} else {
					int max = listElementDisplayers.size() - 1;
					int activeIndex = Math.min(storedActiveElementDisplayerIndex, max);
					activeListElementDisplayer = listElementDisplayers.get(activeIndex);	
				}
			}
		}
		int maximum = listScroll.getVerticalScrollBar().getMaximum();
		int scrollIndex = Math.min(storedScrollValue, maximum);
		SwingUtilities.invokeLater(() -> listScroll.getVerticalScrollBar().setValue(scrollIndex));
	}

	public ListElementDisplayer getActiveElementDisplayer() {
		return activeListElementDisplayer;
	}

	/**
	 * Returns the selection in display order and drops selected entries that are no longer in the
	 * list.
	 */
	public List<ListElementDisplayer> getSelectedListElementDisplayer() {
		List<ListElementDisplayer> realySelectedOnes = new ArrayList<>();
		for (ListElementDisplayer listElementDisplayer : listElementDisplayers) {
			if (selectedListElementDisplayer.contains(listElementDisplayer)) {
				realySelectedOnes.add(listElementDisplayer);
			}
		}
		return realySelectedOnes;
	}

	public abstract boolean canAppend(ListElementDisplayer listElementDisplayer);

	/**
	 * List.of throws on null, so a null element fails here.
	 */
	public void append(ListElementDisplayer listElementDisplayer) {
		append(List.of(listElementDisplayer));
	}

	/**
	 * Stores the cursor and scroll position, lets the subclass append, then rebuilds and restores.
	 */
	public void append(List<ListElementDisplayer> listElementDisplayers) {
		storeBeforeListMofications();
		appendImplmentation(listElementDisplayers);
		readListEtc();
	}

	protected abstract void appendImplmentation(List<ListElementDisplayer> listElementDisplayers);

	public void removeFromActiveList(ListElementDisplayer listElementToRemove) {
		removeFromActiveList(List.of(listElementToRemove));
	}

	public void removeFromActiveList(List<ListElementDisplayer> listElementsToRemove) {
		storeBeforeListMofications();
		removeImplmentation(listElementsToRemove);
		readListEtc();
	}

	protected abstract void removeImplmentation(List<ListElementDisplayer> listElementsToRemove);
	
	public abstract String getListDescription();
	
	public final void showMoveButtonsOnListElements(boolean showMoveButtons) {
		for (ListElementDisplayer listElementDisplayer : listElementDisplayers) {
			listElementDisplayer.showMoveButtonsOnListElements(showMoveButtons);
		}
	}
	
	
	/**
	 * False for the first element and for elements not in the list.
	 */
	@Override
	public boolean canListElementMoveUp(ListElementDisplayer listElementDisplayer) {
		int index = listElementDisplayers.indexOf(listElementDisplayer);
		return index > 0;
	}

	@Override
	public boolean canListElementMoveDown(ListElementDisplayer listElementDisplayer) {
		int index = listElementDisplayers.indexOf(listElementDisplayer);
		return index != -1 && index < (listElementDisplayers.size() - 1);
	}

	/**
	 * Each move stores state, lets the subclass reorder, rebuilds this list, then may re-read the
	 * partner list.
	 */
	@Override
	public void moveListElementToFirst(ListElementDisplayer listElementDisplayer) {
		storeBeforeListMofications();
		moveListElementToFirstInImplementation(listElementDisplayer);
		readListEtc();
		rereadInactiveListeWhenActiveListIsChangedAndTheSameListShown();
	}

	protected abstract void moveListElementToFirstInImplementation(ListElementDisplayer listElementDisplayer);

	@Override
	public void moveListElementUp(ListElementDisplayer listElementDisplayer) {
		storeBeforeListMofications();
		moveListElementUpInImplementation(listElementDisplayer);
		readListEtc();
		rereadInactiveListeWhenActiveListIsChangedAndTheSameListShown();
	}

	protected abstract void moveListElementUpInImplementation(ListElementDisplayer listElementDisplayer);

	@Override
	public void moveListElementDown(ListElementDisplayer listElementDisplayer) {
		storeBeforeListMofications();
		moveListElementDownInImplementation(listElementDisplayer);
		readListEtc();
		rereadInactiveListeWhenActiveListIsChangedAndTheSameListShown();
	}

	protected abstract void moveListElementDownInImplementation(ListElementDisplayer listElementDisplayer);

	@Override
	public void moveListElementToLast(ListElementDisplayer listElementDisplayer) {
		storeBeforeListMofications();
		moveListElementToLastInImplementation(listElementDisplayer);
		readListEtc();
		rereadInactiveListeWhenActiveListIsChangedAndTheSameListShown();
	}

	protected abstract void moveListElementToLastInImplementation(ListElementDisplayer listElementDisplayer);
	
	/**
	 * Reads whether move buttons are showing from the current first element before readAndShowList
	 * replaces it. The buttons stay visible only on an active, non-empty list that already showed
	 * them.
	 */
	private void readListEtc() {
		boolean showMoveButtons = active && !listElementDisplayers.isEmpty() && listElementDisplayers.get(0).showsMoveButtons();
		readListEtc(showMoveButtons);
	}
	
	/**
	 * The order matters. The list is rebuilt first, then button visibility and colors are set on
	 * the new elements. The cursor and scroll position are restored next, so the final
	 * highlighting uses the restored cursor.
	 */
	private void readListEtc(boolean showMoveButtons) {
		readAndShowList();
		showMoveButtonsOnListElements(showMoveButtons);
		initButtonColorsAndEnabled();
		resetToStoredValuesAfterListModifications();
		showCorrectHighlighting();
	}

	public void setListDisplayerOnTheOtherSide(ListDisplayer listDisplayerOnTheOtherSide) {
		this.listDisplayerOnTheOtherSide = listDisplayerOnTheOtherSide;
		listDisplayerOnTheOtherSideSet = true;
	}
	
	/**
	 * When this side is active and a partner is set, the partner stores its own state and rebuilds
	 * with its move buttons hidden. This calls the partner's private methods, which is allowed
	 * within the same class.
	 */
	private void rereadInactiveListeWhenActiveListIsChangedAndTheSameListShown() {
		if (active && listDisplayerOnTheOtherSideSet) {
			listDisplayerOnTheOtherSide.storeBeforeListMofications();
			listDisplayerOnTheOtherSide.readListEtc(false);
		}
	}

	public void initButtonColorsAndEnabled() {
		for (ListElementDisplayer listElementDisplayer : listElementDisplayers) {
			listElementDisplayer.setUpAndDownButtonColorsAndEnabled();
		}
	}
	
	/**
	 * Scrolls the panel so the cursor row's computed bounds are visible.
	 */
	private void scrollToActiveListElement() {
		Rectangle rectangle = calculateActiveListElementRectangle();
		panel.scrollRectToVisible(rectangle);
	}

	/**
	 * Finds the y position by adding up the panel heights of all rows above the cursor. For
	 * example, three rows of height 20 before index 3 give y = 60. With no cursor in the list, an
	 * empty rectangle at the origin is returned.
	 */
	private Rectangle calculateActiveListElementRectangle() {
		int index = listElementDisplayers.indexOf(activeListElementDisplayer);
		if (index != -1) {
			int y = 0;
			for (int i = 0; i < index; ++i) {
				ListElementDisplayer listElementDisplayer = listElementDisplayers.get(i);
				JPanel listElementPanel = listElementDisplayer.getPanel();
				y += listElementPanel.getHeight();
			}
			JPanel listElementPanel = listElementDisplayers.get(index).getPanel();
			int width = listElementPanel.getWidth();
			int height = listElementPanel.getHeight();
			Rectangle rectangle = new Rectangle(0, y, width, height);
			return rectangle;
		} else {
			return new Rectangle(0, 0, 0, 0);
		}
	}
	
}
