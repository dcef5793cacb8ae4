package de.lormetia.swing.ui.key;

/**
 * Eine Taste mit ihren Modifikatoren, etwa Strg + S, wie KeyEvent und InputEvent sie kodieren.
 */
public class KeyDefinition {

	private final int keyCode;
	private final int modifiers;

	/**
	 * Modifiers are a mask such as InputEvent.CTRL_DOWN_MASK; zero means no modifier.
	 */
	public KeyDefinition(int keyCode, int modifiers) {
		this.keyCode = keyCode;
		this.modifiers = modifiers;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public int getModifiers() {
		return modifiers;
	}

}
