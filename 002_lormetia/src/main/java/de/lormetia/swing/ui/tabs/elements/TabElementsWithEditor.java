/*
 * Bundles a tab's title and header with a HighlightingEditor, which is shown inside a new
 * JScrollPane; getEditor returns the editor itself, not the pane.
 */
package de.lormetia.swing.ui.tabs.elements;

import de.lormetia.swing.ui.highlightingeditor.HighlightingEditor;
import de.lormetia.swing.ui.tabs.Tabulator;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * Eine Registerkarte, die einen Editor zeigt; der Editor steht in einer Bildlaufleiste.
 */
public class TabElementsWithEditor extends TabElements<Component>
{

	private final HighlightingEditor editor;

	public TabElementsWithEditor(String title, Tabulator tabulator, HighlightingEditor editor)
	{
		super(title, tabulator, new JScrollPane(editor));
		this.editor = editor;
	}

	/**
	 * Use this rather than getShownComponent to reach the text, because the shown component is the
	 * scroll pane.
	 */
	public HighlightingEditor getEditor()
	{
		return editor;
	}

}
