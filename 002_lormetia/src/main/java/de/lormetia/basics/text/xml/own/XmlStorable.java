package de.lormetia.basics.text.xml.own;

/**
 * Schnittstelle für Objekte, die sich im eigenen Xml-Format speichern lassen.
 */
public interface XmlStorable {

	/** Erzeugt die Xml-Darstellung des Objekts. */
	String toXml();

}
