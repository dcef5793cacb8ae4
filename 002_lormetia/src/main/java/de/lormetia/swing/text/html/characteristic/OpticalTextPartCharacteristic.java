/*
 * Holds the look of one piece of text (two hex colours, a background switch, bold, italic,
 * underline) and turns it into an inline HTML style or an opening span tag. The same six values
 * are written to and read back from a Properties object under keys made of part, edition part name
 * and a fixed suffix joined by dots. Saving and then loading with the same two prefixes restores
 * an equal object. equals, hashCode, copy, copyFrom and the copy constructor all cover exactly
 * these six fields.
 */
package de.lormetia.swing.text.html.characteristic;

import de.lormetia.basics.text.handling.BooleanHandling;
import de.lormetia.swing.ui.colors.ColorTool;

import java.util.Objects;
import java.util.Properties;

/**
 * Enthält optische Eigenschaften eines Textabschnittes, wie Fett, Kursiv, Farbe, Hintergrundfarbe, usw.
 */
public class OpticalTextPartCharacteristic {
    /**
     * Last segment of each property key; renaming one means values saved under the old name are no
     * longer found on load, which then keeps the current value.
     */
    private static final String FOREGROUND_PROPERTY_NAME = "foregroundHexColor";
    private static final String BACKGROUND_PROPERTY_NAME = "backgroundHexColor";
    private static final String USE_BACKGROUND_PROPERTY_NAME = "useBackgroundHexColor";
    private static final String BOLD_PROPERTY_NAME = "bold";
    private static final String ITALIC_PROPERTY_NAME = "italic";
    private static final String UNDERLINE_PROPERTY_NAME = "underline";
    
    private String foregroundHexColor;
    private String backgroundHexColor;
    /**
     * When false the background colour is only left out of the generated style; it is still saved,
     * loaded, copied and compared.
     */
    private boolean useBackgroundColor;
    private boolean bold;
    private boolean italic;
    private boolean underline;
    
    /**
     * Defaults: colours looked up by the names black and white, background switched off, no bold,
     * italic or underline.
     */
    public OpticalTextPartCharacteristic() {
        foregroundHexColor = ColorTool.getHexColorByName("black");
        backgroundHexColor = ColorTool.getHexColorByName("white");
        useBackgroundColor = false;
        bold = false;
        italic = false;
        underline = false;
    }
    
    /**
     * Does not run the default constructor; every field comes from toCopy, which must not be null.
     */
    public OpticalTextPartCharacteristic(OpticalTextPartCharacteristic toCopy) {
        copyFrom(toCopy);
    }
    
    /**
     * Overwrites all six fields, so an instance held elsewhere takes on another look without its
     * reference being replaced; the colour strings are shared, which works because String is
     * immutable.
     */
    public void copyFrom(OpticalTextPartCharacteristic toCopy) {
        this.foregroundHexColor = toCopy.foregroundHexColor;
        this.backgroundHexColor = toCopy.backgroundHexColor;
        this.useBackgroundColor = toCopy.useBackgroundColor;
        this.bold = toCopy.bold;
        this.italic = toCopy.italic;
        this.underline = toCopy.underline;
    }
    
    public String getForegroundHexColor() {
        return foregroundHexColor;
    }
    
    public void setForegroundHexColor(String foregroundHexColor) {
        this.foregroundHexColor = foregroundHexColor;
    }
    
    public String getBackgroundHexColor() {
        return backgroundHexColor;
    }
    
    public void setBackgroundHexColor(String backgroundHexColor) {
        this.backgroundHexColor = backgroundHexColor;
    }
    
    public boolean isUseBackgroundColor() {
        return useBackgroundColor;
    }
    
    public void setUseBackgroundColor(boolean useBackgroundColor) {
        this.useBackgroundColor = useBackgroundColor;
    }
    
    public boolean isBold() {
        return bold;
    }
    
    public void setBold(boolean bold) {
        this.bold = bold;
    }
    
    public boolean isItalic() {
        return italic;
    }
    
    public void setItalic(boolean italic) {
        this.italic = italic;
    }
    
    public boolean isUnderline() {
        return underline;
    }
    
    public void setUnderline(boolean underline) {
        this.underline = underline;
    }
    
    /**
     * Only opens the span; the caller must append the text and the closing tag itself.
     */
    public String createOpeningSpan() {
        return "<span style=\"" + createHtmlStyle() + "\">";
    }

    /**
     * Builds a semicolon separated CSS declaration list. The colour always comes first, so each
     * later declaration can start with a semicolon and none is left trailing. Example: foreground
     * #ff0000, background off, bold and underline on gives
     * color:#ff0000;font-weight:bold;text-decoration:underline.
     */
    public String createHtmlStyle() {
        StringBuilder res = new StringBuilder();

        res.append("color:").append(foregroundHexColor);
        
        if (useBackgroundColor) {
            res.append(";background-color:").append(backgroundHexColor);
        }
        
        if (bold) {
            res.append(";font-weight:bold");
        }

        if (italic) {
            res.append(";font-style:italic");
        }
    
        if (underline) {
            res.append(";text-decoration:underline");
        }
    
        return res.toString();
    }
    
    /**
     * Each of the six keys is read on its own, and a missing key leaves the current value
     * untouched. Called on a fresh object this gives defaults for absent keys; called on an
     * existing one it merges the stored values in.
     */
    public void loadCharacteristicsFromProperties(Properties props, String part, String editionPartName) {
        String foregroundName = createFullPropertyName(part, editionPartName, FOREGROUND_PROPERTY_NAME);
        if (props.containsKey(foregroundName))
            setForegroundHexColor(props.getProperty(foregroundName));
        String backgroundName = createFullPropertyName(part, editionPartName, BACKGROUND_PROPERTY_NAME);
        if (props.containsKey(backgroundName))
            setBackgroundHexColor(props.getProperty(backgroundName));
        String useBackgroundName = createFullPropertyName(part, editionPartName, USE_BACKGROUND_PROPERTY_NAME);
        if (props.containsKey(useBackgroundName))
            setUseBackgroundColor(BooleanHandling.stringToBoolean(props.getProperty(useBackgroundName)));
        String boldName = createFullPropertyName(part, editionPartName, BOLD_PROPERTY_NAME);
        if (props.containsKey(boldName))
            setBold(BooleanHandling.stringToBoolean(props.getProperty(boldName)));
        String italicName = createFullPropertyName(part, editionPartName, ITALIC_PROPERTY_NAME);
        if (props.containsKey(italicName))
            setItalic(BooleanHandling.stringToBoolean(props.getProperty(italicName)));
        String underlineName = createFullPropertyName(part, editionPartName, UNDERLINE_PROPERTY_NAME);
        if (props.containsKey(underlineName))
            setUnderline(BooleanHandling.stringToBoolean(props.getProperty(underlineName)));
    }

    /**
     * Always writes all six keys, replacing older values under the same prefixes; Properties
     * rejects null values, so both colour strings must be set.
     */
    public void saveCharacteristicsToProperties(Properties props, String part, String editionPartName) {
        props.setProperty(
                createFullPropertyName(part, editionPartName, FOREGROUND_PROPERTY_NAME),
                getForegroundHexColor());
        props.setProperty(
                createFullPropertyName(part, editionPartName, BACKGROUND_PROPERTY_NAME),
                getBackgroundHexColor());
        props.setProperty(
                createFullPropertyName(part, editionPartName, USE_BACKGROUND_PROPERTY_NAME),
                BooleanHandling.booleanToString(isUseBackgroundColor()));
        props.setProperty(
                createFullPropertyName(part, editionPartName, BOLD_PROPERTY_NAME),
                BooleanHandling.booleanToString(isBold()));
        props.setProperty(
                createFullPropertyName(part, editionPartName, ITALIC_PROPERTY_NAME),
                BooleanHandling.booleanToString(isItalic()));
        props.setProperty(
                createFullPropertyName(part, editionPartName, UNDERLINE_PROPERTY_NAME),
                BooleanHandling.booleanToString(isUnderline()));
    }

    /**
     * Example: part text and edition part name title give text.title.bold for the bold setting. A
     * dot inside either prefix cannot be told apart from the separator.
     */
    String createFullPropertyName(String part, String editionPartName, String characteristicBaseName) {
        return part + "." + editionPartName + "." + characteristicBaseName;
    }

    /**
     * Gives the same result as the copy constructor: the default constructor runs first, but every
     * field it set is then overwritten.
     */
    public OpticalTextPartCharacteristic copy() {
        OpticalTextPartCharacteristic res = new OpticalTextPartCharacteristic();
        
        res.foregroundHexColor = foregroundHexColor;
        res.backgroundHexColor = backgroundHexColor;
        res.useBackgroundColor = useBackgroundColor;
        res.bold = bold;
        res.italic = italic;
        res.underline = underline;
        
        return res;
    }

    @Override
    public String toString() {
        return "OpticalTextPartCharacteristic [bold=" + bold + ", italic=" + italic + ", underline=" + underline
                + ", foregroundHexColor=" + foregroundHexColor + ", backgroundHexColor=" + backgroundHexColor
                + ", useBackgroundColor=" + useBackgroundColor + "]";
    }
    
    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects get equal hash codes.
        return Objects.hash(backgroundHexColor, bold, foregroundHexColor, italic, underline, useBackgroundColor);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        OpticalTextPartCharacteristic other = (OpticalTextPartCharacteristic) obj;
        // Colours are compared as plain strings, so one colour written in different letter case or
        // notation counts as different.
        return Objects.equals(backgroundHexColor, other.backgroundHexColor) && bold == other.bold
                && Objects.equals(foregroundHexColor, other.foregroundHexColor) && italic == other.italic
                && underline == other.underline && useBackgroundColor == other.useBackgroundColor;
    }
    
}
