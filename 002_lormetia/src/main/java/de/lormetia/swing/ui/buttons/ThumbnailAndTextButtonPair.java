package de.lormetia.swing.ui.buttons;

import de.lormetia.swing.ui.GuiTools;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/** Stellt ein Paar von Buttons dar, die sich zu einem Panel zusammenfassen lassen.
 * Diese Buttons sind untereinander angeordnet und bestehen aus einem optionalen Thumbnail und einem Text.
 */
public class ThumbnailAndTextButtonPair {
	private static final int DEFAULT_MAX_TEXT_LENGTH = 50;
	
	/** Text, der auf dem Textbutton angezeigt wird. */
	private final String text;
	
	/** Das Panel, welches den Eintrag beinhaltet. */
	private final JPanel panel;
	
	/** Ist ein Thumbnail zum Anzeigen gewünscht? */
	private boolean thumbnailShown = false;

	/** Maximale Länge des Textes, die bei der Erzeugung des Button-Textes berücksichtigt wird. */
	private int maxTextLenght;
	
    /** Button mit dem Thumbnail. */
	private final JButton thumbnailButton;
	
    /** Button mit dem Text. */
    private final JButton textButton;
	
    /** 
     * Konstruktor.
     *  @param text Text, der auf dem Textbutton angezeigt wird. */
    public ThumbnailAndTextButtonPair(final String text) {
		this.text = text;
		thumbnailShown = false;
		maxTextLenght = DEFAULT_MAX_TEXT_LENGTH;
		panel = new JPanel();
	    thumbnailButton = new JButton();
	    textButton = new JButton();
	    // The button text is built here, once, so a later setMaxTextLenght() call does not change
	    // the text already shown.
	    initElements();
	}
    
	/**
	 * Must be called before createGui(), because createGui() adds the thumbnail button only if a
	 * thumbnail was set by then.
	 */
	public void setThumbnail(final BufferedImage thumbnail) {
		thumbnailShown = true;
	    thumbnailButton.setIcon(new ImageIcon(thumbnail));
	    thumbnailButton.setMargin(new Insets(0, 0, 5, 0));
	}
	
	public void setMaxTextLenght(final int maxTextLenght) {
		this.maxTextLenght = maxTextLenght;
	}
	
    private void initElements() {
        initTextButton();
        dispatchMouseScrollEvent();
    }
    
	private void initTextButton() {
		String text = createCollectionText();
		textButton.setText(text);
	}
	
	/** Lässt die Scroll-Events der Buttons über den Panel weiterlaufen, damit man an Buttons einfach scrollen kann. */
	private void dispatchMouseScrollEvent() {
	    GuiTools.dispatchMouseScrollEvent(panel, 4);
        GuiTools.dispatchMouseScrollEvent(thumbnailButton, 5);
        GuiTools.dispatchMouseScrollEvent(textButton, 5);
    }
	
    private String createCollectionText() {
        return GuiTools.createHtmlTextForButtonsWithUnderscoreReplacement(text, maxTextLenght);
    }
    
    /**
     * The text button always sits at the bottom; without a thumbnail the panel holds only the text
     * button.
     */
    public void createGui() {
        panel.setLayout(new BorderLayout());
        if (thumbnailShown)
            panel.add(thumbnailButton, BorderLayout.CENTER);
        panel.add(textButton, BorderLayout.SOUTH);
    }
    
    /** Wenn auf einen der beiden Buttons geklickt wird, dann wird das übergebene Runnable ausgeführt. */
    public void addActionListener(Runnable runnable) {
        // Both buttons run the same runnable. Each call adds another listener pair, so after two
        // calls a single click runs the runnable twice.
        textButton.addActionListener(e -> runnable.run());
        thumbnailButton.addActionListener(e -> runnable.run());
    }
    
    public JPanel getPanel() {
        return panel;
    }
    
}
