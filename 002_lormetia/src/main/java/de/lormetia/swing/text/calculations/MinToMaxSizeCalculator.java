package de.lormetia.swing.text.calculations;

/**
 * Diese Klasse berechnet aus den gegebenen Parametern einen Wert wantedActual
 * und bietet diesen dann über die Getter an. Der Wert liegt im gewünschten
 * Bereich an der Stelle, die dem Anteil des Vergleichswertes an seinem
 * Vergleichsbereich entspricht.
 */
public class MinToMaxSizeCalculator {
	private static final boolean DEBUG = false;
	private final double compareMinimum;
	private final double compareMaximum;
	private final double compareActual;
	private final double wantedMaximum;
	private final double wantedMinimum;
	private double wantedActual;
	private double percent;
	private boolean calculatePercentFromMaximumInsteadOfMinimum;

	/**
	 * Konstruktor für ganzzahlige Werte, mit denen intern als Kommazahlen
	 * gerechnet wird.
	 */
	public MinToMaxSizeCalculator( int compareMinimum, int compareMaximum, int compareActual, int wantedMinimum, int wantedMaximum ) {
		this.compareMinimum = compareMinimum;
		this.compareMaximum = compareMaximum;
		this.compareActual = compareActual;
		this.wantedMaximum = wantedMaximum;
		this.wantedMinimum = wantedMinimum;
		// Default orientation: the percent runs from the compare minimum upwards.
		calculatePercentFromMaximumInsteadOfMinimum = false;
	}

	/**
	 * Diese Konstruktormethode wird verwendet, wenn Kommazahlen zum Einsatz
	 * kommen sollen.
	 */
	public MinToMaxSizeCalculator( double compareMinimum, double compareMaximum, double compareActual, double wantedMinimum, double wantedMaximum ) {
		this.compareMinimum = compareMinimum;
		this.compareMaximum = compareMaximum;
		this.compareActual = compareActual;
		this.wantedMaximum = wantedMaximum;
		this.wantedMinimum = wantedMinimum;
		calculatePercentFromMaximumInsteadOfMinimum = false;
	}

	/**
	 * Standardmäßig wird der Prozentwert aus dem Minimum berechnet. Die
	 * Änderung in dieser Methode macht ihn aus dem Maximum.
	 */
	public void calculatePercentFromMaximumInsteadOfMinimum() {
		say( "MinToMaxSizeCalculator.calculatePercentFromMaximumInsteadOfMinimum()" );
		calculatePercentFromMaximumInsteadOfMinimum = true;
	}

	/**
	 * Must be called before the getters; until then wantedActual stays 0. Throws a
	 * RuntimeException if either range is inverted or the actual value lies outside the compare
	 * range.
	 */
	public void calculate() {
		checkLegalValues();
		calculatePercent();
		calculateWantedActual();
	}

	private void checkLegalValues() {
		if ( compareMaximum < compareMinimum ) {
			throw new RuntimeException( "compareMaximum < compareMinimum\n\tcompareMinimum = " + compareMinimum + "\t\tcompareMaximum = " + compareMaximum + "\t" );
		}
		if ( compareActual < compareMinimum ) {
			throw new RuntimeException( "compareActual < compareMinimum)\n\tcompareMinimum = " + compareMinimum + "\t\tcompareActual = " + compareActual + "\t" );
		}
		if ( compareActual > compareMaximum ) {
			throw new RuntimeException( "compareActual > compareMaximum\n\tcompareActual = " + compareActual + "\t\tcompareMaximum = " + compareMaximum + "\t" );
		}
		if ( wantedMaximum < wantedMinimum ) {
			throw new RuntimeException( "wantedMaximum < wantedMinimum\n\twantedMinimum = " + wantedMinimum + "\t\twantedMaximum = " + wantedMaximum + "\t" );
		}
	}

	private void calculatePercent() {
		say( "MinToMaxSizeCalculator.calculatePercent()" );
		double a = compareActual - compareMinimum;
		say( "    a = " + a );
		double c = compareMaximum - compareMinimum;
		say( "    c = " + c );
		// Example: compare range 10..30 with actual 15 gives a = 5, c = 20, percent = 25. If
		// minimum equals maximum, c is 0 and percent becomes NaN, or NaN for 0/0.
		percent = 100 * a / c;
		say( "    percent = " + percent );
		if ( calculatePercentFromMaximumInsteadOfMinimum ) {
			say( "    calculatePercentFromMaximumInsteadOfMinimum ist wahr, daher:" );
			// 100 minus errechneter Prozentsatz
			percent = 100 - percent;
			say( "    percent = " + percent );
		}
	}

	private void calculateWantedActual() {
		say( "MinToMaxSizeCalculator.calculateWantedActual()" );
		// Example: percent 25 in the wanted range 100..200 gives 125; with the maximum flag set,
		// percent 75 gives 175.
		wantedActual = wantedMinimum + ( ( wantedMaximum - wantedMinimum ) * percent / 100 );
		say( "    wantedActual = " + wantedActual );
	}

	public double getWantedActual() {
		return wantedActual;
	}

	public int getWantedActualAsInt() {
		// The cast truncates toward zero, so 125.9 becomes 125.
		return ( int ) wantedActual;
	}

	@SuppressWarnings( "unused" )
	private static void say( String whatToSay ) {
		if ( DEBUG ) {
			System.out.println( whatToSay );
		}
	}
}
