/*
 * Exposes data as a list of titles and a list of values.
 */
package de.lormetia.basics.io.textfile.data;

import java.util.List;

public interface DataWithTitlesAndValues {

    public List<String> titles();

    public List<String> values();

}
