/*
 * Word classes a grammar table can be built for.
 */
package de.lormetia.vocabulary.japanese.grammar.table.data;

public enum GrammarTableType {
	VERB,
	I_ADJEKTIV,
	NA_ADJEKTIV
}
