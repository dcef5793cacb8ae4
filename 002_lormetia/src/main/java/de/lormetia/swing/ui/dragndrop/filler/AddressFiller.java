/*
 * Splits a dragged text, after DragNDropManagerHelper prepares it, into street, five-digit post
 * code, town and country. It tries a fixed series of regular expressions on the whole text, and
 * the first one that matches fills the fields and stops the rest. A caller builds one instance per
 * text, may call onlyInland() to skip every pattern that reads a country, calls analyze() exactly
 * once, then reads foundAddress() and the getters. Fields that no pattern filled stay empty
 * strings.
 */
package de.lormetia.swing.ui.dragndrop.filler;

import de.lormetia.swing.ui.dragndrop.DragNDropManagerHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressFiller {
	private final String text;
	/**
	 * Set only through onlyInland(); it must be set before analyze() to have any effect.
	 */
	private boolean onlyInland;

	private boolean foundAddress;
	private String street;
	private String postCode;
	private String town;
	private String country;

	/**
	 * Guards analyze() so a second call throws instead of running the cascade again over fields
	 * already filled.
	 */
	private boolean called;

	public AddressFiller( String draggedText ) {
		text = DragNDropManagerHelper.prepareHtmlDraggedString( draggedText );
		street = "";
		postCode = "";
		town = "";
		country = "";
		foundAddress = false;
		onlyInland = false;
		called = false;
	}

	public void onlyInland() {
		onlyInland = true;
	}

	/**
	 * Patterns with a trailing country word run before those without, since the open town group
	 * (.*) of the country-free patterns would otherwise swallow the country. Example "Hauptstr. 1,
	 * D-12345 Berlin": the first six patterns fail, because no whitespace directly precedes the
	 * digits and no word follows Berlin. fillWithLetterCountry then yields street "Hauptstr. 1",
	 * country "D", post code "12345" and town "Berlin".
	 */
	public void analyze() {
		checkIfCalledTwice();
		if ( ! foundAddress && ! onlyInland  ) {
			fillWithLetterAndFullCountryWithKomma();
		}
		if ( ! foundAddress && ! onlyInland  ) {
			fillWithLetterAndFullCountry();
		}
		if ( ! foundAddress && ! onlyInland  ) {
			fillWithFullCountryWithKomma();
		}
		if ( ! foundAddress && ! onlyInland  ) {
			fillWithFullCountry();
		}
		if ( ! foundAddress  ) {
			fillWithoutCountry();
		}
		if ( ! foundAddress  ) {
			fillWithoutCountryKommaNoSpace();
		}
		if ( ! foundAddress && ! onlyInland  ) {
			fillWithLetterCountry();
		}
		if ( ! foundAddress && ! onlyInland  ) {
			fillWithLetterCountryKommaNoSpace();
		}
	}

	private void checkIfCalledTwice() {
		if ( called ) {
			throw new RuntimeException( "In der Klasse " + getClass().getName() + " darf analyze() nur einmal aufgerufen werden!" );
		}
		called = true;
	}

	/**
	 * The lazy street group with an optional comma stops at the first whitespace that is followed
	 * by exactly five digits and more whitespace; DOTALL lets street and town span line breaks.
	 */
	private static final Pattern ADDRESS_PATTERN = Pattern.compile( "(.*?),?\\s+(\\d{5})\\s+(.*)",
			Pattern.DOTALL );

	private void fillWithoutCountry() {
		fillIfMatchesStreet1Plz2Ort3( ADDRESS_PATTERN );
	}

	private static final Pattern ADDRESS_PATTERN_COMMA_NO_SPACE = Pattern.compile( "(.*?),(\\d{5})\\s+(.*)",
			Pattern.DOTALL );

	private void fillWithoutCountryKommaNoSpace() {
		fillIfMatchesStreet1Plz2Ort3( ADDRESS_PATTERN_COMMA_NO_SPACE );
	}

	private static final Pattern ADDRESS_PATTERN_WITH_D = Pattern.compile( "(.*?),?\\s+([A-Z])-(\\d{5})\\s+(.*)",
			Pattern.DOTALL );

	private void fillWithLetterCountry() {
		fillIfMatchesStreet1Country2Plz3Ort4( ADDRESS_PATTERN_WITH_D );
	}

	private static final Pattern ADDRESS_PATTERN_WITH_LETTER_COUNTRX_KOMMA_NO_SPACE = Pattern.compile( "(.*?),([A-Z])-(\\d{5})\\s+(.*)",
			Pattern.DOTALL );

	private void fillWithLetterCountryKommaNoSpace() {
		fillIfMatchesStreet1Country2Plz3Ort4( ADDRESS_PATTERN_WITH_LETTER_COUNTRX_KOMMA_NO_SPACE );
	}

	private static final Pattern ADDRESS_PATTERN_FULL_COUNTRY = Pattern.compile( "(.*?),?\\s+(\\d{5})\\s+(.*),?\\s+(\\S*)",
			Pattern.DOTALL );

	private void fillWithFullCountry() {
		fillIfMatchesStreet1Plz2Ort3Country4( ADDRESS_PATTERN_FULL_COUNTRY );
	}

	/**
	 * The greedy town group backtracks to the last comma, so "Berlin, Deutschland" gives town
	 * "Berlin" and country "Deutschland"; the country group takes no whitespace.
	 */
	private static final Pattern ADDRESS_PATTERN_FULL_COUNTRY_WITH_KOMMA = Pattern.compile( "(.*?),\\s*(\\d{5})\\s+(.*),\\s*(\\S*)",
			Pattern.DOTALL );

	private void fillWithFullCountryWithKomma() {
		fillIfMatchesStreet1Plz2Ort3Country4( ADDRESS_PATTERN_FULL_COUNTRY_WITH_KOMMA );
	}

	private static final Pattern ADDRESS_PATTERN_LETTER_AND_FULL_COUNTRY = Pattern.compile( "(.*?),?\\s+([A-Z])-(\\d{5})\\s+(.*),?\\s+(\\S*)",
			Pattern.DOTALL );

	private void fillWithLetterAndFullCountry() {
		fillIfMatchesStreet1Country2Plz3Ort4Country5( ADDRESS_PATTERN_LETTER_AND_FULL_COUNTRY );
	}

	private static final Pattern ADDRESS_PATTERN_LETTER_AND_FULL_COUNTRY_WITH_KOMMA = Pattern.compile( "(.*?),\\s*([A-Z])-(\\d{5})\\s+(.*),\\s*(\\S*)",
			Pattern.DOTALL );

	private void fillWithLetterAndFullCountryWithKomma() {
		fillIfMatchesStreet1Country2Plz3Ort4Country5( ADDRESS_PATTERN_LETTER_AND_FULL_COUNTRY_WITH_KOMMA );
	}

	/**
	 * Unlike the other fill methods, this one stores the groups without trimming them.
	 */
	private void fillIfMatchesStreet1Plz2Ort3( Pattern pattern ) {
		Matcher matcher = pattern.matcher( text );
		if ( matcher.matches() ) {
			street = matcher.group( 1 );
			postCode = matcher.group( 2 );
			town = matcher.group( 3 );
			foundAddress = true;
		}
	}

	private void fillIfMatchesStreet1Country2Plz3Ort4( Pattern pattern ) {
		Matcher matcher = pattern.matcher( text );
		if ( matcher.matches() ) {
			street = matcher.group( 1 ).trim();
			country = matcher.group( 2 ).trim();
			postCode = matcher.group( 3 ).trim();
			town = matcher.group( 4 ).trim();
			foundAddress = true;
		}
	}

	private void fillIfMatchesStreet1Plz2Ort3Country4( Pattern pattern ) {
		Matcher matcher = pattern.matcher( text );
		if ( matcher.matches() ) {
			street = matcher.group( 1 ).trim();
			postCode = matcher.group( 2 ).trim();
			town = matcher.group( 3 ).trim();
			country = matcher.group( 4 ).trim();
			foundAddress = true;
		}
	}

	/**
	 * Joins the letter and the word with a space: "D-12345 Berlin, Deutschland" gives country "D
	 * Deutschland".
	 */
	private void fillIfMatchesStreet1Country2Plz3Ort4Country5( Pattern pattern ) {
		Matcher matcher = pattern.matcher( text );
		if ( matcher.matches() ) {
			street = matcher.group( 1 ).trim();
			String countryPart1 = matcher.group( 2 ).trim();
			postCode = matcher.group( 3 ).trim();
			town = matcher.group( 4 ).trim();
			country = countryPart1 + " " + matcher.group( 5 ).trim();
			foundAddress = true;
		}
	}

	public boolean foundAddress() {
		return foundAddress;
	}

	public String getStreet() {
		return street;
	}

	public String getPostCode() {
		return postCode;
	}

	public String getTown() {
		return town;
	}

	public String getCountry() {
		return country;
	}
}
