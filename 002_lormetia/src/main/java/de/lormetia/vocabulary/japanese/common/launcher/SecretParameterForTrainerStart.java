package de.lormetia.vocabulary.japanese.common.launcher;

/**
 * Dies ist der "magische" Parameter, mit dem der Japanisch-Vokabeltrainer
 * gestartet werden kann um ihn ohne den Launcher zu starten.
 */
public class SecretParameterForTrainerStart {
	/** Der geheime Parameter, wie er übergeben werden kann. */
	public static final String SECRET_PARAMETER = "--start_without_launcher";
}
