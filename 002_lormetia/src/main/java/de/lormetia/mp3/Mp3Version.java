/*
 * Declares an empty public class in this package with no fields or methods.
 */
package de.lormetia.mp3;

public class Mp3Version {
}
