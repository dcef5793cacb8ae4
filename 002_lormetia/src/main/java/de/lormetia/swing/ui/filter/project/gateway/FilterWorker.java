package de.lormetia.swing.ui.filter.project.gateway;

import de.lormetia.swing.ui.filter.method.combination.CombinationElementList;

/**
 * Wenn ein zusammengesetzter Filter zusammengestellt wurde, kann dieser dem Reagierer übergeben werden, um mit diesen
 * Filterelementen weitere Aktionen durchzuführen.
 */
public interface FilterWorker<Data> {
    /**
     * Called with the assembled elements once a combined filter has been put together.
     */
    void workWithFilter(CombinationElementList<Data> filterElements);
}
