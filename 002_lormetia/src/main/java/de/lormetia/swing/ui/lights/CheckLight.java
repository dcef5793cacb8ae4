/*
 * Builds a Swing panel with one, two or three round lights, chosen by the CheckLightMode, to the
 * left of a description label and a runtime label, and colors those lights to show the state of a
 * check. The constructor creates every component, then init sets sizes and the initial gray color,
 * and only then does createGui lay the components out; callers place getPanel in their own
 * container. Each color setter recolors all four lights whatever the mode, but only the lights
 * placed in the layout are visible. The stop watch is shared state: the gray and black setters
 * start it, and the green, yellow and red setters stop it and write its time into the runtime
 * label.
 */
package de.lormetia.swing.ui.lights;

import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.swing.ui.colors.ColorTool;
import de.lormetia.swing.ui.lights.data.CheckLightMode;
import de.lormetia.swing.ui.panel.painted.CirclePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CheckLight
{
	private final static Dimension LIGHT_DIMENSION = new Dimension(50, 50);
	private final static String NOT_STARTED_LIGHT_COLOR = "darkgray";
    private final static String BLACK_LIGHT_COLOR = "black";
    private final static String GREEN_LIGHT_COLOR = "green";
    private final static String YELLOW_LIGHT_COLOR = "yellow";
    private final static String RED_LIGHT_COLOR = "red";
    
    /**
     * Fixed at construction; it decides which lights createLightsPart places and whether setYellow
     * is allowed.
     */
    private final CheckLightMode mode;
    private final String checkDescription;
    
    private final JPanel panel;
    
    private final CirclePanel singleLight;
    private final CirclePanel greenLight;
    private final CirclePanel yellowLight;
    private final CirclePanel redLight;
    
    private final JLabel descriptionLabel;
    private final JLabel runtimeLabel;
    
    /**
     * Times a check from the last gray or black setting to the next green, yellow or red setting.
     */
    private final StopWatch checkWatch;
    

    public CheckLight(CheckLightMode mode, String checkDescription)
    {
        this.mode = mode;
        this.checkDescription = checkDescription;
        checkWatch = new StopWatch();
        panel = new JPanel();
        singleLight = new CirclePanel();
        greenLight = new CirclePanel();
        yellowLight = new CirclePanel();
        redLight = new CirclePanel();
        descriptionLabel = new JLabel();
        runtimeLabel = new JLabel();
        
        // init runs first, so the lights are already gray and the watch already started when the
        // object is returned, before any caller can reach the panel.
        init();
        createGui();
    }

    private void init()
    {
        initPanel();
        initLabel();
        initLights();
    }

    private void initPanel()
    {
        panel.setLayout(new BorderLayout());
    }
    
    private void initLabel()
    {
        // Using the public gray setter here also calls start on the watch, so timing begins when
        // the CheckLight is built.
        setNotStartedColor();
        descriptionLabel.setText(checkDescription);
        descriptionLabel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        runtimeLabel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    }
    
    private void initLights()
    {
        singleLight.setPreferredSize(LIGHT_DIMENSION);
        greenLight.setPreferredSize(LIGHT_DIMENSION);
        yellowLight.setPreferredSize(LIGHT_DIMENSION);
        redLight.setPreferredSize(LIGHT_DIMENSION);
    }
    
    private void createGui()
    {
        // BorderLayout keeps the lights at their preferred 50-pixel width on the west, and the
        // labels take the remaining width.
        panel.add(createLightsPart(), BorderLayout.WEST);
        panel.add(createDescriptionAndRuntimePart(), BorderLayout.CENTER);
    }

    private Component createLightsPart()
    {
        // This local panel shadows the field of the same name. GridLayout with 1 row and 0 columns
        // puts the chosen lights side by side with 1-pixel gaps, so mode THREE gives three
        // columns.
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 0, 1, 1));
        
        switch (mode)
        {
            case ONE:
                panel.add(singleLight);
                break;
            case TWO:
                panel.add(greenLight);
                panel.add(redLight);
                break;
            case THREE:
                panel.add(greenLight);
                panel.add(yellowLight);
                panel.add(redLight);
                break;
            // Unreachable for the three current modes; a null mode already fails at the switch
            // with a NullPointerException.
            default:
                throw new RuntimeException("Unbekannter Modus " + mode + ".");
        }
        
        return panel;
    }

    private Component createDescriptionAndRuntimePart()
    {
        JPanel panel = new JPanel();
        // Zero rows and one column stack the description above the runtime text.
        panel.setLayout(new GridLayout(0, 1, 0, 0));
        
        panel.add(descriptionLabel);
        panel.add(runtimeLabel);
        
        return panel;
    }

    public Component getPanel()
    {
        return panel;
    }

    /**
     * Gray marks a check that has not finished yet; like setBlack, this calls start on the watch
     * again.
     */
    public void setNotStartedColor()
    {
        singleLight.setSymbolColor(ColorTool.getColorByName(NOT_STARTED_LIGHT_COLOR));
        greenLight.setSymbolColor(ColorTool.getColorByName(NOT_STARTED_LIGHT_COLOR));
        yellowLight.setSymbolColor(ColorTool.getColorByName(NOT_STARTED_LIGHT_COLOR));
        redLight.setSymbolColor(ColorTool.getColorByName(NOT_STARTED_LIGHT_COLOR));
        checkWatch.start();
    }
    
    public void setBlack()
    {
        singleLight.setSymbolColor(ColorTool.getColorByName(BLACK_LIGHT_COLOR));
        greenLight.setSymbolColor(ColorTool.getColorByName(BLACK_LIGHT_COLOR));
        yellowLight.setSymbolColor(ColorTool.getColorByName(BLACK_LIGHT_COLOR));
        redLight.setSymbolColor(ColorTool.getColorByName(BLACK_LIGHT_COLOR));
        checkWatch.start();
    }
    
    /**
     * Only the single light and the green light are lit and the others are blacked out, then the
     * watch is stopped and its time shown.
     */
    public void setGreen()
    {
        singleLight.setSymbolColor(ColorTool.getColorByName(GREEN_LIGHT_COLOR));
        greenLight.setSymbolColor(ColorTool.getColorByName(GREEN_LIGHT_COLOR));
        yellowLight.setSymbolColor(ColorTool.getColorByName(BLACK_LIGHT_COLOR));
        redLight.setSymbolColor(ColorTool.getColorByName(BLACK_LIGHT_COLOR));
        setRuntime();
    }

    public void setYellow()
    {
        // Mode TWO has no yellow light, so the call is refused before any color or the watch
        // changes; in mode ONE the single light turns yellow.
        if (mode == CheckLightMode.TWO)
            throw new RuntimeException("Bei der Darstellung mit einer Ampel ohne Gelbphase kann sie nicht auf Gelb gesetzt werden.");
        singleLight.setSymbolColor(ColorTool.getColorByName(YELLOW_LIGHT_COLOR));
        greenLight.setSymbolColor(ColorTool.getColorByName(BLACK_LIGHT_COLOR));
        yellowLight.setSymbolColor(ColorTool.getColorByName(YELLOW_LIGHT_COLOR));
        redLight.setSymbolColor(ColorTool.getColorByName(BLACK_LIGHT_COLOR));
        setRuntime();
    }

    public void setRed()
    {
        singleLight.setSymbolColor(ColorTool.getColorByName(RED_LIGHT_COLOR));
        greenLight.setSymbolColor(ColorTool.getColorByName(BLACK_LIGHT_COLOR));
        yellowLight.setSymbolColor(ColorTool.getColorByName(BLACK_LIGHT_COLOR));
        redLight.setSymbolColor(ColorTool.getColorByName(RED_LIGHT_COLOR));
        setRuntime();
    }
    
    /**
     * Shared by the three end-state setters; the label reads "Laufzeit: " followed by whatever
     * getTime returns.
     */
    private void setRuntime()
    {
        checkWatch.stop();
        runtimeLabel.setText("Laufzeit: " + checkWatch.getTime());
    }
    
    public String getRuntime()
    {
        // Throws until green, yellow or red has been set after the last start, because only those
        // setters stop the watch.
        if (null != checkWatch && checkWatch.isStopped())
            return checkWatch.getTime();
        throw new RuntimeException("Der Schritt war noch nicht fertig.");
    }
}
