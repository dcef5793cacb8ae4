/*
 * Turns plain text into HTML by editing a working copy of the text step by step. Subclasses set
 * the options, then call the replace methods: each match of a search string gets an opening span
 * from a characteristic and a closing span, and matches are replaced from the end of the text
 * backwards. Matches that lie inside a tag, directly after "color:", or inside a placeholder are
 * skipped. Optional HTML comment marks let colored parts be cut out into placeholders and put back
 * later. finalizeHtmlText is meant to run last, because it wraps the finished text in font and
 * HTML tags.
 */
package de.lormetia.swing.text.html;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.basics.text.html.HtmlTool;
import de.lormetia.basics.text.html.Text2HtmlBasics;
import de.lormetia.basics.text.html.data.RegExpMatch;
import de.lormetia.swing.text.html.characteristic.OpticalTextPartCharacteristic;
import de.lormetia.swing.text.html.data.HiddenMarkedHtmlPart;
import de.lormetia.swing.ui.colors.ColorTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Konvertiert reinen Text in einen HTML-Text, bei dem verschiedene Wörter
 * farblich absetzbar sind.
 */
public abstract class Text2HtmlBase {
	/**
	 * Placeholder delimiters around hidden parts; canWeColor reads them to avoid coloring inside a
	 * placeholder.
	 */
	private static final String PLACEHOLDER_START = "[[###-";
	private static final String PLACEHOLDER_END = "-###]]";
	/**
	 * Color names, turned into hex values through ColorTool.getHexColorByName.
	 */
	private static final String WRONG_BACKGROUND_COLOR = "lightred";
	private static final String HIGHLIGHT_BACKGROUND_COLOR = "lightyellow";
	public static final int STANDARD_HTML_FONT_SIZE = 20;
	/**
	 * text is changed by every replace step, while originalText keeps the value from setText and
	 * is the source for whole-word expansion.
	 */
	private String text;
	private String originalText;
	private int htmlFontSize;
	private boolean useMonospacedFont;
	private boolean expandHighlightedToWholeWord;
	private boolean encodeHtmlAmpLtAndGt;
	private boolean encodeHtmlWithoutSpaces;
	private boolean markChanges;
	private String changesMarkSemanticPart;
	private boolean allowNestedSpans;
	private boolean collectAndReinsertHiddenParts;
	/**
	 * Collects the hidden parts from both AndHide methods; finalizeHtmlText puts them back only
	 * when collectAndReinsertHiddenParts is set.
	 */
	private final List<HiddenMarkedHtmlPart> allCollectedHiddenParts;
	/**
	 * When set, a search string may also match across whitespace and <br/> between its words.
	 */
	private boolean searchTextsAroundLineBreaks;

	protected Text2HtmlBase() {
		this( STANDARD_HTML_FONT_SIZE );
	}

	/**
	 * The font size is used only at the end, in finalizeHtmlText; the two encoding flags and
	 * useMonospacedFont start as false through the field defaults.
	 */
	protected Text2HtmlBase( int htmlFontSize ) {
		this.htmlFontSize = htmlFontSize;
		expandHighlightedToWholeWord = false;
		markChanges = false;
		changesMarkSemanticPart = "";
		allowNestedSpans = false;
		collectAndReinsertHiddenParts = false;
		allCollectedHiddenParts = new ArrayList<HiddenMarkedHtmlPart>();
		searchTextsAroundLineBreaks = false;
	}

	/**
	 * Setzt den zu bearbeitenden Text und merkt ihn sich zugleich als
	 * Originaltext.
	 */
	public final void setText( String text ) {
		this.text = text;
		originalText = text;
	}

	/**
	 * Changes only the working text, so whole-word expansion still searches the unchanged
	 * originalText.
	 */
	protected final void setOnlyText( String text ) {
		this.text = text;
	}

	public final String getText() {
		return text;
	}

	public final String getOriginalText() {
		return originalText;
	}

	protected final boolean textContains( String part ) {
		return text.contains( part );
	}

	protected final int textIndexOf( String part ) {
		return text.indexOf( part );
	}

	protected final int textIndexOf( String part, int from ) {
		return text.indexOf( part, from );
	}

	/**
	 * Sorgt dafür, dass bei Suchbegriffen, die nur aus Wortzeichen bestehen,
	 * die ganzen Wörter des Originaltextes hervorgehoben werden, welche den
	 * Suchbegriff enthalten.
	 */
	protected final void expandHighlightedToWholeWord() {
		expandHighlightedToWholeWord = true;
	}

	/**
	 * Sorgt dafür, dass die versteckten Teile gesammelt und beim Finalisieren
	 * des HTML-Textes wieder eingefügt werden.
	 */
	protected final void collectAndReinsertHiddenParts() {
		collectAndReinsertHiddenParts = true;
	}

	protected final void handleAmpLtAndGt() {
		// The flag is recorded so that words taken from the unencoded originalText are encoded the
		// same way before they are searched in the encoded working text.
		text = HtmlTool.encodeHtmlAmpLtAndGt( text );
		encodeHtmlAmpLtAndGt = true;
	}

	protected final void encodeHtmlWithoutSpaces() {
		text = encodeHtmlWithoutSpaces( text );
		encodeHtmlWithoutSpaces = true;
	}

	public static final String encodeHtmlWithoutSpaces( String plainText ) {
		// Apostrophes encoded as &apos; are turned back into plain apostrophes.
		return HtmlTool.encodeHtmlWithoutSpaces( plainText ).replace( "&apos;", "'" );
	}

	public final void setHtmlFontSize( int htmlFontSize ) {
		this.htmlFontSize = htmlFontSize;
	}

	public final void useMonospacedFont() {
		useMonospacedFont = true;
	}

	public final void allowNestedSpans() {
		allowNestedSpans = true;
	}

	public final void searchTextsAroundLineBreaks() {
		searchTextsAroundLineBreaks = true;
	}

	@Deprecated
	protected final void colorBold( String boldWord, String hexColor ) {
		OpticalTextPartCharacteristic characteristic = new OpticalTextPartCharacteristic();
		characteristic.setBold( true );
		characteristic.setForegroundHexColor( hexColor );
		replaceInTextWithCharacteristics( boldWord, characteristic );
	}

	@Deprecated
	protected final void colorBoldAndWrong( String boldWord, String hexColor ) {
		colorBoldWithBackground( boldWord, hexColor, ColorTool.getHexColorByName( WRONG_BACKGROUND_COLOR ) );
	}

	@Deprecated
	private void colorBoldWithBackground( String boldWord, String hexColor, String backgroundColor ) {
		OpticalTextPartCharacteristic characteristic = new OpticalTextPartCharacteristic();
		characteristic.setBold( true );
		characteristic.setForegroundHexColor( hexColor );
		characteristic.setBackgroundHexColor( backgroundColor );
		characteristic.setUseBackgroundColor( true );
		replaceInTextWithCharacteristics( boldWord, characteristic );
	}

	@Deprecated
	protected final void colorBoldAndHighlighted( String boldWord, String hexColor ) {
		colorBoldWithBackground( boldWord, hexColor, ColorTool.getHexColorByName( HIGHLIGHT_BACKGROUND_COLOR ) );
	}

	@Deprecated
	protected final void colorItalic( String italicWord, String hexColor ) {
		OpticalTextPartCharacteristic characteristic = new OpticalTextPartCharacteristic();
		characteristic.setItalic( true );
		characteristic.setForegroundHexColor( hexColor );
		replaceInTextWithCharacteristics( italicWord, characteristic );
	}

	protected final void replaceInTextWithCharacteristics( List<String> partsToChange, OpticalTextPartCharacteristic characteristic ) {
		for ( String part : partsToChange ) {
			// Each part is colored on its own, in list order. A later part can match text inside
			// an earlier span, which gives nested spans that finalizeHtmlText removes unless they
			// are allowed.
			replaceInTextWithCharacteristics( part, characteristic );
		}
	}

	protected final void replaceInTextWithCharacteristics( String partToChange, OpticalTextPartCharacteristic characteristic ) {
		// The opening span is built once and reused for every fuzzy variant of the part.
		String span = characteristic.createOpeningSpan();
		colorWithHandlingOfFuzziness( partToChange, span );
	}

	private void colorWithHandlingOfFuzziness( String partToChange, String span ) {
		for ( String fuzzyPart : createFuzzyListOfSearchStrings( partToChange ) ) {
			color( fuzzyPart, span );
		}
	}

	/**
	 * Kann überschrieben werden, um zu einem Suchbegriff mehrere Varianten
	 * einzufärben. Standardmäßig wird nur der Suchbegriff selbst verwendet.
	 */
	protected List<String> createFuzzyListOfSearchStrings( String mainPart ) {
		return CollectionsHelper.buildListFrom( mainPart );
	}

	private void color( String partToChange, String span ) {
		// Blank search strings are skipped, since an empty string would match at every position.
		if ( partToChange.isBlank() == false ) {
			colorNotBlankSearchString( partToChange, span );
		}
	}

	private void colorNotBlankSearchString( String partToChange, String span ) {
		// Whole-word expansion applies only to terms made only of word characters. For those, the
		// words of originalText that contain the term are colored instead of the term itself,
		// longest first.
		if ( expandHighlightedToWholeWord && Text.containsOnlyWordChars( partToChange ) ) {
			List<String> words = Text.getDistinctWordsContaining( originalText, partToChange );
			// Nach Länge absteigend sortieren
			CollectionsHelper.sortStringListByLengthDescanding( words );
			// The words come from the unencoded originalText, so they are given the same HTML
			// encoding as the working text before they are searched.
			words = postProccessHighlightWords( words );
			for ( String wordToHighlight : words ) {
				reallyColorNotBlankSearchString( wordToHighlight, span );
			}
		} else {
			if ( searchTextsAroundLineBreaks ) {
				reallyColorNotBlankSearchStringWithLineBreaks( partToChange, span );
			} else {
				reallyColorNotBlankSearchString( partToChange, span );
			}
		}
	}

	private List<String> postProccessHighlightWords( List<String> words ) {
		List<String> cleanedWords = new ArrayList<String>();
		for ( String word : words ) {
			cleanedWords.add( postProccessHighlightWord( word ) );
		}
		return cleanedWords;
	}

	private String postProccessHighlightWord( String word ) {
		// When both encodings are switched on, the &, < and > encoding wins.
		if ( encodeHtmlAmpLtAndGt ) {
			return HtmlTool.encodeHtmlAmpLtAndGt( word );
		} else if ( encodeHtmlWithoutSpaces ) {
			return encodeHtmlWithoutSpaces( word );
		}
		return word;
	}

	private void reallyColorNotBlankSearchStringWithLineBreaks( String partToChange, String span ) {
		// The order matters: find the matches, drop the ones that touch, then replace from the
		// highest start down, so that earlier start indices stay valid while the text grows.
		List<RegExpMatch> matches = determineRegExpMatches( partToChange );
		makeStartsAndEndsNotOverlapping( matches );
		sortByStartDescanding( matches );
		replaceTextForAllRegExpMatches( matches, span );
	}

	private List<RegExpMatch> determineRegExpMatches( String partToChange ) {
		List<RegExpMatch> matches = new ArrayList<RegExpMatch>();
		String regex = createSearchRegex( partToChange );
		Pattern pattern = Pattern.compile( regex );
		Matcher matcher = pattern.matcher( text );
		// Each regex match is checked against the current text before and after it, just like on
		// the plain search path.
		while ( matcher.find() ) {
			int foundStart = matcher.start();
			int foundEnd = matcher.end();
			String foundPart = matcher.group();
			String textBeforeFoundPart = text.substring( 0, foundStart );
			String textAfterFoundPart = text.substring( foundEnd );
			if ( canWeColor( textBeforeFoundPart, textAfterFoundPart ) ) {
				matches.add( new RegExpMatch( foundStart, foundEnd, foundPart ) );
			}
		}
		return matches;
	}

	/**
	 * Erzeugt einen regulären Ausdruck, bei dem die Wörter des Suchbegriffs
	 * durch beliebige Leerzeichen oder Zeilenumbrüche getrennt sein dürfen.
	 */
	private String createSearchRegex( String partToChange ) {
		List<String> parts = Text.splitByWhitespace( partToChange );
		StringBuilder regex = new StringBuilder();
		boolean isFirst = true;
		for ( String part : parts ) {
			if ( isFirst ) {
				isFirst = false;
			} else {
				// Between the words, any run of whitespace or <br/> is accepted, so "rot grün"
				// also matches "rot<br/>grün" or "rot\n  grün". Pattern.quote makes each word
				// match literally.
				regex.append( "(?:\\s|<br/>)+" );
			}
			regex.append( Pattern.quote( part ) );
		}
		return regex.toString();
	}

	/**
	 * Entfernt alle Treffer, die sich mit einem früheren Treffer der Liste
	 * überschneiden oder an ihn angrenzen.
	 */
	private void makeStartsAndEndsNotOverlapping( List<RegExpMatch> matches ) {
		List<Integer> toRemove = new ArrayList<Integer>();
		for ( int i = 0; i < matches.size() - 1; i++ ) {
			RegExpMatch a = matches.get( i );
			for ( int j = i + 1; j < matches.size(); j++ ) {
				RegExpMatch b = matches.get( j );
				if ( overlap( a, b ) ) {
					toRemove.add( j );
				}
			}
		}
		// The collected indices are reversed before removal; intValue() makes remove(int) remove
		// by position and not by value.
		Collections.reverse( toRemove );
		for ( Integer intToRemove : toRemove ) {
			matches.remove( intToRemove.intValue() );
		}
	}

	/**
	 * Prüft, ob sich die beiden Treffer überschneiden oder berühren.
	 */
	private boolean overlap( RegExpMatch a, RegExpMatch b ) {
		int as = a.getStart();
		int ae = a.getEnd();
		int bs = b.getStart();
		int be = b.getEnd();
		// The bounds are inclusive, so matches that only touch count as overlapping: a=[5,8) and
		// b=[8,10) give bs 8 >= 5 and 8 <= 8, and the result is true.
		if ( as >= bs && as <= be ) {
			return true;
		}
		if ( bs >= as && bs <= ae ) {
			return true;
		}
		if ( as <= bs && ae >= be ) {
			return true;
		}
		if ( bs <= as && be >= ae ) {
			return true;
		}
		return false;
	}

	private void sortByStartDescanding( List<RegExpMatch> matches ) {
		Collections.sort( matches, new Comparator<RegExpMatch>() {
			@Override
			public int compare( RegExpMatch c1, RegExpMatch c2 ) {
				// Subtracting is enough here, because string indices are never negative and cannot
				// overflow.
				return c2.getStart() - c1.getStart();
			}
		} );
	}

	private void replaceTextForAllRegExpMatches( List<RegExpMatch> matches, String span ) {
		for ( RegExpMatch match : matches ) {
			replaceTextForRegExpMatch( match, span );
		}
	}

	private void replaceTextForRegExpMatch( RegExpMatch match, String span ) {
		String textBefore = text.substring( 0, match.getStart() );
		String textAfter = text.substring( match.getEnd() );
		// The matched text itself stays as it is; only the optional start mark, the span, </span>
		// and the optional end mark are placed around it.
		String newFoundPart = getStartMark() + span + match.getMatchedPart() + "</span>" + getEndMark();
		text = textBefore + newFoundPart + textAfter;
	}

	private void reallyColorNotBlankSearchString( String partToChange, String span ) {
		// The positions are sorted descending so that each insertion shifts only text that has
		// already been handled.
		List<Integer> positions = Text.findAllPositionsWithoutOverlapping( partToChange, text );
		CollectionsHelper.sortDescanding( positions );
		for ( int matchPosition : positions ) {
			String textBefore = text.substring( 0, matchPosition );
			String textAfter = text.substring( matchPosition + partToChange.length() );
			if ( canWeColor( textBefore, textAfter ) ) {
				String newFoundPart = getStartMark() + span + partToChange + "</span>" + getEndMark();
				text = textBefore + newFoundPart + textAfter;
			}
		}
	}

	/**
	 * Prüft, ob an der Fundstelle eingefärbt werden darf: nicht direkt hinter
	 * einer Farbangabe, nicht innerhalb eines Tags und nicht innerhalb eines
	 * Platzhalters.
	 */
	private boolean canWeColor( String textBefore, String textAfter ) {
		// This keeps CSS from being changed: in "color: red", searching "red" finds textBefore
		// ending with "color: ", which matches "color:.{0,2}", so nothing is colored there.
		if ( Text.endsWithRegex( textBefore, "color:.{0,2}" ) ) {
			return false;
		}
		// An unclosed '<' before the position means the match starts inside a tag.
		if ( textBefore.lastIndexOf( '<' ) > textBefore.lastIndexOf( '>' ) ) {
			return false;
		}
		int nextTagStart = textAfter.indexOf( '<' );
		int nextTagEnd = textAfter.indexOf( '>' );
		// A '>' coming before the next '<' means the match ends inside a tag.
		if ( nextTagEnd > -1 && ( nextTagStart == -1 || nextTagEnd < nextTagStart ) ) {
			return false;
		}
		// A placeholder start after the last placeholder end means the position is inside a
		// placeholder.
		int lastPlaceholderStart = textBefore.lastIndexOf( PLACEHOLDER_START );
		int lastPlaceholderEnd = textBefore.lastIndexOf( PLACEHOLDER_END );
		if ( lastPlaceholderStart > -1 && lastPlaceholderStart > lastPlaceholderEnd ) {
			return false;
		}
		int nextPlaceholderStart = textAfter.indexOf( PLACEHOLDER_START );
		int nextPlaceholderEnd = textAfter.indexOf( PLACEHOLDER_END );
		if ( nextPlaceholderEnd > -1 && nextPlaceholderEnd < nextPlaceholderStart ) {
			return false;
		}
		return true;
	}

	private void reallyColorNotBlankSearchStringOld( String partToChange, String span ) {
		String regex = "(?s)(?<!color:.{0,2})(" + Pattern.quote( partToChange ) + ")";
		String newText = "$1";
		newText = getStartMark() + span + newText + "</span>" + getEndMark();
		text = text.replaceAll( regex, newText );
	}

	/**
	 * Hebt eine Zahl, die im Text mit unterschiedlichen Leerzeichen
	 * geschrieben sein kann, mit den übergebenen Eigenschaften hervor.
	 */
	protected final void replaceNumberWithDifferentSpacesInTextWithCharacteristics( String numberToChange, OpticalTextPartCharacteristic characteristic ) {
		String span = characteristic.createOpeningSpan();
		// The number is first turned into the spellings that actually occur in the current text.
		// Each spelling goes through color, so whole-word expansion and line-break matching apply
		// to it as well.
		for ( String eachText : Text.searchNumberWithDifferentSpacesInText( numberToChange, getText() ) ) {
			color( eachText, span );
		}
	}

	protected final void finalizeHtmlText() {
		// Hidden parts are put back before nested spans are removed, so the spans inside them are
		// cleaned up too. Calling this method twice would wrap the text twice.
		if ( collectAndReinsertHiddenParts ) {
			reinsertHiddenMarkedParts( allCollectedHiddenParts );
		}
		if ( allowNestedSpans == false ) {
			text = Text2HtmlBasics.removeNestedSpans( text );
		}
		text = Text2HtmlBasics.surroundTextWithFontSize( text, htmlFontSize );
		if ( useMonospacedFont ) {
			text = Text2HtmlBasics.surroundTextWithHtmlWithMonospacedFont( text );
		} else {
			text = Text2HtmlBasics.surroundTextWithHtml( text );
		}
	}

	/**
	 * Färbt die übergebenen Teile ein und ersetzt die eingefärbten Stellen
	 * durch Platzhalter. Die versteckten Teile werden gesammelt und
	 * zurückgegeben.
	 */
	protected final List<HiddenMarkedHtmlPart> replaceInTextWithCharacteristicsAndHide( //
			List<String> partsToChange, OpticalTextPartCharacteristic characteristic, //
			String markSemanticPart, String hideSemanticPart ) {
		// Each part gets its own numbered mark and hide names. With hideSemanticPart "H", the
		// first hidden piece of the second part gets the placeholder "[[###-H-2-1-###]]".
		List<HiddenMarkedHtmlPart> hiddenParts = new ArrayList<HiddenMarkedHtmlPart>();
		int nr = 0;
		for ( String part : partsToChange ) {
			nr++;
			// The marks must be on while coloring, because hideMarkedParts finds the colored
			// pieces only through these comments.
			startMarkChanges( markSemanticPart + "-" + nr );
			replaceInTextWithCharacteristics( part, characteristic );
			hiddenParts.addAll( hideMarkedParts( hideSemanticPart + "-" + nr ) );
			// Switching the marks off keeps later coloring calls from writing comments.
			endMarkChanges();
		}
		allCollectedHiddenParts.addAll( hiddenParts );
		return hiddenParts;
	}

	protected final List<HiddenMarkedHtmlPart> replaceInTextWithCharacteristicsAndHide( //
			String partToChange, OpticalTextPartCharacteristic characteristic, String markSemanticPart, String hideSemanticPart ) {
		// This is the single-part form of the list method above, with names that carry no part
		// number.
		startMarkChanges( markSemanticPart );
		replaceInTextWithCharacteristics( partToChange, characteristic );
		List<HiddenMarkedHtmlPart> hiddenParts = hideMarkedParts( hideSemanticPart );
		endMarkChanges();
		allCollectedHiddenParts.addAll( hiddenParts );
		return hiddenParts;
	}

	protected final void startMarkChanges( String semanticPart ) {
		markChanges = true;
		this.changesMarkSemanticPart = semanticPart;
	}

	protected final void endMarkChanges() {
		markChanges = false;
		changesMarkSemanticPart = "";
	}

	/**
	 * The marks are HTML comments such as "<!-- X-START -->". They are empty strings whenever
	 * marking is off.
	 */
	private final String getStartMark() {
		if ( markChanges ) {
			return "<!-- " + changesMarkSemanticPart + "-START -->";
		}
		return "";
	}

	private final String getEndMark() {
		if ( markChanges ) {
			return "<!-- " + changesMarkSemanticPart + "-END -->";
		}
		return "";
	}

	/**
	 * Should be called while marks are active, between startMarkChanges and endMarkChanges. Each
	 * turn of the loop finds the first start mark and the next end mark after it. It replaces the
	 * whole range, marks included, with a numbered placeholder and keeps only the content between
	 * the marks. Because the marks are removed, the next search moves on to the next marked piece,
	 * and the loop stops once no complete pair is left.
	 */
	protected final List<HiddenMarkedHtmlPart> hideMarkedParts( String semanticPart ) {
		List<HiddenMarkedHtmlPart> hiddenMarkedHtmlParts = new ArrayList<HiddenMarkedHtmlPart>();
		boolean keepFinding = true;
		int nr = 0;
		while ( keepFinding ) {
			int startStartMark = text.indexOf( getStartMark() );
			if ( startStartMark == -1 ) {
				keepFinding = false;
				continue;
			}
			int startEndMark = text.indexOf( getEndMark(), startStartMark + 1 );
			if ( startEndMark == -1 ) {
				keepFinding = false;
				continue;
			}
			int startCutOut = startStartMark + getStartMark().length();
			int endCutOut = startEndMark;
			int startReplace = startStartMark;
			int endReplace = startEndMark + getEndMark().length();
			String cutOut = text.substring( startCutOut, endCutOut );
			nr++;
			String placeHolder = PLACEHOLDER_START + semanticPart + "-" + nr + PLACEHOLDER_END;
			text = Text.replaceInText( text, placeHolder, startReplace, endReplace );
			hiddenMarkedHtmlParts.add( new HiddenMarkedHtmlPart( cutOut, placeHolder ) );
		}
		return hiddenMarkedHtmlParts;
	}

	protected final void reinsertHiddenMarkedParts( List<HiddenMarkedHtmlPart> hiddenMarkedParts ) {
		for ( HiddenMarkedHtmlPart hiddenMarkedPart : hiddenMarkedParts ) {
			String cutOutPart = hiddenMarkedPart.getCutOut();
			String placeHolder = hiddenMarkedPart.getPlaceHolder();
			// Every occurrence of the placeholder is replaced, and the parts are put back in list
			// order.
			text = text.replace( placeHolder, cutOutPart );
		}
	}
}
