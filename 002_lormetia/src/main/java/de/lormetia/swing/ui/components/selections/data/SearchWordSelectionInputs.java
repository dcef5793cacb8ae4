/*
 * A mutable holder for a search word and its whole-word and case-sensitive flags, starting as
 * empty text with both flags false.
 */
package de.lormetia.swing.ui.components.selections.data;

public class SearchWordSelectionInputs
{
	private String  text               = "";
	private boolean wholeWordSearch    = false;
	private boolean caseSensitiveSearch = false;
	
	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public boolean isWholeWordSearch()
	{
		return wholeWordSearch;
	}

	public void setWholeWordSearch(boolean wholeWordSearch)
	{
		this.wholeWordSearch = wholeWordSearch;
	}

	public boolean isCaseSensitiveSearch()
	{
		return caseSensitiveSearch;
	}

	public void setCaseSensitiveSearch(boolean caseSensitiveSearch)
	{
		this.caseSensitiveSearch = caseSensitiveSearch;
	}

	/**
	 * A null set through setText would make this throw a NullPointerException.
	 */
	public boolean isTextEmpty()
	{
		return text.isEmpty();
	}
}
