/*
 * Turns a list of stored menu items into one HTML page. The constructor copies the list and sets
 * the default style; sortByKeys may reorder the copy, and buildDescription then writes one table
 * row per item in the current order into htmlDescription, which getHtmlDescription returns. setCss
 * and sortByKeys only reach the page if called before buildDescription.
 */
package de.lormetia.swing.ui.menu.collection.tools;

import de.lormetia.basics.text.html.HtmlTool;
import de.lormetia.swing.ui.menu.collection.StoredMyMenuItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Erzeugt eine HTML-Seite mit einer Tabelle der Menüeinträge: Text, Tastenkombination und
 * Buchstabe für die Menüsteuerung.
 */
class MyMenuItemsHtmlDescriptionGenerator
{
    /**
     * Used until setCss replaces it; the style text is inserted as is, without HTML encoding.
     */
    private static final String DEFAULT_CSS = "body { font-family: sans-serif; }\n"
            + "table { border-collapse: collapse; }\n"
            + "th, td { border: 1px solid gray; padding: 3px 8px; text-align: left; }\n";

    private final List<StoredMyMenuItem> items;
    private String css;
    private String htmlDescription;

    /**
     * Arbeitet auf einer Kopie der Liste, sortByKeys ändert die übergebene also nicht.
     */
    public MyMenuItemsHtmlDescriptionGenerator(List<StoredMyMenuItem> items)
    {
        this.items = new ArrayList<>(items);
        css = DEFAULT_CSS;
        htmlDescription = "";
    }

    public void setCss(String css)
    {
        this.css = css;
    }

    /**
     * Ordnet nach Taste und dann nach Modifikatoren; Einträge ohne Tastenkombination kommen in
     * ihrer bisherigen Reihenfolge ans Ende.
     */
    public void sortByKeys()
    {
        // false sorts before true, so items with a stored key come first; items with the same key
        // code, such as S alone and Ctrl+S, are then ordered by modifier mask, so S with mask 0
        // comes first.
        items.sort(Comparator
                .comparing((StoredMyMenuItem item) -> !item.isKeyCodeAndModifiersStored())
                .thenComparingInt(item -> item.isKeyCodeAndModifiersStored() ? item.getKeyCode() : 0)
                .thenComparingInt(item -> item.isKeyCodeAndModifiersStored() ? item.getModifiers() : 0));
    }

    public void buildDescription()
    {
        StringBuilder html = new StringBuilder();
        html.append("<html>\n<head>\n<style type=\"text/css\">\n").append(css)
                .append("</style>\n</head>\n<body>\n<table>\n")
                .append("<tr><th>Menüeintrag</th><th>Tastenkombination</th><th>Buchstabe im Menü</th></tr>\n");
        for (StoredMyMenuItem item : items)
        {
            // Item text and key description are HTML-encoded so characters like < and & show as
            // text; a missing key or mnemonic leaves its cell empty.
            html.append("<tr><td>").append(encode(item.getText())).append("</td><td>")
                    .append(item.isKeyCodeAndModifiersStored()
                            ? encode(MyMenuItemCollectionHelper.generateKeyboardCommandDescription(item))
                            : "")
                    .append("</td><td>")
                    .append(item.isMnemonicStored() ? encode(String.valueOf(item.getMnemonic())) : "")
                    .append("</td></tr>\n");
        }
        html.append("</table>\n</body>\n</html>\n");
        // Each call rebuilds the whole page and replaces the previous one.
        htmlDescription = html.toString();
    }

    private static String encode(String text)
    {
        return HtmlTool.encodeHtmlAmpLtAndGt(text);
    }

    /**
     * Leer, solange buildDescription nicht gelaufen ist.
     */
    public String getHtmlDescription()
    {
        return htmlDescription;
    }
}
