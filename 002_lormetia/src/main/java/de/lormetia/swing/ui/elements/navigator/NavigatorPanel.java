/*
 * Swing panel with four navigation buttons (first, previous, next, last) in a centred flow row; it
 * holds no data and only forwards clicks to listeners that callers register. The constructor
 * creates the buttons and sets the layout and preferred size, but the buttons are placed only when
 * fillNavigator runs. That method adds them and then sets their sizes and default tooltips.
 * Subclasses can override addElements, initElelents and the size calculations to put further parts
 * between the left and right button pairs.
 */
package de.lormetia.swing.ui.elements.navigator;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.buttons.painted.FirstButton;
import de.lormetia.swing.ui.buttons.painted.LastButton;
import de.lormetia.swing.ui.buttons.painted.NextButton;
import de.lormetia.swing.ui.buttons.painted.PreviousButton;
import de.lormetia.swing.ui.layout.ExtendedFlowLayout;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class NavigatorPanel extends JPanel{

	private static final long serialVersionUID = 1L;

	/**
	 * Also the unit for the preferred panel size, so a different button size changes the panel
	 * width and height too.
	 */
	protected static final Dimension DEFAULT_BUTTON_SIZE = new Dimension(30, 40);
	protected static final int HORIZONTAL_GAP = 5;
	protected static final int VERTICAL_GAP = 0;
	
	protected final Dimension buttonSize;
	private final JButton firstButton;
	private final JButton previousButton;
	private final JButton nextButton;
	private final JButton lastButton;

	public NavigatorPanel() {
		this(DEFAULT_BUTTON_SIZE);
	}
	
	public NavigatorPanel(Dimension buttonSize) {
		this.buttonSize = buttonSize;
		setLayoutAndPreferredSize();
		firstButton = new FirstButton();
		previousButton = new PreviousButton();
		nextButton = new NextButton();
		lastButton = new LastButton();
	}
	
	private void setLayoutAndPreferredSize() {
		setLayout(new ExtendedFlowLayout(FlowLayout.CENTER, HORIZONTAL_GAP, VERTICAL_GAP));
		setPreferredSize(calculatePreferredSize());
	}
	
	private Dimension calculatePreferredSize() {
		int preferredWidth = calculatePreferredWidth();
		int preferredHeight  = calculatePreferredHeight();
		return new Dimension(preferredWidth, preferredHeight);
	}
	
	/**
	 * Four buttons, five gaps and room for one more button-wide part; with the default 30 x 40
	 * buttons this is 4*30 + 5*5 + 30 = 175.
	 */
	protected int calculatePreferredWidth() {
		int numberOfComponentParts = 4;
		int numberOfGaps = numberOfComponentParts + 1;
		return numberOfComponentParts * buttonSize.width + numberOfGaps * HORIZONTAL_GAP + 1*buttonSize.width; 
	}
	
	/**
	 * A single row: with the default size, 1*40 + 2*0 = 40.
	 */
	protected int calculatePreferredHeight() {
		int numberOfComponentParts = 1;
		int numberOfGaps = numberOfComponentParts + 1;
		return numberOfComponentParts * buttonSize.height + numberOfGaps * VERTICAL_GAP;
	}
	
	/**
	 * Must run after construction before any button appears. Adding comes before init, and the
	 * default tooltips set in init replace any set earlier through the tooltip setters, so custom
	 * tooltips belong after this call.
	 */
	public final void fillNavigator() {
		addElements();
		initElelents();
	}
	
	/**
	 * Left pair first, then right pair; an overriding subclass can add its own parts between the
	 * two calls.
	 */
	protected void addElements() {
		addLeftNavigationElements();
		addRightNavigationElements();
	}
	
	protected final void addLeftNavigationElements() {
		add(firstButton);
		add(previousButton);
	}
	
	protected final void addRightNavigationElements() {
		add(nextButton);
		add(lastButton);
	}
	
	protected void initElelents() {
		setButtonDimensions();
		setButtonToolTips();
	}
	
	private void setButtonDimensions() {
		firstButton.setPreferredSize(buttonSize);
		previousButton.setPreferredSize(buttonSize);
		nextButton.setPreferredSize(buttonSize);
		lastButton.setPreferredSize(buttonSize);
	}
	
	private void setButtonToolTips() {
		firstButton.setToolTipText("Zeige ersten Datensatz an.");
		previousButton.setToolTipText("Zeige vorigen Datensatz an.");
		nextButton.setToolTipText("Zeige nächsten Datensatz an.");
		lastButton.setToolTipText("Zeige letzten Datensatz an.");
	}
	
	/**
	 * Listeners accumulate: every registered listener fires on each click, including clicks made
	 * through doClickOnFirstButton.
	 */
	public void addFirstActionListener(final ActionListener actionListener) {
		firstButton.addActionListener(actionListener);
	}
	
	public void addPreviousActionListener(final ActionListener actionListener) {
		previousButton .addActionListener(actionListener);
	}
	
	public void addNextActionListener(final ActionListener actionListener) {
		nextButton.addActionListener(actionListener);
	}
	
	public void addLastActionListener(final ActionListener actionListener) {
		lastButton.addActionListener(actionListener);
	}
	
	public void setFirstToolTip(final String toolTip) {
		firstButton.setToolTipText(toolTip);
	}
	
	public void setPreviousToolTip(final String toolTip) {
		previousButton.setToolTipText(toolTip);
	}
	
	public void setNextToolTip(final String toolTip) {
		nextButton.setToolTipText(toolTip);
	}
	
	public void setLastToolTip(final String toolTip) {
		lastButton.setToolTipText(toolTip);
	}
	
	public JPanel centerHorizontal() {
		return GuiTools.centerHorizontal(this);
	}
	
	public JPanel centerVertical() {
		return GuiTools.centerVertical(this);
	}
	
	public JPanel center() {
		return GuiTools.center(this);
	}
	
	/**
	 * Fires the button's action listeners as a user click would.
	 */
	public void doClickOnFirstButton() {
		firstButton.doClick();
	}
	
	public void doClickOnPreviousButton() {
		previousButton.doClick();
	}
	
	public void doClickOnNextButton() {
		nextButton.doClick();
	}

	public void doClickOnLastButton() {
		lastButton.doClick();
	}
	
}
