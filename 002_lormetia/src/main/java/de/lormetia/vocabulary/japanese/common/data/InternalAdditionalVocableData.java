/*
 * Holds one vocable's test statistics for both translation directions and stores them as a UTF-8
 * text file with one value per line. Each direction keeps a total count, a correct count, the
 * dates of the last test and the last correct answer, and a list of recent results encoded as
 * '+'/'-'. The public tested... methods update one direction and then call save, which writes to
 * the filename the object carries. load accepts the older seven-line layout with only
 * Japanese-to-German values or the current twelve-line layout. save writes twelve lines every
 * time, so saving an object loaded from an old file turns that file into the new layout.
 */
package de.lormetia.vocabulary.japanese.common.data;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.NumberString;
import de.lormetia.basics.text.Text;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Zusätzliche interne Daten zu einer Vokabel (Testergebnisse in beiden
 * Übersetzungsrichtungen), die in einer eigenen Datei gespeichert werden.
 */
public class InternalAdditionalVocableData {
	
	/**
	 * Initial value of every date field in a new object, kept until a setter, load or a recorded
	 * test replaces it; save writes it like any other date.
	 */
	public static final ImmutualDate NOT_SEEN_DATE = new ImmutualDate( "01.01.1970" );
	
	/**
	 * Target path for save; load sets it to the file it read, so a later save overwrites that same
	 * file, while a fresh object starts empty and needs setFilename first.
	 */
	private String filename = "";
	/**
	 * First line of the file in both layouts.
	 */
	private String key = "";
	
	/**
	 * Changed only by setFirstSeenDate or load; recording a test leaves it as it is.
	 */
	private ImmutualDate firstSeenDate = NOT_SEEN_DATE;
	
	/**
	 * Totals over all tests in this direction, unlike the ten-entry list; the tested... methods
	 * raise the total on every answer and the correct count only on correct ones.
	 */
	private int japaneseToGermanTestCount = 0;
	private int correctJapaneseToGermanTestCount = 0;
	private ImmutualDate lastJapaneseToGermanTestDate = NOT_SEEN_DATE;
	private ImmutualDate lastCorrectJapaneseToGermanTestDate = NOT_SEEN_DATE;
	/**
	 * Recent results with the oldest at index 0; the tested... methods trim it to ten, but loading
	 * takes as many entries as the storage string holds.
	 */
	private List<Boolean> lastTenJapaneseToGermanTestResults = new ArrayList<>();
	
	/**
	 * Mirrors the Japanese-to-German fields; the old seven-line layout has no lines for them, so
	 * they keep their defaults after loading such a file.
	 */
	private int germanToJapaneseTestCount = 0;
	private int correctGermanToJapaneseTestCount = 0;
	private ImmutualDate lastGermanToJapaneseTestDate = NOT_SEEN_DATE;
	private ImmutualDate lastCorrectGermanToJapaneseTestDate = NOT_SEEN_DATE;
	private List<Boolean> lastTenGermanToJapaneseTestResults = new ArrayList<>();
	
	/**
	 * Line counts by which load tells the layouts apart; the new one is the old seven lines plus
	 * five for German-to-Japanese.
	 */
	private static final int OLD_NUMBER_OF_LINES = 7;
	private static final int NEW_NUMBER_OF_LINES = 12;
	
	public String getFilename() {
		return filename;
	}
	
	/**
	 * Setters return this so calls can be chained.
	 */
	public InternalAdditionalVocableData setFilename( final String filename ) {
		this.filename = filename;
		return this;
	}
	
	public String getKey() {
		return key;
	}
	
	public InternalAdditionalVocableData setKey( final String key ) {
		this.key = key;
		return this;
	}
	
	public ImmutualDate getFirstSeenDate() {
		return firstSeenDate;
	}
	
	public InternalAdditionalVocableData setFirstSeenDate( final ImmutualDate firstSeenDate ) {
		this.firstSeenDate = firstSeenDate;
		return this;
	}

	public int getJapaneseToGermanTestCount() {
		return japaneseToGermanTestCount;
	}

	public InternalAdditionalVocableData setJapaneseToGermanTestCount( final int totalTestCount ) {
		this.japaneseToGermanTestCount = totalTestCount;
		return this;
	}

	public int getCorrectJapaneseToGermanTestCount() {
		return correctJapaneseToGermanTestCount;
	}

	public InternalAdditionalVocableData setCorrectJapaneseToGermanTestCount( final int correctTestCount ) {
		this.correctJapaneseToGermanTestCount = correctTestCount;
		return this;
	}

	public ImmutualDate getLastJapaneseToGermanTestDate() {
		return lastJapaneseToGermanTestDate;
	}

	public InternalAdditionalVocableData setLastJapaneseToGermanTestDate( final ImmutualDate lastTestDate ) {
		this.lastJapaneseToGermanTestDate = lastTestDate;
		return this;
	}

	public ImmutualDate getLastCorrectJapaneseToGermanTestDate() {
		return lastCorrectJapaneseToGermanTestDate;
	}

	public InternalAdditionalVocableData setLastCorrectJapaneseToGermanTestDate( final ImmutualDate lastCorrectTestDate ) {
		this.lastCorrectJapaneseToGermanTestDate = lastCorrectTestDate;
		return this;
	}
	
	/**
	 * Public access to the package-private encoder; e.g. [true, false] gives "+-".
	 */
	public String getLastTenJapaneseToGermanTestResultsAsStorageString() {
		return lastTenJapaneseToGermanTestResultsToStorageString();
	}
	
	/**
	 * Returns the field itself, so it reflects later test results, and changes made through it
	 * also change what save writes.
	 */
	public List<Boolean> getLastTenJapaneseToGermanTestResults() {
		return lastTenJapaneseToGermanTestResults;
	}
	
	/**
	 * Size of the stored result list, e.g. 3 after loading "+-+"; at most 10 once a tested...
	 * method has run.
	 */
	public int getLastTenJapaneseToGermanTestsCount() {
		return lastTenJapaneseToGermanTestResults.size();
	}
	
	public int getLastCorrectJapaneseToGermanTestsCount() {
		return getLastCorrectTestsCount( lastTenJapaneseToGermanTestResults );
	}
	
	/**
	 * Counts the true entries, e.g. [true, false, true] gives 2; each element is unboxed, so the
	 * list must not contain null.
	 */
	public static int getLastCorrectTestsCount( final List<Boolean> lastTenTestResults ) {
		int correctCount = 0;
		
		for ( final Boolean wasOkay : lastTenTestResults ) {
			if ( wasOkay ) {
				correctCount++;
			}
		}
		
		return correctCount;
	}
	
	public int getGermanToJapaneseTestCount() {
		return germanToJapaneseTestCount;
	}

	public InternalAdditionalVocableData setGermanToJapaneseTestCount( final int totalTestCount ) {
		this.germanToJapaneseTestCount = totalTestCount;
		return this;
	}

	public int getCorrectGermanToJapaneseTestCount() {
		return correctGermanToJapaneseTestCount;
	}

	public InternalAdditionalVocableData setCorrectGermanToJapaneseTestCount( final int correctTestCount ) {
		this.correctGermanToJapaneseTestCount = correctTestCount;
		return this;
	}

	public ImmutualDate getLastGermanToJapaneseTestDate() {
		return lastGermanToJapaneseTestDate;
	}

	public InternalAdditionalVocableData setLastGermanToJapaneseTestDate( final ImmutualDate lastTestDate ) {
		this.lastGermanToJapaneseTestDate = lastTestDate;
		return this;
	}

	public ImmutualDate getLastCorrectGermanToJapaneseTestDate() {
		return lastCorrectGermanToJapaneseTestDate;
	}

	public InternalAdditionalVocableData setLastCorrectGermanToJapaneseTestDate( final ImmutualDate lastCorrectTestDate ) {
		this.lastCorrectGermanToJapaneseTestDate = lastCorrectTestDate;
		return this;
	}
	
	public String getLastTenGermanToJapaneseTestResultsAsStorageString() {
		return lastTenGermanToJapaneseTestResultsToStorageString();
	}
	
	public List<Boolean> getLastTenGermanToJapaneseTestResults() {
		return lastTenGermanToJapaneseTestResults;
	}
	
	public int getLastGermanToJapaneseTestsCount() {
		return lastTenGermanToJapaneseTestResults.size();
	}
	
	public int getLastCorrectGermanToJapaneseTestsCount() {
		return getLastCorrectTestsCount( lastTenGermanToJapaneseTestResults );
	}
	
	/**
	 * Package-private encoders used by save and toNiceString for the storage form of each
	 * direction's list.
	 */
	String lastTenJapaneseToGermanTestResultsToStorageString() {
		return lastTenTestResultsToStorageString( lastTenJapaneseToGermanTestResults );
	}
	
	String lastTenGermanToJapaneseTestResultsToStorageString() {
		return lastTenTestResultsToStorageString( lastTenGermanToJapaneseTestResults );
	}
	
	/** Richtige Antworten werden als "+", falsche als "-" gespeichert. */
	public static String lastTenTestResultsToStorageString( final List<Boolean> lastTenTestResults ) {
		// Order is kept, so the oldest result comes first; e.g. [true, false, true] becomes "+-+"
		// and an empty list an empty string.
		final StringBuilder storageString = new StringBuilder();
		for ( final Boolean testResult : lastTenTestResults ) {
			if ( testResult ) {
				storageString.append( "+" );
			} else {
				storageString.append( "-" );
			}
		}
		return storageString.toString();
	}
	
	/**
	 * Replaces rather than appends to this direction's results and returns this for chaining.
	 */
	public InternalAdditionalVocableData initLastTenJapaneseToGermanTestResultsFromStorageString(
			final String storageString ) {
		initLastTenTestResultsFromStorageString( this.lastTenJapaneseToGermanTestResults, storageString );
		return this;
	}
	
	public InternalAdditionalVocableData initLastTenGermanToJapaneseTestResultsFromStorageString(
			final String storageString ) {
		initLastTenTestResultsFromStorageString( this.lastTenGermanToJapaneseTestResults, storageString );
		return this;
	}
	
	/**
	 * Clears the given list, then decodes one character at a time, e.g. "+-+" yields [true, false,
	 * true] and an empty string an empty list. No length limit is applied here. Any other
	 * character, a space included, raises a RuntimeException; by then the list has been cleared
	 * and holds only the results decoded before that character.
	 */
	public static void initLastTenTestResultsFromStorageString(
			final List<Boolean> lastTenTestResults, final String storageString ) {
		lastTenTestResults.clear();
		for ( int index = 0 ; index < storageString.length() ; index++ ) {
			final String signString = storageString.substring( index, index+1 );
			if ( signString.equals( "+" ) ) {
				lastTenTestResults.add( true );
			} else if ( signString.equals( "-" ) ) {
				lastTenTestResults.add( false );
			} else {
				throw new RuntimeException(
					"Der Storage-String '" + storageString + "' enthält unzuläsige Zeichen." );
			}
		}
	}
	
	/**
	 * Records one answer in memory and writes the whole file straight away, so each test is stored
	 * as it happens; filename must already be set.
	 */
	public void testedJapaneseToGerman( final boolean answerWasCorrect ) {
		testedJapaneseToGermanWithoutSave( answerWasCorrect );
		save();
	}
	
	/**
	 * Updates memory only and leaves writing to the caller.
	 */
	void testedJapaneseToGermanWithoutSave( final boolean answerWasCorrect ) {
		// One date object feeds both the last-test and the last-correct date, so after a correct
		// answer the two are equal.
		final ImmutualDate todayDate = new ImmutualDate();
		
		increaseJapaneseToGermanTestCount();
		setLastJapaneseToGermanTestDate( todayDate );
		if ( answerWasCorrect ) {
			increaseCorrectJapaneseToGermanTestCount();
			setLastCorrectJapaneseToGermanTestDate( todayDate );
		}
		
		// Appends the newest result, then drops from the front; e.g. with ten stored, an eleventh
		// removes index 0, the oldest. The while loop also cuts a longer list from a file down to
		// ten in a single call.
		lastTenJapaneseToGermanTestResults.add( answerWasCorrect );
		while ( lastTenJapaneseToGermanTestResults.size() > 10 ) {
			lastTenJapaneseToGermanTestResults.remove( 0 );
		}
	}

	private void increaseJapaneseToGermanTestCount() {
		japaneseToGermanTestCount++;
	}

	private void increaseCorrectJapaneseToGermanTestCount() {
		correctJapaneseToGermanTestCount++;
	}
	
	/**
	 * Same flow as testedJapaneseToGerman, but only on the German-to-Japanese fields; neither
	 * direction touches the other's counters.
	 */
	public void testedGermanToJapanese( final boolean answerWasCorrect ) {
		testedGermanToJapaneseWithoutSave( answerWasCorrect );
		save();
	}
	
	void testedGermanToJapaneseWithoutSave( final boolean answerWasCorrect ) {
		final ImmutualDate todayDate = new ImmutualDate();
		
		increaseGermanToJapaneseTestCount();
		setLastGermanToJapaneseTestDate( todayDate );
		if ( answerWasCorrect ) {
			increaseCorrectGermanToJapaneseTestCount();
			setLastCorrectGermanToJapaneseTestDate( todayDate );
		}
		
		// Same trimming as for Japanese-to-German: only the ten newest results remain.
		lastTenGermanToJapaneseTestResults.add( answerWasCorrect );
		while ( lastTenGermanToJapaneseTestResults.size() > 10 ) {
			lastTenGermanToJapaneseTestResults.remove( 0 );
		}
	}

	private void increaseGermanToJapaneseTestCount() {
		germanToJapaneseTestCount++;
	}

	private void increaseCorrectGermanToJapaneseTestCount() {
		correctGermanToJapaneseTestCount++;
	}
	
	/**
	 * Reads the file as UTF-8 lines and chooses the parser by line count alone: 7 lines mean the
	 * old layout, 12 the current one, and any other count throws a RuntimeException naming the
	 * file.
	 */
	public static InternalAdditionalVocableData load( final String filename ) {
		final List<String> additionalVocableDataAsStringArray = FileHelper.readFileToList( filename, Charset.UTF_8 );
		if ( additionalVocableDataAsStringArray.size() == OLD_NUMBER_OF_LINES ) {
			return loadFromFormatWithOnlyJapaneseToGerman( filename, additionalVocableDataAsStringArray );
		} else if ( additionalVocableDataAsStringArray.size() == NEW_NUMBER_OF_LINES ) {
			return loadFromFormatWithBothDirections( filename, additionalVocableDataAsStringArray );
		}
		throw new RuntimeException( "Die Datei " + filename + " enthält nicht wie erwartet 7 oder 12 Zeilen." );
	}
	
	/**
	 * Old layout order: key, test count, correct count, first-seen date, last test date, last
	 * correct date, result string. The German-to-Japanese fields stay at zero counts,
	 * NOT_SEEN_DATE and an empty list.
	 */
	private static InternalAdditionalVocableData loadFromFormatWithOnlyJapaneseToGerman(
			final String filename, final List<String> additionalVocableDataAsStringArray ) {
		// Raised after every read, so the order of the get calls below is the file order; swapping
		// two calls swaps what those lines mean.
		int lineCounter = 0;
		
		final String key = additionalVocableDataAsStringArray.get( lineCounter++ );
		
		final String japaneseToGermanTestCountString = additionalVocableDataAsStringArray.get( lineCounter++ );
		final String correctJapaneseToGermanTestCountString = additionalVocableDataAsStringArray.get( lineCounter++ );
		final String firstSeenDateString = additionalVocableDataAsStringArray.get( lineCounter++ );
		final String lastJapaneseToGermanTestDateString = additionalVocableDataAsStringArray.get( lineCounter++ );
		final String lastCorrectJapaneseToGermanTestDateString = additionalVocableDataAsStringArray.get( lineCounter++ );
		final String lastTenJapaneseToGermanTestResultsString = additionalVocableDataAsStringArray.get( lineCounter++ );
		
		final int japaneseToGermanTestCount = NumberString.parseInt( japaneseToGermanTestCountString );
		final int correctJapaneseToGermanTestCount = NumberString.parseInt( correctJapaneseToGermanTestCountString );
		final ImmutualDate firstSeenDate = new ImmutualDate( firstSeenDateString );
		final ImmutualDate lastJapaneseToGermanTestDate = new ImmutualDate( lastJapaneseToGermanTestDateString );
		final ImmutualDate lastCorrectJapaneseToGermanTestDate = new ImmutualDate( lastCorrectJapaneseToGermanTestDateString );
		
		final InternalAdditionalVocableData data = new InternalAdditionalVocableData();
		
		data.setFilename( filename );
		data.setKey( key );
		data.setFirstSeenDate( firstSeenDate );
		data.setJapaneseToGermanTestCount( japaneseToGermanTestCount );
		data.setCorrectJapaneseToGermanTestCount( correctJapaneseToGermanTestCount );
		data.setLastJapaneseToGermanTestDate( lastJapaneseToGermanTestDate );
		data.setLastCorrectJapaneseToGermanTestDate( lastCorrectJapaneseToGermanTestDate );
		// Same decoder as in the current layout, so an invalid result character throws here too.
		data.initLastTenJapaneseToGermanTestResultsFromStorageString( lastTenJapaneseToGermanTestResultsString );
		
		return data;
	}
	
	/**
	 * Current layout: key, first-seen date, then five lines per direction (test count, correct
	 * count, last test date, last correct date, result string), Japanese-to-German first. This is
	 * the order save writes.
	 */
	private static InternalAdditionalVocableData loadFromFormatWithBothDirections(
			final String filename, final List<String> additionalVocableDataAsStringArray ) {
		int lineCounter = 0;
		
		final String key = additionalVocableDataAsStringArray.get( lineCounter++ );
		
		final String firstSeenDateString = additionalVocableDataAsStringArray.get( lineCounter++ );
		final ImmutualDate firstSeenDate = new ImmutualDate( firstSeenDateString );
		
		final String japaneseToGermanTestCountString = additionalVocableDataAsStringArray.get( lineCounter++ );
		final String correctJapaneseToGermanTestCountString = additionalVocableDataAsStringArray.get( lineCounter++ );
		final String lastJapaneseToGermanTestDateString = additionalVocableDataAsStringArray.get( lineCounter++ );
		final String lastCorrectJapaneseToGermanTestDateString = additionalVocableDataAsStringArray.get( lineCounter++ );
		final String lastTenJapaneseToGermanTestResultsString = additionalVocableDataAsStringArray.get( lineCounter++ );
		
		final int japaneseToGermanTestCount = NumberString.parseInt( japaneseToGermanTestCountString );
		final int correctJapaneseToGermanTestCount = NumberString.parseInt( correctJapaneseToGermanTestCountString );
		final ImmutualDate lastJapaneseToGermanTestDate = new ImmutualDate( lastJapaneseToGermanTestDateString );
		final ImmutualDate lastCorrectJapaneseToGermanTestDate = new ImmutualDate( lastCorrectJapaneseToGermanTestDateString );
		
		final String germanToJapaneseTestCountString = additionalVocableDataAsStringArray.get( lineCounter++ );
		final String correctGermanToJapaneseTestCountString = additionalVocableDataAsStringArray.get( lineCounter++ );
		final String lastGermanToJapaneseTestDateString = additionalVocableDataAsStringArray.get( lineCounter++ );
		final String lastCorrectGermanToJapaneseTestDateString = additionalVocableDataAsStringArray.get( lineCounter++ );
		final String lastTenGermanToJapaneseTestResultsString = additionalVocableDataAsStringArray.get( lineCounter++ );
		
		final int germanToJapaneseTestCount = NumberString.parseInt( germanToJapaneseTestCountString );
		final int correctGermanToJapaneseTestCount = NumberString.parseInt( correctGermanToJapaneseTestCountString );
		final ImmutualDate lastGermanToJapaneseTestDate = new ImmutualDate( lastGermanToJapaneseTestDateString );
		final ImmutualDate lastCorrectGermanToJapaneseTestDate = new ImmutualDate( lastCorrectGermanToJapaneseTestDateString );
		
		final InternalAdditionalVocableData data = new InternalAdditionalVocableData();
		
		data.setFilename( filename );
		data.setKey( key );
		data.setFirstSeenDate( firstSeenDate );
		data.setJapaneseToGermanTestCount( japaneseToGermanTestCount );
		data.setCorrectJapaneseToGermanTestCount( correctJapaneseToGermanTestCount );
		data.setLastJapaneseToGermanTestDate( lastJapaneseToGermanTestDate );
		data.setLastCorrectJapaneseToGermanTestDate( lastCorrectJapaneseToGermanTestDate );
		data.initLastTenJapaneseToGermanTestResultsFromStorageString( lastTenJapaneseToGermanTestResultsString );
		
		data.setGermanToJapaneseTestCount( germanToJapaneseTestCount );
		data.setCorrectGermanToJapaneseTestCount( correctGermanToJapaneseTestCount );
		data.setLastGermanToJapaneseTestDate( lastGermanToJapaneseTestDate );
		data.setLastCorrectGermanToJapaneseTestDate( lastCorrectGermanToJapaneseTestDate );
		data.initLastTenGermanToJapaneseTestResultsFromStorageString( lastTenGermanToJapaneseTestResultsString );
		
		return data;
	}
	
	/**
	 * Writes line for line what loadFromFormatWithBothDirections reads; note the first-seen date
	 * is the second line here but the fourth in the old layout. Dates are written with toString
	 * and read back through the ImmutualDate(String) constructor.
	 */
	public void save() {
		final List<String> additionalVocableDataAsStringArray = new ArrayList<>();
		additionalVocableDataAsStringArray.add( key );
		additionalVocableDataAsStringArray.add( firstSeenDate.toString() );
		additionalVocableDataAsStringArray.add( Integer.toString( japaneseToGermanTestCount ) );
		additionalVocableDataAsStringArray.add( Integer.toString( correctJapaneseToGermanTestCount ) );
		additionalVocableDataAsStringArray.add( lastJapaneseToGermanTestDate.toString() );
		additionalVocableDataAsStringArray.add( lastCorrectJapaneseToGermanTestDate.toString() );
		additionalVocableDataAsStringArray.add( lastTenJapaneseToGermanTestResultsToStorageString() );
		additionalVocableDataAsStringArray.add( Integer.toString( germanToJapaneseTestCount ) );
		additionalVocableDataAsStringArray.add( Integer.toString( correctGermanToJapaneseTestCount ) );
		additionalVocableDataAsStringArray.add( lastGermanToJapaneseTestDate.toString() );
		additionalVocableDataAsStringArray.add( lastCorrectGermanToJapaneseTestDate.toString() );
		additionalVocableDataAsStringArray.add( lastTenGermanToJapaneseTestResultsToStorageString() );
		
		FileHelper.writeLinesToFile(
				additionalVocableDataAsStringArray, filename, Charset.UTF_8 );
	}

	@Override
	public String toString() {
		// Result lists show in List.toString form, e.g. [true, false], unlike the "+-" form used
		// by toNiceString.
		return "InternalAdditionalVocableData [filename=" + filename + ", key="
				+ key + ", firstSeenDate=" + firstSeenDate
				+ ", japaneseToGermanTestCount=" + japaneseToGermanTestCount
				+ ", correctJapaneseToGermanTestCount=" + correctJapaneseToGermanTestCount
				+ ", lastJapaneseToGermanTestDate=" + lastJapaneseToGermanTestDate
				+ ", lastCorrectJapaneseToGermanTestDate=" + lastCorrectJapaneseToGermanTestDate
				+ ", lastTenJapaneseToGermanTestResults=" + lastTenJapaneseToGermanTestResults
				+ ", germanToJapaneseTestCount=" + germanToJapaneseTestCount
				+ ", correctGermanToJapaneseTestCount=" + correctGermanToJapaneseTestCount
				+ ", lastGermanToJapaneseTestDate=" + lastGermanToJapaneseTestDate
				+ ", lastCorrectGermanToJapaneseTestDate=" + lastCorrectGermanToJapaneseTestDate
				+ ", lastTenGermanToJapaneseTestResults=" + lastTenGermanToJapaneseTestResults + "]";
	}
	
	/**
	 * Multi-line listing in which every line begins with the prefix built from indent and ends
	 * with a newline; result lists appear in their '+'/'-' storage form.
	 */
	public String toNiceString( final int indent ) {
		final StringBuilder builder = new StringBuilder();
		
		final String indentString = Text.multipleString( " ", indent );
		
		builder.append( indentString + "InternalAdditionalVocableData:\n" );
		
		builder.append( indentString + "filename           : " + filename + "\n" );
		builder.append( indentString + "key                : " + key + "\n" );
		builder.append( indentString + "firstSeenDate      : " + firstSeenDate + "\n" );
		
		builder.append( indentString + "japaneseToGermanTestCount          : " + japaneseToGermanTestCount + "\n" );
		builder.append( indentString + "correctJapaneseToGermanTestCount   : " + correctJapaneseToGermanTestCount + "\n" );
		builder.append( indentString + "lastJapaneseToGermanTestDate       : " + lastJapaneseToGermanTestDate + "\n" );
		builder.append( indentString + "lastCorrectJapaneseToGermanTestDate: " + lastCorrectJapaneseToGermanTestDate + "\n" );
		builder.append( indentString + "lastTenJapaneseToGermanTestResults : " + lastTenJapaneseToGermanTestResultsToStorageString() + "\n" );
		
		builder.append( indentString + "germanToJapaneseTestCount          : " + germanToJapaneseTestCount + "\n" );
		builder.append( indentString + "correctGermanToJapaneseTestCount   : " + correctGermanToJapaneseTestCount + "\n" );
		builder.append( indentString + "lastGermanToJapaneseTestDate       : " + lastGermanToJapaneseTestDate + "\n" );
		builder.append( indentString + "lastCorrectGermanToJapaneseTestDate: " + lastCorrectGermanToJapaneseTestDate + "\n" );
		builder.append( indentString + "lastTenGermanToJapaneseTestResults : " + lastTenGermanToJapaneseTestResultsToStorageString() + "\n" );
		
		return builder.toString();
	}

	@Override
	public int hashCode() {
		// Uses the same thirteen fields as equals, so equal objects hash alike.
		return Objects.hash( correctGermanToJapaneseTestCount, correctJapaneseToGermanTestCount,
				filename, firstSeenDate, germanToJapaneseTestCount, japaneseToGermanTestCount, key,
				lastCorrectGermanToJapaneseTestDate, lastCorrectJapaneseToGermanTestDate,
				lastGermanToJapaneseTestDate, lastJapaneseToGermanTestDate,
				lastTenGermanToJapaneseTestResults, lastTenJapaneseToGermanTestResults );
	}

	@Override
	public boolean equals( final Object obj ) {
		if ( this == obj ) {
			return true;
		}
		if ( obj == null ) {
			return false;
		}
		// Comparing getClass means an instance of a subclass never equals a plain instance.
		if ( getClass() != obj.getClass() ) {
			return false;
		}
		final InternalAdditionalVocableData other = (InternalAdditionalVocableData) obj;
		// filename is compared too, so identical statistics under two paths are unequal; the
		// result lists compare element by element in order.
		return correctGermanToJapaneseTestCount == other.correctGermanToJapaneseTestCount
				&& correctJapaneseToGermanTestCount == other.correctJapaneseToGermanTestCount
				&& Objects.equals( filename, other.filename )
				&& Objects.equals( firstSeenDate, other.firstSeenDate )
				&& germanToJapaneseTestCount == other.germanToJapaneseTestCount
				&& japaneseToGermanTestCount == other.japaneseToGermanTestCount
				&& Objects.equals( key, other.key )
				&& Objects.equals( lastCorrectGermanToJapaneseTestDate, other.lastCorrectGermanToJapaneseTestDate )
				&& Objects.equals( lastCorrectJapaneseToGermanTestDate, other.lastCorrectJapaneseToGermanTestDate )
				&& Objects.equals( lastGermanToJapaneseTestDate, other.lastGermanToJapaneseTestDate )
				&& Objects.equals( lastJapaneseToGermanTestDate, other.lastJapaneseToGermanTestDate )
				&& Objects.equals( lastTenGermanToJapaneseTestResults, other.lastTenGermanToJapaneseTestResults )
				&& Objects.equals( lastTenJapaneseToGermanTestResults, other.lastTenJapaneseToGermanTestResults );
	}

}
