package de.lormetia.basics.java.data;

/**
 * Eine Definition aus einer enum: der Name der Konstanten und der Inhalt der
 * Klammer dahinter (leer, wenn sie ohne Klammer steht).
 */
public class EnumDefinition {

	private final String definition;
	private final String braceContent;

	public EnumDefinition(String definition, String braceContent) {
		// Per the class doc, braceContent is an empty string rather than null for a constant
		// written without brackets.
		this.definition = definition;
		this.braceContent = braceContent;
	}

	/** Getter für den Namen der Konstanten. */
	public String getDefinition() {
		return definition;
	}

	/** Getter für den Inhalt der Klammer ohne die Klammern selbst. */
	public String getBraceContent() {
		return braceContent;
	}

}
