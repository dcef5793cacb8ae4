/*
 * Converts volume between a 0 to 100 percent scale and a linear -80 to 0 decibel scale, first
 * clamping each input into its range with the two toCorrect methods, so out-of-range values map to
 * the nearest end.
 */
package de.lormetia.mp3.player;

/**
 * Berechnungen zur Lautstärke mit Umrechnungen.
 */
public class VolumeCalculations {
	public static final int MIN_VOLUME_PERCENT = 0;
	public static final int MAX_VOLUME_PERCENT = 100;
	private static final int VOLUME_PERCENT_RANGE = (MAX_VOLUME_PERCENT - MIN_VOLUME_PERCENT);

	public static final float MIN_VOLUME_DB = -80.0f;
	public static final float MAX_VOLUME_DB = 0.0f;
	private static final float VOLUME_DB_RANGE = (MAX_VOLUME_DB - MIN_VOLUME_DB);

	public static float volumePercentToVolumeDb(int percent) {
		// Linear mapping, e.g. 50 percent gives -80 + 50 * 80 / 100 = -40 dB.
		return MIN_VOLUME_DB + ((float) toCorrectVolumePercent(percent) * VOLUME_DB_RANGE / VOLUME_PERCENT_RANGE);
	}

	public static int volumeDbToVolumePercent(float db) {
		float resultAsFloat = (toCorrectVolumeDb(db) - MIN_VOLUME_DB) * VOLUME_PERCENT_RANGE / VOLUME_DB_RANGE;
		// Results within 0.01 below 100 return 100 instead of being truncated to 99.
		if (MAX_VOLUME_PERCENT - resultAsFloat < 0.01f) {
			return MAX_VOLUME_PERCENT;
		}
		// The cast truncates, e.g. -40.5 dB gives 39.5 * 100 / 80 = 49.375, so 49.
		return MIN_VOLUME_PERCENT + (int) resultAsFloat;
	}

	public static int toCorrectVolumePercent(int percent) {
		if (percent < MIN_VOLUME_PERCENT) {
			return MIN_VOLUME_PERCENT;
		} else if (percent > MAX_VOLUME_PERCENT) {
			return MAX_VOLUME_PERCENT;
		}
		return percent;
	}

	public static float toCorrectVolumeDb(float db) {
		if (db < MIN_VOLUME_DB) {
			return MIN_VOLUME_DB;
		} else if (db > MAX_VOLUME_DB) {
			return MAX_VOLUME_DB;
		}
		return db;
	}
}
