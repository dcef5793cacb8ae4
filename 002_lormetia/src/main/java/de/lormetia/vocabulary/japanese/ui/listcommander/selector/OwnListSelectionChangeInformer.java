/*
 * Callback through which the selector reports each own list it resolves.
 */
package de.lormetia.vocabulary.japanese.ui.listcommander.selector;

import de.lormetia.vocabulary.japanese.data.OwnList;

public interface OwnListSelectionChangeInformer {
    void ownListSelected(OwnList selectedOwnList);
}
