/*
 * Program entry point: it creates a Version value and passes it to a new PentrisLogic without
 * keeping a reference to it.
 */
package de.lormetia.pentris.start;

import de.lormetia.basics.version.Version;
import de.lormetia.pentris.logic.PentrisLogic;

public class Pentris {

    public static void main(String[] args) {
        Version version = new Version("0.26", "Juli 2019");
        new PentrisLogic(version);
    }

}
