package de.lormetia.swing.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.SwingUtilities;

/**
 * FlowLayout, dessen bevorzugte Größe die umgebrochenen Zeilen berücksichtigt. Das normale
 * FlowLayout bricht zwar um, meldet aber stets die Größe einer einzigen Zeile, so dass die
 * weiteren Zeilen abgeschnitten werden.
 */
public class ExtendedFlowLayout extends FlowLayout {

	private static final long serialVersionUID = 1L;

	private Dimension lastPreferredSize;

	public ExtendedFlowLayout(int align, int hgap, int vgap) {
		super(align, hgap, vgap);
	}

	@Override
	public Dimension preferredLayoutSize(Container target) {
		return calculateSize(target, true);
	}

	@Override
	public Dimension minimumLayoutSize(Container target) {
		return calculateSize(target, false);
	}

	/**
	 * Ändert sich durch eine neue Breite die Zahl der Zeilen, wird der Container danach erneut
	 * ausgelegt, damit seine Eltern die neue Höhe übernehmen.
	 */
	@Override
	public void layoutContainer(Container target) {
		super.layoutContainer(target);
		Dimension preferredSize = preferredLayoutSize(target);
		// There is no earlier value on the first layout, so nothing is revalidated then.
		if (null != lastPreferredSize && !preferredSize.equals(lastPreferredSize)) {
			// Deferred so that revalidation does not start inside the layout that is still
			// running.
			SwingUtilities.invokeLater(() -> target.revalidate());
		}
		lastPreferredSize = preferredSize;
	}

	/**
	 * Verteilt die Komponenten wie FlowLayout auf Zeilen, die in die aktuelle Breite des
	 * Containers passen. Ist noch keine Breite bekannt, kommen alle in eine Zeile.
	 */
	private Dimension calculateSize(Container target, boolean preferred) {
		synchronized (target.getTreeLock()) {
			int hgap = getHgap();
			int vgap = getVgap();
			Insets insets = target.getInsets();
			int targetWidth = target.getWidth();
			// Example: width 400, insets 5 on each side and hgap 5 give 400 - 10 - 10 = 380 pixels
			// per row, matching the outer gaps FlowLayout leaves.
			int maxRowWidth = targetWidth > 0
					? targetWidth - insets.left - insets.right - 2 * hgap
					: Integer.MAX_VALUE;

			int width = 0;
			int height = 0;
			int rowWidth = 0;
			int rowHeight = 0;
			for (Component component : target.getComponents()) {
				if (component.isVisible()) {
					Dimension size = preferred ? component.getPreferredSize() : component.getMinimumSize();
					// rowWidth > 0 keeps a component wider than the row from leaving an empty row
					// behind; it gets a row of its own.
					if (rowWidth > 0 && rowWidth + hgap + size.width > maxRowWidth) {
						width = Math.max(width, rowWidth);
						height += rowHeight + vgap;
						rowWidth = 0;
						rowHeight = 0;
					}
					rowWidth += (rowWidth > 0 ? hgap : 0) + size.width;
					rowHeight = Math.max(rowHeight, size.height);
				}
			}
			// The last row is never closed inside the loop, so it is added here.
			width = Math.max(width, rowWidth);
			height += rowHeight;
			return new Dimension(width + insets.left + insets.right + 2 * hgap,
					height + insets.top + insets.bottom + 2 * vgap);
		}
	}

}
