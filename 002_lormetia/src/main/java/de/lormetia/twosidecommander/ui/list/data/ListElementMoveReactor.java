/*
 * Callbacks a list element uses to ask its owner whether it may move up or down and to request
 * moves; each receives the element as source.
 */
package de.lormetia.twosidecommander.ui.list.data;

import de.lormetia.twosidecommander.ui.list.element.ListElementDisplayer;

public interface ListElementMoveReactor {

	boolean canListElementMoveUp(ListElementDisplayer source);
	boolean canListElementMoveDown(ListElementDisplayer source);

	void moveListElementToFirst(ListElementDisplayer source);
	void moveListElementUp(ListElementDisplayer source);
	void moveListElementDown(ListElementDisplayer source);
	void moveListElementToLast(ListElementDisplayer source);

}
