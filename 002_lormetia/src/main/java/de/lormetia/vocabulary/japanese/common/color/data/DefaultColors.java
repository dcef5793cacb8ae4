package de.lormetia.vocabulary.japanese.common.color.data;

import java.awt.Color;
import java.util.List;

/**
 * Die beiden vorgegebenen Reihen der elf Farben für 0 bis 10 richtig beantwortete der letzten
 * Abfragen: von Rot (keine richtig) über Gelb (die Hälfte) bis Grün (alle richtig).
 */
public class DefaultColors {

	/** Die intensiven Farben, sie sind auch die Voreinstellung in den Optionen. */
	public static final List<Color> INTENSIVE_COLORS = List.of(
			new Color(255, 0, 0),
			new Color(255, 51, 0),
			new Color(255, 102, 0),
			new Color(255, 153, 0),
			new Color(255, 204, 0),
			new Color(255, 255, 0),
			new Color(204, 255, 0),
			new Color(153, 255, 0),
			new Color(102, 255, 0),
			new Color(51, 255, 0),
			new Color(0, 255, 0));

	/** Die gedämpfteren Farben auf dem gleichen Weg von Rot nach Grün. */
	public static final List<Color> SUBDUED_COLORS = List.of(
			new Color(210, 90, 90),
			new Color(210, 114, 90),
			new Color(210, 138, 90),
			new Color(210, 162, 90),
			new Color(210, 186, 90),
			new Color(210, 210, 90),
			new Color(186, 210, 90),
			new Color(162, 210, 90),
			new Color(138, 210, 90),
			new Color(114, 210, 90),
			new Color(90, 210, 90));
}
