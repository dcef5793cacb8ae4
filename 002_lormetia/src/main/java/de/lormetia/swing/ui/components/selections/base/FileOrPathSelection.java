/*
 * Pairs a titled text field with a change button, and the abstract openPath supplies the path
 * dialog behind that button. Pressing the button runs changeDirectory: it takes the field text, or
 * startDirForEmptyText when the field is empty, and hands it to openPath. A non-empty result is
 * written back through setText and then triggers the optional follow-up action. The other public
 * methods pass straight through to the wrapped TextFieldWithChangeButtonAndTitle.
 */
package de.lormetia.swing.ui.components.selections.base;

import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.colors.Colorizer;
import de.lormetia.swing.ui.components.elements.TextFieldWithChangeButtonAndTitle;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

public abstract class FileOrPathSelection
{
	private final TextFieldWithChangeButtonAndTitle elements;
	
	/**
	 * Becomes true only in addActionToButton, together with storing the Runnable, so
	 * changeDirectory never runs an action that was not set.
	 */
	private boolean weHaveActionAfterButtonPressed = false;
	private Runnable actionAfterButtonPressed;

	/**
	 * Starts as an empty string, so an empty field passes "" to openPath until a start directory
	 * is set.
	 */
	private String startDirForEmptyText = "";
	
	public FileOrPathSelection (String title)
	{
		this.elements = new TextFieldWithChangeButtonAndTitle(title);
		// The field is final and wired here once, so every button press goes through
		// changeDirectory.
		this.elements.addButtonActionListener(e -> changeDirectory());
	}
	
	public void setStartDirForEmptyText(String startDirForEmptyText)
	{
		this.startDirForEmptyText = startDirForEmptyText;
	}
	
	private void changeDirectory()
	{
		String selected = getText();
		// The fallback applies only to an empty field; a field holding just spaces is passed on
		// unchanged.
		if (selected.isEmpty())
			selected = startDirForEmptyText;
		
		selected = openPath(selected);
		
		// An empty string from openPath counts as "nothing chosen": the field keeps its text and
		// the follow-up action does not run.
		if (!selected.isEmpty())
		{
			setText(selected);
			if (weHaveActionAfterButtonPressed)
				actionAfterButtonPressed.run();
		}
	}

	/**
	 * Receives the current text or the start directory and returns the chosen path, or an empty
	 * string to change nothing.
	 */
	protected abstract String openPath(String selected);

	public Component getPanel()
	{
		return elements.getPanel();
	}
	
	public void colorize(Colorizer colorizer)
	{
		elements.colorize(colorizer);
	}
	
	public String getText()
	{
		return elements.getText();
	}
	
	public void setText(String path)
	{
		// The field receives Text.nicePath's form of the path, not the argument itself, so a later
		// getText returns that form.
		elements.setText(Text.nicePath(path));
	}

	public void addKeyListener(KeyListener keyListener)
	{
		elements.addKeyListener(keyListener);
	}
	
	public void addReturnKeyClickButtonListener()
	{
		elements.addReturnKeyClickButtonListener();
	}

	public void addFocusListener(FocusListener focusListener)
	{
		elements.addFocusListener(focusListener);
	}
	
	public void addTextFieldActionListener (ActionListener actionListener)
	{
		elements.addTextFieldActionListener(actionListener);
	}
	
	/**
	 * Only one action is kept, so a second call replaces the first.
	 */
	public void addActionToButton (Runnable actionAfterButtonPressed)
	{
		this.weHaveActionAfterButtonPressed = true;
		this.actionAfterButtonPressed = actionAfterButtonPressed;
	}
	
	public void setToolTipText(String toolTipText)
	{
		elements.setToolTipText(toolTipText);
	}
	
	public void setButtonText(String buttonText)
	{
		elements.setButtonText(buttonText);
	}

	public void setPreferredSize(Dimension preferredSize)
	{
		elements.setPreferredSize(preferredSize);
	}
}
