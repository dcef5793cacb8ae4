/*
 * Keeps the learning statistics of one kana and stores them in its own UTF-8 file of exactly six
 * lines. The lines are the key, the test count, the correct-test count, the last test date, the
 * last correct test date and a string of the last ten results. load reads such a file into a new
 * instance. tested records one answer and then saves at once, and the whole file is rewritten
 * every time. Converting and counting the ten-result history is left to static helpers on
 * InternalAdditionalVocableData, which the kanji variant uses too.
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
 * Mutable record whose setters return this, so load can fill it by chaining calls; equals and
 * hashCode cover every field, filename included.
 */
public class InternalAdditionalKanaData {

	// ### Attribute usw. ##################################################

	private String filename = "";
	private String key = "";
	private int testCount = 0;
	private int correctTestCount = 0;
	/**
	 * Starts at the shared not-seen marker until a first test or a loaded file replaces it.
	 */
	private ImmutualDate lastTestDate = InternalAdditionalVocableData.NOT_SEEN_DATE;
	private ImmutualDate lastCorrectTestDate =
			InternalAdditionalVocableData.NOT_SEEN_DATE;
	/**
	 * Holds the newest result at the end and, after each tested call, at most ten entries.
	 */
	private List<Boolean> lastTenTestResults = new ArrayList<>();

	/**
	 * load accepts only files with exactly this many lines and save writes exactly this many, so
	 * the two must change together.
	 */
	private final static int NUMBER_OF_LINES = 6;

	// ### Setter und Getter ###############################################

	//### filename ########################################################

	public String getFilename() {
		return filename;
	}

	public InternalAdditionalKanaData setFilename( String filename ) {
		this.filename = filename;
		return this;
	}

	//### key #############################################################

	public String getKey() {
		return key;
	}

	public InternalAdditionalKanaData setKey( String key ) {
		this.key = key;
		return this;
	}

	//### testCount #######################################################

	public int getTestCount() {
		return testCount;
	}

	public InternalAdditionalKanaData setTestCount( int testCount ) {
		this.testCount = testCount;
		return this;
	}

	//### correctTestCount ################################################

	public int getCorrectTestCount() {
		return correctTestCount;
	}

	public InternalAdditionalKanaData setCorrectTestCount( int correctTestCount ) {
		this.correctTestCount = correctTestCount;
		return this;
	}

	//### lastTestDate ####################################################

	public ImmutualDate getLastTestDate() {
		return lastTestDate;
	}

	public InternalAdditionalKanaData setLastTestDate( ImmutualDate lastTestDate ) {
		this.lastTestDate = lastTestDate;
		return this;
	}

	//### lastCorrectTestDate #############################################

	public ImmutualDate getLastCorrectTestDate() {
		return lastCorrectTestDate;
	}

	public InternalAdditionalKanaData setLastCorrectTestDate( ImmutualDate lastCorrectTestDate ) {
		this.lastCorrectTestDate = lastCorrectTestDate;
		return this;
	}

	//### lastTenTestResults ##############################################

	public String getLastTenTestResultsAsStorageString() {
		return InternalAdditionalVocableData.lastTenTestResultsToStorageString( lastTenTestResults );
	}

	/**
	 * Returns the live list, not a copy, so changes made by a caller show up in later saves and in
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
	 * Fills the existing list through the shared helper rather than replacing it;
	 * loadFromNormalFormat calls this on a fresh object.
	 */
	public InternalAdditionalKanaData initLastTenTestResultsFromStorageString(
			String storageString ) {
		InternalAdditionalVocableData.initLastTenTestResultsFromStorageString(
				lastTenTestResults, storageString );
		return this;
	}

	//### getestet ##############################################################

	public void tested( boolean testSuccessful ) {
		// Updating before saving means the file always holds the counts that already include this
		// answer.
		testedWithoutSave( testSuccessful );
		save();
	}

	/**
	 * Example: testCount 4 and correctTestCount 3, then a failed test gives 5 and 3, lastTestDate
	 * becomes today and lastCorrectTestDate keeps its old value.
	 */
	private void testedWithoutSave( boolean testSuccessful ) {
		// One date object is used for both dates, so a success sets lastTestDate and
		// lastCorrectTestDate to the same day.
		ImmutualDate currentDate = new ImmutualDate();
		increaseTestCount();
		setLastTestDate( currentDate );
		if( testSuccessful ) {
			increaseCorrectTestCount();
			setLastCorrectTestDate( currentDate );
		}
		lastTenTestResults.add( testSuccessful );
		// With ten stored results, adding an eleventh makes the size 11, and removing index 0
		// drops the oldest to get back to ten.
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

	public static InternalAdditionalKanaData load( String filename ) {
		List<String> allLines = FileHelper.readFileToList( filename, Charset.UTF_8 );
		// An empty, short or long file is refused with an unchecked exception instead of being
		// partly read.
		if( allLines.size() == NUMBER_OF_LINES ) {
			return loadFromNormalFormat( filename, allLines );
		}
		throw new RuntimeException( "Die Datei " + filename +
				" enthält nicht wie erwartet " + NUMBER_OF_LINES + " Zeilen." );
	}

	private static InternalAdditionalKanaData loadFromNormalFormat( String filename,
			List<String> allLines ) {
		// The read order here must mirror the write order in save, since lines are matched by
		// position only.
		int lineNumber = 0;
		String key = allLines.get( lineNumber++ );
		String testCountLine = allLines.get( lineNumber++ );
		String correctTestCountLine = allLines.get( lineNumber++ );
		String lastTestDateLine = allLines.get( lineNumber++ );
		String lastCorrectTestDateLine = allLines.get( lineNumber++ );
		String lastTenTestResultsLine = allLines.get( lineNumber++ );
		// Both counts are parsed before the object is built, so a malformed line fails inside the
		// shared parser.
		int testCount = NumberString.parseInt( testCountLine );
		int correctTestCount = NumberString.parseInt( correctTestCountLine );
		ImmutualDate lastTestDate = new ImmutualDate( lastTestDateLine );
		ImmutualDate lastCorrectTestDate = new ImmutualDate( lastCorrectTestDateLine );
		InternalAdditionalKanaData result = new InternalAdditionalKanaData();
		result.setFilename( filename );
		result.setKey( key );
		result.setTestCount( testCount );
		result.setCorrectTestCount( correctTestCount );
		result.setLastTestDate( lastTestDate );
		result.setLastCorrectTestDate( lastCorrectTestDate );
		result.initLastTenTestResultsFromStorageString( lastTenTestResultsLine );
		return result;
	}

	public void save() {
		List<String> lines = new ArrayList<>();
		// Written in the same order that loadFromNormalFormat reads; only the key is stored as-is,
		// while the other values go through toString or the storage helper.
		lines.add( key );
		lines.add( Integer.toString( testCount ) );
		lines.add( Integer.toString( correctTestCount ) );
		lines.add( lastTestDate.toString() );
		lines.add( lastCorrectTestDate.toString() );
		lines.add( InternalAdditionalVocableData
				.lastTenTestResultsToStorageString( lastTenTestResults ) );
		// Replaces the file's contents on every call, including after each single test through
		// tested.
		FileHelper.writeLinesToFile( lines, filename, Charset.UTF_8 );
	}

	// ### Sonstiges #######################################################

	@Override
	public String toString() {
		return "InternalAdditionalKanaData [filename=" + filename + ", key=" + key + ", testCount="
				+ testCount + ", correctTestCount=" + correctTestCount + ", lastTestDate="
				+ lastTestDate + ", lastCorrectTestDate=" + lastCorrectTestDate
				+ ", lastTenTestResults=" + lastTenTestResults + "]";
	}

	/**
	 * Prefixes each output line with indent spaces, so nested dumps can be lined up; the history
	 * is shown in its storage form.
	 */
	public String toNiceString( int indent ) {
		StringBuilder result = new StringBuilder();
		String indentSpace = Text.multipleString( " ", indent );
		result.append( indentSpace + "InternalAdditionalKanaData:\n" );
		result.append( indentSpace + "filename           : " + filename + "\n" );
		result.append( indentSpace + "key                : " + key + "\n" );
		result.append( indentSpace + "getestet          : " + testCount + "\n" );
		result.append( indentSpace + "correctTestCount   : " + correctTestCount + "\n" );
		result.append( indentSpace + "lastTestDate       : " + lastTestDate + "\n" );
		result.append( indentSpace + "lastCorrectTestDate: " + lastCorrectTestDate + "\n" );
		result.append( indentSpace + "lastTenTestResults : " + InternalAdditionalVocableData
				.lastTenTestResultsToStorageString( lastTenTestResults ) + "\n" );
		return result.toString();
	}

	/**
	 * Depends on mutable fields, so a call to tested changes the hash; don't change an instance
	 * while it sits in a hash-based collection.
	 */
	@Override
	public int hashCode() {
		return Objects.hash( correctTestCount, filename, key, lastCorrectTestDate,
				lastTenTestResults, lastTestDate, testCount );
	}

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
		InternalAdditionalKanaData other = (InternalAdditionalKanaData) obj;
		return correctTestCount == other.correctTestCount && Objects.equals( filename, other.filename )
				&& Objects.equals( key, other.key ) && Objects
						.equals( lastCorrectTestDate, other.lastCorrectTestDate )
				&& Objects.equals( lastTenTestResults, other.lastTenTestResults )
				&& Objects.equals( lastTestDate, other.lastTestDate ) && testCount == other.testCount;
	}
}
