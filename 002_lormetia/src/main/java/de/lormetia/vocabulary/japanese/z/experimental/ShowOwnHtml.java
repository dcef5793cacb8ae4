/*
 * Declares an empty class with no fields or methods.
 */
package de.lormetia.vocabulary.japanese.z.experimental;

public class ShowOwnHtml {
}
