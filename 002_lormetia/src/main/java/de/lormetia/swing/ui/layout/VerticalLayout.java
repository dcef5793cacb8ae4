package de.lormetia.swing.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stapelt die sichtbaren Komponenten von oben nach unten in ihrer bevorzugten Höhe. Die
 * Ausrichtung bestimmt, wo eine schmalere Komponente in der Breite steht oder ob sie auf die
 * ganze Breite gezogen wird.
 */
public class VerticalLayout implements LayoutManager {

	/** Komponenten stehen mittig. */
	public static final int CENTER = 0;
	/** Komponenten stehen rechtsbündig. */
	public static final int RIGHT = 1;
	/** Komponenten stehen linksbündig. */
	public static final int LEFT = 2;
	/** Komponenten werden auf die ganze Breite gezogen. */
	public static final int BOTH = 3;
	/** Der Stapel steht oben im Container. */
	public static final int TOP = 1;
	/** Der Stapel steht unten im Container. */
	public static final int BOTTOM = 2;

	private final int gap;
	private final int alignment;
	private final int anchor;

	/**
	 * Der Stapel steht oben im Container.
	 *
	 * @param gap       Abstand in Pixeln zwischen zwei Komponenten.
	 * @param alignment Eine der Konstanten CENTER, RIGHT, LEFT oder BOTH.
	 */
	public VerticalLayout(int gap, int alignment) {
		this(gap, alignment, TOP);
	}

	/**
	 * @param gap       Abstand in Pixeln zwischen zwei Komponenten.
	 * @param alignment Eine der Konstanten CENTER, RIGHT, LEFT oder BOTH.
	 * @param anchor    Wo der Stapel steht, wenn der Container höher ist: TOP, CENTER oder BOTTOM.
	 */
	public VerticalLayout(int gap, int alignment, int anchor) {
		this.gap = gap;
		this.alignment = alignment;
		this.anchor = anchor;
	}

	@Override
	public void addLayoutComponent(String name, Component component) {
		// Keine Verwaltung nötig, es zählt nur die Reihenfolge im Container.
	}

	@Override
	public void removeLayoutComponent(Component component) {
		// Keine Verwaltung nötig, es zählt nur die Reihenfolge im Container.
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		return calculateSize(parent, true);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return calculateSize(parent, false);
	}

	/**
	 * Breite der breitesten Komponente, Höhe aller Komponenten samt Abständen, jeweils plus die
	 * Insets des Containers.
	 */
	private Dimension calculateSize(Container parent, boolean preferred) {
		synchronized (parent.getTreeLock()) {
			int width = 0;
			int height = 0;
			int visibleCount = 0;
			for (Component component : parent.getComponents()) {
				if (component.isVisible()) {
					Dimension size = preferred ? component.getPreferredSize() : component.getMinimumSize();
					width = Math.max(width, size.width);
					height += size.height;
					++visibleCount;
				}
			}
			// Gaps lie only between components. Example: heights 20, 30 and 10 with gap 5 give 60
			// + 2 * 5 = 70.
			if (visibleCount > 1) {
				height += (visibleCount - 1) * gap;
			}
			Insets insets = parent.getInsets();
			return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
		}
	}

	@Override
	public void layoutContainer(Container parent) {
		// The tree lock is reentrant, so calling calculateSize through calculateYOffset does not
		// block.
		synchronized (parent.getTreeLock()) {
			Insets insets = parent.getInsets();
			int availableWidth = parent.getWidth() - insets.left - insets.right;
			int y = insets.top + calculateYOffset(parent);
			for (Component component : parent.getComponents()) {
				if (component.isVisible()) {
					// Always the preferred height, even if the container is lower; components
					// below the edge are cut off.
					Dimension size = component.getPreferredSize();
					// Limited to the available width, so the offset computed next is never
					// negative.
					int width = alignment == BOTH ? availableWidth : Math.min(size.width, availableWidth);
					int x = insets.left + calculateXOffset(availableWidth, width);
					component.setBounds(x, y, width, size.height);
					y += size.height + gap;
				}
			}
		}
	}

	/**
	 * Freie Höhe über dem Stapel, bei TOP oder zu wenig Platz keine.
	 */
	private int calculateYOffset(Container parent) {
		int freeHeight = parent.getHeight() - calculateSize(parent, true).height;
		if (freeHeight <= 0) {
			return 0;
		}
		switch (anchor) {
			case BOTTOM:
				return freeHeight;
			case CENTER:
				return freeHeight / 2;
			// TOP and any unknown value keep the stack at the top.
			default:
				return 0;
		}
	}

	private int calculateXOffset(int availableWidth, int width) {
		switch (alignment) {
			case RIGHT:
				return availableWidth - width;
			case CENTER:
				// Example: available 200 and width 150 give 25 on each side; an odd rest goes to
				// the right.
				return (availableWidth - width) / 2;
			default:
				return 0;
		}
	}

}
