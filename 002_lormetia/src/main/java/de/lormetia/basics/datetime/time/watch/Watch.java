package de.lormetia.basics.datetime.time.watch;

import de.lormetia.basics.datetime.DateAndTime;

/**
 * Eine Uhr, die die aktuelle Uhrzeit zeigt.
 */
public class Watch extends WatchBase {

	/** Liefert die aktuelle Uhrzeit in der Form HH:MM:SS. */
	@Override
	public String getTime() {
		// The clock is read anew on every call, so nothing is cached.
		return new DateAndTime().getTime().toString();
	}

}
