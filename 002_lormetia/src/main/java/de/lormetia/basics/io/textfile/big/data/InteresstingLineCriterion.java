/*
 * Decides for each line whether the big-file extract should keep it.
 */
package de.lormetia.basics.io.textfile.big.data;

public interface InteresstingLineCriterion {
    public boolean isInteresting(String line);
}
