package de.lormetia.vocabulary.japanese.startup.ui.data;

import de.lormetia.vocabulary.japanese.startup.ui.MessageAppender;

/**
 * Die Anzeige des Startups, der die Schritte ihren Beginn und ihr Ergebnis melden und an die sie
 * ihre Nachrichten anhängen. Die Schritte werden über ihren Namen angesprochen.
 */
public interface SplashScreenable extends MessageAppender {

	/** Der Schritt mit diesem Namen beginnt. */
	void startStep(String stepName);

	/** Der Schritt mit diesem Namen endete ohne Fehler und ohne Warnungen. */
	void stepGood(String stepName);

	/** Der Schritt mit diesem Namen endete mit Warnungen, aber ohne Fehler. */
	void stepWarning(String stepName);

	/** Der Schritt mit diesem Namen endete mit Fehlern. */
	void stepError(String stepName);

}
