/*
 * Shows one base-form vocable as a row in a panel, with its text label in the center and vertical
 * move buttons on the east side. Every move-button query and action is passed on to the shared
 * MovingGui with the bar itself as the argument, so the MovingGui decides whether and how the bar
 * moves. The bar keeps no position of its own except the index fixed at construction. The caller
 * can refresh the buttons through setUpAndDownButtonColorsAndEnabled.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.grammar.subdialogs.bar;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.move.VerticalMoveButtons;
import de.lormetia.swing.ui.move.data.MovingGui;
import de.lormetia.swing.ui.move.data.VerticalMoveButtonsUser;
import de.lormetia.vocabulary.japanese.data.Vocable;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MovableGrammarBaseFormBar implements VerticalMoveButtonsUser {
	private final MovingGui<MovableGrammarBaseFormBar> movingGui;
	private final Vocable baseFormVocable;
	/**
	 * Final and set only in the constructor, so it keeps the value given at creation even after
	 * the bar has been moved.
	 */
	private final int index;
	private final JPanel panel;
	private final VerticalMoveButtons moveButtons;

	public MovableGrammarBaseFormBar(MovingGui<MovableGrammarBaseFormBar> movingGui, Vocable baseFormVocable, int index) {
		this.movingGui = movingGui;
		this.index = index;
		this.baseFormVocable = baseFormVocable;
		this.panel = new JPanel();
		// The buttons get this bar as their user, so their clicks and state checks call the
		// interface methods below. They are created before fillPanel runs because fillPanel adds
		// their panel.
		this.moveButtons = new VerticalMoveButtons(this);
		fillPanel();
	}

	private void fillPanel() {
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle(panel);
		
		panel.add(createLabel(), BorderLayout.CENTER);
		panel.add(moveButtons.getPanel(), BorderLayout.EAST);
	}
	
	private Component createLabel() {
		String kanjiKanaRomajiWithJapaneseBraces = baseFormVocable.getKanjiKanaRomajiWithJapaneseBraces();
		JLabel label = new JLabel(kanjiKanaRomajiWithJapaneseBraces);
		GuiTools.biggerFont(label, 10);
		// Adds 15 pixels of empty space to the left and right so the text does not touch the panel
		// edge or the move buttons.
		label.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 15));
		int verticalAlignment = SwingConstants.CENTER;
		label.setVerticalAlignment(verticalAlignment);
		return label;
	}

	@Override
	public boolean canMoveButtonsUserMoveUp() {
		// Like the other overrides, this only delegates to movingGui and passes this bar, so the
		// answer depends on the bar's place in the MovingGui.
		return movingGui.canBarMoveUp(this);
	}

	@Override
	public boolean canMoveButtonsUserMoveDown() {
		return movingGui.canBarMoveDown(this);
	}

	@Override
	public void moveMoveButtonsUserToFirst() {
		movingGui.moveBarToFirst(this);
	}

	@Override
	public void moveMoveButtonsUserUp() {
		movingGui.moveBarUp(this);
	}

	@Override
	public void moveMoveButtonsUserDown() {
		movingGui.moveBarDown(this);
	}

	@Override
	public void moveMoveButtonsUserToLast() {
		movingGui.moveBarToLast(this);
	}

	public Vocable getBaseFormVocable() {
		return baseFormVocable;
	}
	
	public Component getPanel() {
		return panel;
	}
	
	public int getIndex() {
		return index;
	}

	/**
	 * Lets the owner re-evaluate the button colors and enabled states, for example after the order
	 * of the bars has changed.
	 */
	public void setUpAndDownButtonColorsAndEnabled() {
		moveButtons.setUpAndDownButtonColorsAndEnabled();
	}
}
