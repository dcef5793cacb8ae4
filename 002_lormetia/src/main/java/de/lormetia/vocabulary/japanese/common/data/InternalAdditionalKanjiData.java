/*
 * Keeps the learning statistics of one kanji and stores them in its own UTF-8 file of exactly
 * seven lines. The record matches the kana variant but adds a first-seen date, written as the
 * second line. load parses the file into a new instance, and tested records one answer before
 * rewriting the file. The counts, dates and ten-result history follow the same rules, and the
 * history is handled by static helpers on InternalAdditionalVocableData. firstSeenDate is changed
 * only through its setter or by loading, never by a test.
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
 * Mutable record whose setters return this for chaining; equals and hashCode cover every field,
 * firstSeenDate and filename included.
 */
public class InternalAdditionalKanjiData {

	// ### Attribute usw. ##################################################

	private String filename = "";
	private String key = "";
	/**
	 * Stays at the not-seen marker unless the setter or a loaded file sets it, because recording a
	 * test does not touch it.
	 */
	private ImmutualDate firstSeenDate = InternalAdditionalVocableData.NOT_SEEN_DATE;
	private int testCount = 0;
	private int correctTestCount = 0;
	private ImmutualDate lastTestDate = InternalAdditionalVocableData.NOT_SEEN_DATE;
	private ImmutualDate lastCorrectTestDate =
			InternalAdditionalVocableData.NOT_SEEN_DATE;
	/**
	 * Ordered oldest to newest and capped at ten entries by testedWithoutSave.
	 */
	private List<Boolean> lastTenTestResults = new ArrayList<>();

	/**
	 * One more than the kana format because of the firstSeenDate line; load and save both rely on
	 * this exact count.
	 */
	private final static int NUMBER_OF_LINES = 7;

	// ### Setter und Getter ###############################################

	//### filename ########################################################

	public String getFilename() {
		return filename;
	}

	public InternalAdditionalKanjiData setFilename( String filename ) {
		this.filename = filename;
		return this;
	}

	//### key #############################################################

	public String getKey() {
		return key;
	}

	public InternalAdditionalKanjiData setKey( String key ) {
		this.key = key;
		return this;
	}

	//### firstSeenDate ###################################################

	public ImmutualDate getFirstSeenDate() {
		return firstSeenDate;
	}

	public InternalAdditionalKanjiData setFirstSeenDate( ImmutualDate firstSeenDate ) {
		this.firstSeenDate = firstSeenDate;
		return this;
	}

	//### testCount #######################################################

	public int getTestCount() {
		return testCount;
	}

	public InternalAdditionalKanjiData setTestCount( int testCount ) {
		this.testCount = testCount;
		return this;
	}

	//### correctTestCount ################################################

	public int getCorrectTestCount() {
		return correctTestCount;
	}

	public InternalAdditionalKanjiData setCorrectTestCount( int correctTestCount ) {
		this.correctTestCount = correctTestCount;
		return this;
	}

	//### lastTestDate ####################################################

	public ImmutualDate getLastTestDate() {
		return lastTestDate;
	}

	public InternalAdditionalKanjiData setLastTestDate( ImmutualDate lastTestDate ) {
		this.lastTestDate = lastTestDate;
		return this;
	}

	//### lastCorrectTestDate #############################################

	public ImmutualDate getLastCorrectTestDate() {
		return lastCorrectTestDate;
	}

	public InternalAdditionalKanjiData setLastCorrectTestDate( ImmutualDate lastCorrectTestDate ) {
		this.lastCorrectTestDate = lastCorrectTestDate;
		return this;
	}

	//### lastTenTestResults ##############################################

	public String getLastTenTestResultsAsStorageString() {
		return InternalAdditionalVocableData.lastTenTestResultsToStorageString( lastTenTestResults );
	}

	/**
	 * Gives out the field itself, so outside changes to the list go into the next save and into
	 * equals.
	 */
	public List<Boolean> getLastTenTestResults() {
		return lastTenTestResults;
	}

	public int getLastTenTestsCount() {
		return lastTenTestResults.size();
	}

	public int getLastCorrectTestsCount() {
		return InternalAdditionalVocableData.getLastCorrectTestsCount( lastTenTestResults );
	}

	/**
	 * Hands the existing list to the shared helper rather than putting a new list in its place.
	 */
	public InternalAdditionalKanjiData initLastTenTestResultsFromStorageString(
			String storageString ) {
		InternalAdditionalVocableData.initLastTenTestResultsFromStorageString(
				lastTenTestResults, storageString );
		return this;
	}

	//### getestet ##############################################################

	public void tested( boolean testSuccessful ) {
		// The file is rewritten only after the counters and dates are updated, so it always holds
		// the state that includes this answer.
		testedWithoutSave( testSuccessful );
		save();
	}

	/**
	 * Example: testCount 7 and correctTestCount 5, then a correct answer gives 8 and 6, and both
	 * test dates become today.
	 */
	private void testedWithoutSave( boolean testSuccessful ) {
		// Both dates are set from this single object, so a successful test gives identical
		// last-test and last-correct-test dates.
		ImmutualDate currentDate = new ImmutualDate();
		increaseTestCount();
		setLastTestDate( currentDate );
		if( testSuccessful ) {
			increaseCorrectTestCount();
			setLastCorrectTestDate( currentDate );
		}
		lastTenTestResults.add( testSuccessful );
		// If the list holds ten and one more is added, removing index 0 once drops the oldest
		// result and restores the limit of ten.
		while( lastTenTestResults.size() > 10 ) {
			lastTenTestResults.remove( 0 );
		}
	}

	private void increaseTestCount() {
		++testCount;
	}

	private void increaseCorrectTestCount() {
		++correctTestCount;
	}

	// ### Laden und Speichern #############################################

	public static InternalAdditionalKanjiData load( String filename ) {
		List<String> allLines = FileHelper.readFileToList( filename, Charset.UTF_8 );
		// Any other line count, an empty file included, raises an unchecked exception, so a file
		// is never partly read.
		if( allLines.size() == NUMBER_OF_LINES ) {
			return loadFromNormalFormat( filename, allLines );
		}
		throw new RuntimeException( "Die Datei " + filename +
				" enthält nicht wie erwartet " + NUMBER_OF_LINES + " Zeilen." );
	}

	private static InternalAdditionalKanjiData loadFromNormalFormat( String filename,
			List<String> allLines ) {
		// The fields are matched to lines by position alone, so this order must stay in step with
		// save: key, first-seen date, two counts, two dates, history.
		int lineNumber = 0;
		String key = allLines.get( lineNumber++ );
		String firstSeenDateLine = allLines.get( lineNumber++ );
		String testCountLine = allLines.get( lineNumber++ );
		String correctTestCountLine = allLines.get( lineNumber++ );
		String lastTestDateLine = allLines.get( lineNumber++ );
		String lastCorrectTestDateLine = allLines.get( lineNumber++ );
		String lastTenTestResultsLine = allLines.get( lineNumber++ );
		// Counts and dates are parsed into locals first and only then set on the new object, so a
		// bad value fails before anything is built.
		int testCount = NumberString.parseInt( testCountLine );
		int correctTestCount = NumberString.parseInt( correctTestCountLine );
		ImmutualDate firstSeenDate = new ImmutualDate( firstSeenDateLine );
		ImmutualDate lastTestDate = new ImmutualDate( lastTestDateLine );
		ImmutualDate lastCorrectTestDate = new ImmutualDate( lastCorrectTestDateLine );
		InternalAdditionalKanjiData result = new InternalAdditionalKanjiData();
		result.setFilename( filename );
		result.setKey( key );
		result.setFirstSeenDate( firstSeenDate );
		result.setTestCount( testCount );
		result.setCorrectTestCount( correctTestCount );
		result.setLastTestDate( lastTestDate );
		result.setLastCorrectTestDate( lastCorrectTestDate );
		result.initLastTenTestResultsFromStorageString( lastTenTestResultsLine );
		return result;
	}

	public void save() {
		List<String> lines = new ArrayList<>();
		// The second line holds firstSeenDate; moving any line here requires the same change in
		// loadFromNormalFormat.
		lines.add( key );
		lines.add( firstSeenDate.toString() );
		lines.add( Integer.toString( testCount ) );
		lines.add( Integer.toString( correctTestCount ) );
		lines.add( lastTestDate.toString() );
		lines.add( lastCorrectTestDate.toString() );
		lines.add( InternalAdditionalVocableData
				.lastTenTestResultsToStorageString( lastTenTestResults ) );
		// Overwrites the whole file each time; tested calls this after every single answer.
		FileHelper.writeLinesToFile( lines, filename, Charset.UTF_8 );
	}

	// ### Sonstiges #######################################################

	@Override
	public String toString() {
		return "InternalAdditionalKanjiData [filename=" + filename + ", key=" + key +
				", firstSeenDate=" + firstSeenDate + ", testCount=" +
				testCount + ", correctTestCount=" + correctTestCount + ", lastTestDate=" +
				lastTestDate + ", lastCorrectTestDate=" + lastCorrectTestDate +
				", lastTenTestResults=" + lastTenTestResults + "]";
	}

	/**
	 * Every line starts with indent spaces; the history is shown through the same storage helper
	 * that save uses.
	 */
	public String toNiceString( int indent ) {
		StringBuilder result = new StringBuilder();
		String indentSpace = Text.multipleString( " ", indent );
		result.append( indentSpace + "InternalAdditionalKanjiData:\n" );
		result.append( indentSpace + "filename           : " + filename + "\n" );
		result.append( indentSpace + "key                : " + key + "\n" );
		result.append( indentSpace + "firstSeenDate      : " + firstSeenDate + "\n" );
		result.append( indentSpace + "getestet          : " + testCount + "\n" );
		result.append( indentSpace + "correctTestCount   : " + correctTestCount + "\n" );
		result.append( indentSpace + "lastTestDate       : " + lastTestDate + "\n" );
		result.append( indentSpace + "lastCorrectTestDate: " + lastCorrectTestDate + "\n" );
		result.append( indentSpace + "lastTenTestResults : " + InternalAdditionalVocableData
				.lastTenTestResultsToStorageString( lastTenTestResults ) + "\n" );
		return result.toString();
	}

	/**
	 * The hash takes in mutable fields, so it changes after tested or any setter; keep that in
	 * mind for hash-based collections.
	 */
	@Override
	public int hashCode() {
		return Objects.hash( correctTestCount, filename, firstSeenDate, key, lastCorrectTestDate,
				lastTenTestResults, lastTestDate, testCount );
	}

	/**
	 * Instances count as equal only when their classes match exactly and all eight fields are
	 * equal, the storage path included.
	 */
	@Override
	public boolean equals( Object obj ) {
		if( this == obj ) {
			return true;
		}
		if( obj == null ) {
			return false;
		}
		if( getClass() != obj.getClass() ) {
			return false;
		}
		InternalAdditionalKanjiData other = (InternalAdditionalKanjiData) obj;
		return correctTestCount == other.correctTestCount && Objects.equals( filename, other.filename )
				&& Objects.equals( firstSeenDate, other.firstSeenDate ) && Objects.equals( key, other.key )
				&& Objects
						.equals( lastCorrectTestDate, other.lastCorrectTestDate )
				&& Objects.equals( lastTenTestResults, other.lastTenTestResults )
				&& Objects.equals( lastTestDate, other.lastTestDate ) && testCount == other.testCount;
	}
}
