package de.lormetia.basics.datetime.date;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.regex.RegexHelper;
import de.lormetia.basics.text.xml.own.OwnXmlHelper;
import de.lormetia.basics.text.xml.own.XmlStorable;

import java.util.Date;
import java.util.List;

/**
 * Ein unveränderliches Datum mit Berechnungen und Methoden.
 *
 */
public class ImmutualDate implements Comparable<ImmutualDate>, XmlStorable {

    public static final String XML_IMMUTUAL_DATE_TAG = "immutual-date";

    private final int day;
    private final int month;
    private final int year;

    /**
     * Legt ein Datum aus Tag, Monat und Jahr an.
     *
     */
    public ImmutualDate(int day, int month, int year) {
        // No range check happens here. Out-of-range values are kept until normalise or isValid
        // looks at them.
        this.day = day;
        this.month = month;
        this.year = year;
    }

    /**
     * Datum als String übergeben.
     *
     */
    public ImmutualDate(String dateAsString) {
        // parseDate yields a date whose fields are copied through the private constructor.
        this(DateCalculations.parseDate(dateAsString));
    }

    /**
     * Datum für HEUTE anlegen.
     *
     */
    public ImmutualDate() {
        // Today is found by parsing Date.toString(), which uses the default time zone, so
        // parseDate must accept that text form.
        this(DateCalculations.parseDate(new Date().toString()));
    }

    private ImmutualDate(ImmutualDate otherDate) {
        this.day = otherDate.day;
        this.month = otherDate.month;
        this.year = otherDate.year;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * Ist das Datum vollständig gültig? Jahr: 1000 bis 9999, Monat: 1 bis 12,
     * Tag: 1 bis Anzahl der Tage eines Monates berücksichtigend.
     *
     */
    public boolean isValid() {
        // Month lengths are looked up only after the month is known to be in 1..12.
        if (year < 1000 || year > 9999) {
            return false;
        }

        if (month < 1 || month > 12) {
            return false;
        }

        if (day < 1 || day > DateCalculations.monthDays(month, year)) {
            return false;
        }

        return true;
    }

    /**
     * Ist das Datum vollständig gültig und nach vollständig "gültig" für Jahr
     * 0? Jahr: 0 bis 9999, Monat: 1 bis 12, Tag: 1 bis Anzahl der Tage
     * eines Monates berücksichtigend.
     *
     */
    public boolean isValidWithYearZero() {
        // These are the same checks as isValid, except that the lower year bound is 0.
        if (year < 0 || year > 9999) {
            return false;
        }

        if (month < 1 || month > 12) {
            return false;
        }

        if (day < 1 || day > DateCalculations.monthDays(month, year)) {
            return false;
        }

        return true;
    }

    /**
     * Gibt an, ob das Datum in einem Schaltjahr liegt.
     *
     */
    public boolean isLeapYear() {
        return isLeapYear(year);
    }

    private static boolean isLeapYear(int year) {
        return DateCalculations.isLeapYear(year);
    }

    /**
     * Wieviele Tage entfernt ist ein anderes Datum von diesem?
     *
     */
    public int difference(ImmutualDate otherDate) {
        return calculateDayDifference(otherDate);
    }

    /**
     * Differenz der Tage zum anderen Datum.
     *
     */
    int calculateDayDifference(ImmutualDate otherDate) {
        int day1 = getDay();
        int day2 = otherDate.getDay();
        int month1 = getMonth();
        int month2 = otherDate.getMonth();
        int year1 = getYear();
        int year2 = otherDate.getYear();
        int days = 0;

        // The month loops below move one month onto the other, so each month length is taken from
        // the year of the date being moved.
        days = day1 - day2;

        while (month1 > month2) {
            days = days + DateCalculations.monthDays(month2, year2);
            month2++;
        }
        while (month1 < month2) {
            days = days - DateCalculations.monthDays(month1, year1);
            month1++;
        }

        // A year step counts 366 when the February it crosses is a leap February. Before March
        // that is February of year2; from March on it is February of the following year.
        while (year1 > year2) {
            //Schaltjahre dabei berücksichtigen
            if ((isLeapYear(year2) && month1 < 3) ||
                    (isLeapYear(year2 + 1) && month1 >= 3)) {
                days = days + 366;
            } else {
                days = days + 365;
            }
            year2++;
        }
        while (year1 < year2) {
            //Schaltjahre dabei berücksichtigen
            if ((isLeapYear(year1) && month1 < 3) ||
                    (isLeapYear(year1 + 1) && month1 >= 3)) {
                days = days - 366;
            } else {
                days = days - 365;
            }
            year1++;
        }

        // Here days holds this minus otherDate, so negating it makes the result positive when
        // otherDate is later. 20.02.2011 against 21.02.2011 gives days = -1 and returns 1.
        return -days;
    }

    /**
     * Tage aufaddieren.
     *
     */
    public ImmutualDate addDays(int daysToAdd) {
        // Any day count, including a negative one, is resolved by normalise, so the result always
        // has a day and month within range.
        return normalise(day + daysToAdd, month, year);
    }

    /**
     * Monate aufaddieren.
     *
     */
    public ImmutualDate addMonths(int addMonths) {
        boolean backwards = false;

        if (addMonths < 0) {
            backwards = true;
            addMonths = -addMonths;
        }

        int days = day;
        int months = month;
        int years = year;
        for (int i = 0; i < addMonths; i++) {
            if (backwards) {
                months--;
                if (months == 0) {
                    months = 12;
                    years--;
                }
                days = days - DateCalculations.monthDays(months, years);
            } else {
                days = days + DateCalculations.monthDays(months, years);
                months++;
                if (months == 13) {
                    months = 1;
                    years++;
                }
            }
        }

        // The loop variables months and years only choose which month length is added. The result
        // is rebuilt from the original month and year, so normalise carries the summed days
        // forward. Example: 31.01.2015 plus one month adds 31 to 31, giving 62 days in January,
        // which normalises to 03.03.2015.
        return normalise(days, month, year);
    }

    /**
     * Jahre aufaddieren.
     *
     */
    public ImmutualDate addYears(int addYears) {
        // Only the year changes. A 29th of February that lands in a common year is moved on:
        // 29.02.2016 plus one year gives 01.03.2017.
        return normalise(day, month, year + addYears);
    }

    /**
     * Korrigiert ein Datum auf eine gültige Angabe.
     *
     */
    public ImmutualDate normalise() {
        return normalise(this);
    }

    /**
     * Ein Datum korrigieren (koerrigiert auf eine korrekte, gültige Angabe).
     *
     */
    public static ImmutualDate normalise(ImmutualDate date) {
        return normalise(date.getDay(), date.getMonth(), date.getYear());
    }

    /**
     * Ein Datum korrigieren (koerrigiert auf eine korrekte, gültige Angabe).
     *
     */
    public static ImmutualDate normalise(int day, int month, int year) {
        // Months are brought into 1..12 first, so the day loops only look up lengths of real
        // months. Example: normalise(0, 3, 2016) gives 29.02.2016, and normalise(32, 13, 2015)
        // gives 01.02.2016. Each loop runs once per month or year of overflow, so large offsets
        // cost linear time.
        int normalisedDay = day;
        int normalisedMonth = month;
        int normalisedYear = year;

        while (normalisedMonth < 1) {
            normalisedMonth = normalisedMonth + 12;
            normalisedYear--;
        }
        while (normalisedMonth > 12) {
            normalisedMonth = normalisedMonth - 12;
            normalisedYear++;
        }
        // A day below 1 borrows the length of the month before, repeatedly, until it is at least
        // 1.
        while (normalisedDay < 1) {
            normalisedMonth--;
            if (normalisedMonth == 0) {
                normalisedMonth = 12;
                normalisedYear--;
            }
            normalisedDay = normalisedDay + DateCalculations.monthDays(normalisedMonth, normalisedYear);
        }
        // Month lengths are looked up again after each step, because the month and possibly the
        // year change.
        while (normalisedDay > DateCalculations.monthDays(normalisedMonth, normalisedYear)) {
            normalisedDay = normalisedDay - DateCalculations.monthDays(normalisedMonth, normalisedYear);
            normalisedMonth++;
            if (normalisedMonth == 13) {
                normalisedMonth = 1;
                normalisedYear++;
            }
        }

        return new ImmutualDate(normalisedDay, normalisedMonth, normalisedYear);
    }

    /**
     * Wochentag ermitteln.
     *
     */
    public Weekday dayOfTheWeek() {
        return DateCalculations.dayOfTheWeek(day, month, year);
    }

    /**
     * Ist es ein Arbeitstag (Mo. bis Fr. wo man sich z.B. zur Arbeit
     * versammelt/arbeiten muss)
     *
     */
    public boolean isWorkDay() {
        // The holiday list also holds 24.12 and 31.12, so those are not work days either.
        return !isWeekend() && !isHoliday();
    }

    /**
     * Ist es Wochenende? Samstag und Sonntag.
     *
     */
    public boolean isWeekend() {
        Weekday dayOfTheWeek = dayOfTheWeek();
        return isWeekend(dayOfTheWeek);
    }

    /**
     * Ist es Wochenende? Samstag und Sonntag.
     *
     */
    static public boolean isWeekend(Weekday dayOfTheWeek) {
        return (dayOfTheWeek == Weekday.SATURDAY || dayOfTheWeek == Weekday.SUNDAY);
    }

    /**
     * Ist es ein gesetzlicher Feiertag in Deutschland?
     *
     */
    public boolean isHoliday() {
        //Weihnachten und Neujahr halt immer ...
        if ((day == 1 && month == 1) || //Neujahr
                (day == 1 && month == 5) || //Tag der Arbeit
                (day == 15 && month == 8) || //Mariä Himmelfahrt
                (day == 3 && month == 10) || //Tag der Einheit
                (day == 1 && month == 11) || //Allerheiligen
                (day == 24 && month == 12) || //Heiliger Abend
                (day == 25 && month == 12) || //1. Weihnachtstag
                (day == 26 && month == 12) || //2. Weihnachtstag
                (day == 31 && month == 12)    //Sylvester
                ) {
            return true;
        }

        //... Ostern natürlich auch
        ImmutualDate easterSunday = DateCalculations.calculateEasterSunday(year);
        // Offsets from Easter Sunday: +1 Easter Monday, -2 Good Friday, +39 Ascension Day, +50
        // Pentecost Monday, +60 Corpus Christi.
        ImmutualDate easterMonday = easterSunday.addDays(1);
        ImmutualDate goodFriday = easterSunday.addDays(-2);
        ImmutualDate ascensionDay = easterSunday.addDays(39);
        ImmutualDate pentecostMonday = easterSunday.addDays(50);
        ImmutualDate corpusChristi = easterSunday.addDays(60);

        // equals compares raw fields, while the Easter dates come from addDays and are normalised.
        // An unnormalised date such as 32.03 never matches them.
        if (this.equals(easterSunday) || this.equals(easterMonday) || this.equals(goodFriday)
                || this.equals(ascensionDay) || this.equals(pentecostMonday) || this.equals(corpusChristi)) {
            return true;
        }

        return false;
    }

    /**
     * Liegt das Datum vor einem anderen Datum?
     *
     */
    public boolean before(ImmutualDate otherDate) {
        //Jahr
        if (this.year < otherDate.year) {
            return true;
        } else if (this.year > otherDate.year) {
            return false;
        }

        //Monat
        if (this.month < otherDate.month) {
            return true;
        } else if (this.month > otherDate.month) {
            return false;
        }

        //Tag
        if (this.day < otherDate.day) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Liegt das Datum VOR oder GLEICH einem anderen Datum?
     *
     */
    public boolean beforeOrEqual(ImmutualDate otherDate) {
        //Jahr
        if (this.year < otherDate.year) {
            return true;
        } else if (this.year > otherDate.year) {
            return false;
        }

        //Monat
        if (this.month < otherDate.month) {
            return true;
        } else if (this.month > otherDate.month) {
            return false;
        }

        //Tag
        if (this.day <= otherDate.day) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Liegt das Datum nach einem anderen Datum?
     *
     */
    public boolean after(ImmutualDate otherDate) {
        // after and afterOrEqual both swap the operands, so they follow the same order as before:
        // year, then month, then day, on raw values.
        return otherDate.before(this);
    }

    /**
     * Liegt das Datum NACH oder GLEICH einem anderen Datum?
     *
     */
    public boolean afterOrEqual(ImmutualDate otherDate) {
        return otherDate.beforeOrEqual(this);
    }

    /**
     * Liegt das Datum innerhalb des angegebenen Datumsbereiches?
     *
     */
    public boolean between(ImmutualDate aDate, ImmutualDate anotherDate) {
        // Equal bounds are allowed and both ends count as inside. A reversed range throws instead
        // of returning false.
        if (!aDate.beforeOrEqual(anotherDate)) {
            throw new IllegalArgumentException("Der Übergebene Datumsbereich von " + aDate + " bis " + anotherDate
                    + " ist kein gültiger Bereich.");
        }

        return afterOrEqual(aDate) && beforeOrEqual(anotherDate);
    }

    /**
     * Wieviel Tage sind es BIS zum anderen Datum? Wenn das andere Datum KLEINER
     * ist oder dieses Datum DANACH ist, gibt es einen NEGATIVEN Wert zurück.
     *
     */
    int calculateDayDistanceTo(ImmutualDate otherDate) {
        //EINE Richtung auf nicht negative Werte bearbeiten ...
        int startYear;
        int startMonth;
        int startDay;
        int endYear;
        int endMonth;
        int endDay;
        boolean negative;

        // Equal dates take the else branch. Start and end are then the same and the result is 0,
        // so the sign flag changes nothing.
        if (this.before(otherDate)) {
            negative = false;
            startYear = this.getYear();
            startMonth = this.getMonth();
            startDay = this.getDay();
            endYear = otherDate.getYear();
            endMonth = otherDate.getMonth();
            endDay = otherDate.getDay();
        } //Negativen Wert ausgeben
        else {
            negative = true;
            startYear = otherDate.getYear();
            startMonth = otherDate.getMonth();
            startDay = otherDate.getDay();
            endYear = this.getYear();
            endMonth = this.getMonth();
            endDay = this.getDay();
        }

        // Both dates are first reduced to their offset from the first of January of their own
        // year, and the whole years between them are added below. Example: 20.02.2011 to
        // 21.02.2011 gives -19 + 20, then -31 and +31 for January, which is 1.
        int days = 0;

        //Tages-Delta
        days = days - (startDay - 1);
        days = days + (endDay - 1);

        //Monats-Delta
        while (startMonth > 1) {
            startMonth--;
            days = days - DateCalculations.monthDays(startMonth, startYear);
        }
        while (endMonth > 1) {
            endMonth--;
            days = days + DateCalculations.monthDays(endMonth, endYear);
        }

        //Jahres-Delta (Schaltjahre berücksichtigend)
        while (startYear < endYear) {
            // Only the leap status of startYear counts, because each step spans 1 January of
            // startYear to 1 January of the next year.
            if (isLeapYear(startYear)) {
                days = days + 366;
            } else {
                days = days + 365;
            }
            startYear++;
        }

        //Ursprünglich negativen Wert erzeugen
        if (negative) {
            days = days * -1;
        }

        return days;
    }

    /**
     * dd.mm.yyyy
     */
    @Override
    public String toString() {
        // Day and month are padded to two digits and the year to four, so 5.1.2015 prints as
        // 05.01.2015.
        return String.format("%02d.%02d.%04d", day, month, year);
    }

    /**
     * yyyy/mm/dd
     */
    public String toStringInternational() {
        return String.format("%04d/%02d/%02d", year, month, day);
    }

    /**
     * yyyymmdd
     */
    public String asYyyyMmDd() {
        return String.format("%04d%02d%02d", year, month, day);
    }

    /**
     * yyyy-mm-dd
     */
    public String asYyyyMinusMmMinusDd() {
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    /**
     * ddmmyyyy
     */
    public String asDdMmYyyy() {
        return String.format("%02d%02d%04d", day, month, year);
    }

    /**
     * Monat als Wort in Englisch mit den ersten drei Buchstaben (JAN, FEB,
     * SEP, ...).
     *
     */
    public String getMonthAsFirstThreeLettersOfEnglishName() {
        switch (month) {
            case 1:
                return "JAN";
            case 2:
                return "FEB";
            case 3:
                return "MAR";
            case 4:
                return "APR";
            case 5:
                return "MAY";
            case 6:
                return "JUN";
            case 7:
                return "JUL";
            case 8:
                return "AUG";
            case 9:
                return "SEP";
            case 10:
                return "OCT";
            case 11:
                return "NOV";
            case 12:
                return "DEC";
            default:
                throw new RuntimeException("Monat " + month + " im falschen Bereich!");
        }
    }

    /**
     * Datum in SAS-artiger Schreibweise:
     */
    public String toSasFormat() {
        // The day is not padded, so 5 January 2015 gives 5JAN2015. A month outside 1..12 throws in
        // the switch above.
        return String.format("%d%s%d", day, getMonthAsFirstThreeLettersOfEnglishName(), year);
    }

    @Override
    public int hashCode() {
        // The hash is built from the same three fields that equals compares, so equal dates hash
        // alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + day;
        result = prime * result + month;
        result = prime * result + year;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Fields are compared as stored, without normalising, so 32.01.2015 and 01.02.2015 are
        // unequal.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        @SuppressWarnings("cast")
        final ImmutualDate other = (ImmutualDate) obj;
        if (day != other.day) {
            return false;
        }
        if (month != other.month) {
            return false;
        }
        if (year != other.year) {
            return false;
        }
        return true;
    }

    /**
     * Vergleich mehrerer Dates miteinander. Also um z.B. chronologische Listen
     * erstellen zu können. HINWEIS: Der compareTo-Wert ist aus Sicht von this
     * berechnet. D.h. compare("20.02.2011", "21.02.2011") liefert also einen
     * NEGATIVEN Wert zurück!
     *
     */
    @Override
    public int compareTo(ImmutualDate otherDate) {
        // compareTo negates the distance, so an earlier this gives a negative value. For
        // 20.02.2011 against 21.02.2011 the distance is 1, so the result is -1. Equal dates give
        // 0.
        return -calculateDayDistanceTo(otherDate);
    }

    /**
     * Den nächsten Arbeitstag finden (also den, wann man wieder zur Arbeit
     * antreten muss).
     *
     */
    public ImmutualDate generateNextWorkDay() {
        // The search starts on the following day, so this date itself is never returned, even when
        // it is a work day.
        ImmutualDate testDate = this.addDays(1);
        while (!testDate.isWorkDay()) {
            testDate = testDate.addDays(1);
        }
        return testDate;
    }

    @Override
    public String toXml() {
        return "<" + XML_IMMUTUAL_DATE_TAG + ">" + this.toString() + "</" + XML_IMMUTUAL_DATE_TAG + ">";
    }

    /**
     * Xml-Zeile in ein Datum verwandeln.
     *
     */
    public static ImmutualDate createFromXml(String xmlLine) {
        // The content is the dd.mm.yyyy form written by toXml through toString, and it is handed
        // back to parseDate.
        String dateAsString = OwnXmlHelper.readContentOfSingleUniqueXmlElementInXmlLine(XML_IMMUTUAL_DATE_TAG, xmlLine);
        return new ImmutualDate(dateAsString);
    }

    /**
     * Vor diesem Datum (this) den letzten Tag einer bestimmten Wochentagsart
     * (z.B. Freitag) finden. Also z.B. zum 20.12.2014 mit Mittwoch den
     * 17.12.2014. Ist dieses Datum selbst die gesuchte Wochentagsart, so wird
     * das Datum 7 Tage früher zurückgeliefert.
     *
     */
    public ImmutualDate getWeekdayBefore(Weekday expectedDayOfTheWeek) {
        int daysToGoBack;
        int actualDayCode = dayOfTheWeek().getDayCode();
        int expectedDayCode = expectedDayOfTheWeek.getDayCode();
        // With equal codes the else branch steps back a full week, and a higher expected code
        // wraps into the week before. Example: 20.12.2014 with Wednesday goes back to 17.12.2014.
        if (expectedDayCode < actualDayCode) {
            daysToGoBack = actualDayCode - expectedDayCode;
        } else {
            daysToGoBack = 7 + actualDayCode - expectedDayCode;
        }
        return this.addDays(-daysToGoBack);
    }

    /**
     * Ist das Datum HEUTE?
     *
     */
    public boolean isToday() {
        ImmutualDate now = new ImmutualDate();
        return this.equals(now);
    }

    /**
     * Alle gültigen Monatsnamen (werden auch in anderen Zusammenhängen mit
     * genutzt).
     *
     */
    public static final List<String> GERMAN_MONTH_NAMES = CollectionsHelper.buildListFrom("Januar",
            "Februar", "März", "April", "Mai", "Juni", "Juli",
            "August", "September", "Oktober", "November", "Dezember");
    /**
     * Both "März" and "Mär.", and both "Sep." and "Sept.", are listed, so either spelling is
     * covered.
     */
    public static final List<String> SHORT_GERMAN_MONTH_NAMES
            = CollectionsHelper.buildListFrom("Jan.", "Feb.", "März", "Mär.", "Apr.", "Mai", "Jun.", "Jul.",
                    "Aug.", "Sep.", "Sept.", "Okt.", "Nov.", "Dez.");

    /**
     * Alle gültigen Monatsnamen als oder verknüpfter regulärer Ausdruck
     * (werden auch in anderen Zusammenhängen mit genutzt).
     *
     */
    public static final String GERMAN_MONTH_NAMES_REGEX
            = RegexHelper.buildOrRegexFromList(GERMAN_MONTH_NAMES);
    public static final String SHORT_GERMAN_MONTH_NAMES_REGEX
            = RegexHelper.buildOrRegexFromList(SHORT_GERMAN_MONTH_NAMES);

    /**
     * Regulärer Ausdruck für ein Jahr.
     */
    public static final String YEAR_REGEX = "\\d{4}";

    /* Regulärer Ausdruck für ein genormtes Datum (DD.MM.YYYY). */
    public static final String DATE_REGEX = "\\d{1,2}\\.\\d{1,2}\\.\\d{4}";

    /* Regulärer Ausdruck für ein passendes genormtes Datum (DD.MM.YYYY). */
    public static final String MATCHING_DATE_REGEX = "(" + DATE_REGEX + ")";

    /**
     * The blank after each dot is optional, so this also matches everything DATE_REGEX matches.
     */
    private static final String DATE_REGEX_WITH_BLANKS = "\\d{1,2}\\. ?\\d{1,2}\\. ?\\d{4}";

    /* Regulärer Ausdruck für ein komplizierteres genormtes Datum (DD.MM. / DD.MM.YYYY). */
    public static final String COMPLICATED_DATE_REGEX = "(\\d{2}\\.\\d{2}\\.) ?(?:/|und) ?\\d{2}\\.\\d{2}\\.(\\d{4})";

    /**
     * Static fields are initialised in textual order. This field and the later composite patterns
     * use the month-name patterns built above, so they must stay below them.
     */
    public static final String DATE_WITH_GERMAN_MONTH_NAMES_WITHOUT_DAY_REGEX = GERMAN_MONTH_NAMES_REGEX
            + " \\d{4}";

    /* Regulärer Ausdruck für ein deutsches Datum mit vollständig ausgeschriebenem Monatsnamen (DD. MONTH YYYY). */
    public static final String DATE_WITH_GERMAN_MONTH_NAMES_REGEX = "\\d{1,2}\\. ?"
            + DATE_WITH_GERMAN_MONTH_NAMES_WITHOUT_DAY_REGEX;

    public static final String DATE_WITH_SHORT_GERMAN_MONTH_MONTH_NAMES_WITHOUT_DAY_REGEX = SHORT_GERMAN_MONTH_NAMES_REGEX
            + " \\d{4}";

    /* Regulärer Ausdruck für ein deutsches Datum mit abgekürzt ausgeschriebenem Monatsnamen (DD. MON. YYYY). */
    public static final String DATE_WITH_SHORT_GERMAN_MONTH_NAMES_REGEX = "\\d{1,2}\\. "
            + DATE_WITH_SHORT_GERMAN_MONTH_MONTH_NAMES_WITHOUT_DAY_REGEX;

    public static final String ANY_FULL_DATE_REGEX
            = "(?:" + COMPLICATED_DATE_REGEX + "|" + DATE_REGEX + "|" + DATE_REGEX_WITH_BLANKS
            + "|" + DATE_WITH_GERMAN_MONTH_NAMES_REGEX + "|" + DATE_WITH_SHORT_GERMAN_MONTH_NAMES_REGEX + ")";

    /**
     * This is the same as ANY_FULL_DATE_REGEX but without COMPLICATED_DATE_REGEX and its two
     * capturing groups.
     */
    public static final String ANY_NOT_MATCHING_FULL_DATE_REGEX
            = "(?:" + DATE_REGEX + "|" + DATE_REGEX_WITH_BLANKS
            + "|" + DATE_WITH_GERMAN_MONTH_NAMES_REGEX + "|" + DATE_WITH_SHORT_GERMAN_MONTH_NAMES_REGEX
            + ")";

    /**
     * This also accepts a month name with only a year, and a bare four-digit year.
     */
    public static final String ANY_DATE_REGEX
            = "(?:" + COMPLICATED_DATE_REGEX + "|" + DATE_REGEX + "|" + DATE_REGEX_WITH_BLANKS
            + "|" + DATE_WITH_GERMAN_MONTH_NAMES_REGEX + "|" + DATE_WITH_SHORT_GERMAN_MONTH_NAMES_REGEX
            + "|" + DATE_WITH_GERMAN_MONTH_NAMES_WITHOUT_DAY_REGEX
            + "|" + YEAR_REGEX + ")";

    /**
     * Der Monat als in deutsch ausgeschriebenes Wort mit den kompletten
     * Buchstaben.
     *
     */
    public String getMonthAsGermanWord() {
        // The index is month - 1 because the list starts with Januar.
        if (month >= 1 && month <= 12) {
            return GERMAN_MONTH_NAMES.get(month - 1);
        } else {
            throw new RuntimeException("Monat " + month + " im falschen Bereich!");
        }
    }

    /**
     * Der Tag des Monats mit zwei Stellen (also immer mit führender Null).
     *
     */
    public String getDayAsTwoCharacterString() {
        return String.format("%02d", day);
    }

    /**
     * Der Monat mit zwei Stellen (also immer mit führender Null).
     *
     */
    public String getMonthAsTwoCharacterString() {
        return String.format("%02d", month);
    }
}
