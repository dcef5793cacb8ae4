package de.lormetia.swing.ui.menu.collection.tools;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Diese Klasse findet alle statischen Werte der KeyEvent-Klasse
 * und erzeugt eine Map, welche die Zahl zuordnet. Der Wert ist ein String,
 * welches dem Schlüsselwort der KeyEvent-Klasse entspricht, z.B. "VK_CAPS_LOCK".
 */
class KeyEventMapGenerator {
	private final Field[] fields = KeyEvent.class.getDeclaredFields();
	private final Map<Integer, String> descriptionByKeyCode = new HashMap<>();
	
	public KeyEventMapGenerator() {
	}
	
	/**
	 * Exceptions are swallowed, so the map stays partially filled up to the field that failed and
	 * the call still returns this.
	 */
	public KeyEventMapGenerator generate() {
		try {
			tryToGenerate();
		} catch (IllegalArgumentException | IllegalAccessException e) {
		}
		return this;
	}

	private void tryToGenerate() throws IllegalArgumentException, IllegalAccessException {
		for (Field field : fields) {
			tryToGenerate(field);
		}
	}

	private void tryToGenerate(Field field) throws IllegalArgumentException, IllegalAccessException {
		if (Modifier.isStatic(field.getModifiers())) {
			String name = field.getName();
			// Static fields ignore the object argument, so the field name passed here is never
			// read; a non-int static field throws and ends the whole run.
			int i = field.getInt(name);
			// Several constants can share one code; the field declared later overwrites the
			// earlier name.
			descriptionByKeyCode.put(i, name);
		}
	}

	/**
	 * Returns the live map, so callers see and can change the same instance.
	 */
	public Map<Integer, String> getDescriptionByKeyCode() {
		return descriptionByKeyCode;
	}
}
