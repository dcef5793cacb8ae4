/*
 * Pairs a base-form vocable with the check box that stands for it. Both fields are final, so code
 * that holds the check box can always find the vocable it represents.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.grammar.subdialogs.data;

import de.lormetia.vocabulary.japanese.data.Vocable;

import javax.swing.JCheckBox;

public class BaseFormAndCheckBox {
	private final Vocable baseFormVocable;
	private final JCheckBox checkBox;

	public BaseFormAndCheckBox(Vocable baseFormVocable, JCheckBox checkBox) {
		this.baseFormVocable = baseFormVocable;
		this.checkBox = checkBox;
	}

	public Vocable getBaseFormVocable() {
		return baseFormVocable;
	}

	public JCheckBox getCheckBox() {
		return checkBox;
	}
}
