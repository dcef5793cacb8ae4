/*
 * Swing panel that shows one image with its aspect ratio kept, scaled to the panel's current size
 * on every repaint. The image comes from a file through ImageIO, from an optional cache that all
 * panels share, or is set directly. Each path also records the image width and height, which are
 * -1 when there is no image. A failed or null image either throws or leaves the panel showing only
 * its background, depending on allowMissingPictures. Alignment and whether small images are
 * enlarged are read at paint time, so changing them takes effect on the next repaint.
 */
package de.lormetia.swing.ui.elements.pictures;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PicturePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Static, so every panel that turns on caching reads and fills the same cache.
	 */
	private static final PictureCache CACHE = new PictureCache(10000);
	
	private BufferedImage image;
	private int imageWidth;
	private int imageHeight;
	
	private Color backgroundColor;
	private boolean allowBiggerPicture;
	private int horizontalAlignment;
	private boolean missingPicturesAllowed;
	private boolean cacheImages;
	
	public PicturePanel() {
		setAllowBiggerPicture(true);
		setHorizontalCentered();
		missingPicturesAllowed = false;
	}
	
	/**
	 * cacheImages is still false here, so a file given to this constructor is always read from
	 * disk and never stored.
	 */
	public PicturePanel(final String filename) {
		this();
		loadPicture(filename);
	}
	
	public void setAllowBiggerPicture(final boolean allowBiggerPicture) {
		this.allowBiggerPicture = allowBiggerPicture;
	}
	
	public void setBackgroundColor(final Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	
	public void setHorizontalCentered() {
		horizontalAlignment = SwingConstants.CENTER;
	}
	
	public void setHorizontalLeft() {
		horizontalAlignment = SwingConstants.LEFT;
	}
	
	public void setHorizontalRight() {
		horizontalAlignment = SwingConstants.RIGHT;
	}
	
	public void allowMissingPictures() {
		missingPicturesAllowed = true;
	}
	
	public void usePictureCache() {
		cacheImages = true;
	}
	
	/**
	 * Call usePictureCache first for the cache to be used. A failed load leaves image null, and
	 * null images are never stored, so a file that could not be read is tried again on the next
	 * call.
	 */
	public void loadPicture(final String filename) {
		if (cacheImages && CACHE.isFilenameKnown(filename))
			loadPictureFromCache(filename);
		else { 
			reallyLoadPicture(filename);
			if (cacheImages  &&  image != null)
				CACHE.store(filename, image);
		}
	}
	
	private void loadPictureFromCache(final String filename) {
		image = CACHE.load(filename);
		imageWidth = image.getWidth();
		imageHeight = image.getHeight();
	}
	
	private void reallyLoadPicture(final String filename) {
		try {
			tryToLoadPicture(filename);
		} catch (final Exception e) {
			handleLoadException(filename, e);
		}
	}

	private void tryToLoadPicture(final String filename) throws IOException {
		// ImageIO.read returns null for a file it has no reader for, so the following getWidth
		// throws and the case is handled like any read error.
		image = ImageIO.read(new File(filename));
		imageWidth = image.getWidth();
		imageHeight = image.getHeight();
	}
	
	/**
	 * Sizes of -1 mark that there is no image. When missing pictures are not allowed, the cause is
	 * rethrown unchecked with the file name.
	 */
	private void handleLoadException(final String filename, final Exception e) {
		image = null;
		imageWidth = -1;
		imageHeight = -1;
		if (!missingPicturesAllowed)
			throw new RuntimeException("Fehler beim Einlesen des Bildes '" + filename + "': " + e.getMessage());
	}

	public void setPictureDirectly(final BufferedImage image) {
		this.image = image;
		if (image == null) {
			imageWidth = -1;
			imageHeight = -1;
			if (!missingPicturesAllowed)
				throw new RuntimeException("Es wurde ein null-Bildes direkt gesetzt.");
		} else {
			imageWidth = image.getWidth();
			imageHeight = image.getHeight();
		}
	}
	
	@Override
	protected void paintComponent(final Graphics graphics) {
		super.paintComponent(graphics);
		
		// Drawing goes to a copy of the Graphics, so the rendering hint and color set here do not
		// leak into the caller's Graphics; the copy is disposed at the end.
		final Graphics2D graphics2D = (Graphics2D) graphics.create();
		
		if (null != backgroundColor)
			drawBackgroundColor(graphics2D);
		
		if (null != image) {
			setRenderingHints(graphics2D);
			drawImage(graphics2D);
		}
		
		graphics2D.dispose();
	}

	private void drawBackgroundColor(final Graphics2D graphics2D) {
		graphics2D.setColor(backgroundColor);
		graphics2D.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
	}
	
	private void setRenderingHints(final Graphics2D graphics2D) {
		graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
	}

	private void drawImage(final Graphics2D graphics2D) {
		final int w = getWidth();
		final int h = getHeight();
		// The smaller factor wins, so the whole image fits. Example: a 400x200 image in a 200x200
		// panel gives factors 0.5 and 1.0, so the image is drawn at 200x100. Its width fills the
		// panel, so the height branch centers it vertically at y=50.
		final double widthFactor = computeFactor(imageWidth, w);
		final double heightFactor = computeFactor(imageHeight, h);
		final double factor;
		if (widthFactor < heightFactor)
			factor = widthFactor;
		else
			factor = heightFactor;
		final int resizedImageWidth = (int) (imageWidth * factor);
		final int resizedImageHeight = (int) (imageHeight * factor);
		final int x;
		final int y;
		// Horizontal alignment applies only when the scaled image is narrower than the panel;
		// otherwise it is centered vertically or placed at the origin.
		if (resizedImageWidth < w) {
			if (horizontalAlignment == SwingConstants.CENTER)
				x = (w - resizedImageWidth) / 2;
			else if (horizontalAlignment == SwingConstants.LEFT)
				x = 0;
			else if (horizontalAlignment == SwingConstants.RIGHT)
				x = w - resizedImageWidth;
			else
				throw new RuntimeException("Unbekannte horizontalAlignment: '" + horizontalAlignment + "'");
			y = 0;
		} else if (resizedImageHeight < h) {
			x = 0;
			y = (h - resizedImageHeight) / 2;
		} else {
			x = 0;
			y = 0;
		}
		graphics2D.drawImage(image, x, y, resizedImageWidth, resizedImageHeight, null);
	}

	/**
	 * An image larger than the panel is always scaled down. A smaller one is kept at 1.0 only when
	 * bigger pictures are disallowed: 100 in a 200 panel gives 1.0 then, and 2.0 when they are
	 * allowed.
	 */
	private double computeFactor(final int imageSize, final int panelSize) {
		if (imageSize <= panelSize  &&  !allowBiggerPicture)
			return 1.0;
		else
			return (double) panelSize / imageSize;
	}
	
	public int getImageWidth() {
		return imageWidth;
	}
	
	public int getImageHeight() {
		return imageHeight;
	}
	
	public void createAndAddMouseWheelListener(final MouseWheelReactor reactor) {
		addMouseWheelListener(PicturePanelHelper.createMouseWheelListener(reactor));
	}
}
