/*
 * Lines subtype holding field strings; each constructor copies the values into the inherited list,
 * and getFields returns that same list.
 */
package de.lormetia.basics.text;

import de.lormetia.basics.collections.CollectionsHelper;

import java.util.List;

public class Fields extends Lines {

	public Fields() {
		super();
	}
	
	public Fields(final List<String> lines) {
		super(lines);
	}
	
	public Fields(final String... fields) {
		super(CollectionsHelper.arrayToList(fields));
	}
	
	public Fields(final Fields fields) {
		super(fields);
	}

	/**
	 * Formats the fields with the same CollectionsHelper call that toNiceString uses.
	 */
	public String listListNice() {
		return CollectionsHelper.listListNice(getLines());
	}

	public List<String> getFields() {
		return getLines();
	}
	
	public static Fields buildListFrom(final String... fields) {
		return new Fields(CollectionsHelper.buildListFrom(fields));
	}

}
