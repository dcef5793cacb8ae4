/*
 * Expands or collapses every node of a JTree by walking its model depth-first from the root. Every
 * node in the model must be a DefaultMutableTreeNode, or the casts throw ClassCastException.
 */
package de.lormetia.swing.ui.tree;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class TreeHelper {

	public static void expandAll(JTree tree) {
		setTreeExpandedState(tree, true);
	}

	public static void collapseAll(JTree tree) {
		setTreeExpandedState(tree, false);
	}

	private static void setTreeExpandedState(JTree tree, boolean expanded) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		setNodeExpandedState(tree, root, expanded);
	}

	private static void setNodeExpandedState(JTree tree, DefaultMutableTreeNode node, boolean expanded) {
		Enumeration<?> children = node.children();
		// Copies the children into a list before the recursion walks them.
		List<?> childList = Collections.list(children);
		for (Object ochild : childList) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) ochild;
			// Children are handled before their parent, so descendants are already collapsed when
			// the parent closes and stay closed when it is reopened.
			setNodeExpandedState(tree, child, expanded);
		}
		// When collapsing, the root itself stays open, so its first level of children remains
		// visible.
		if (!expanded && node.isRoot()) {
			return;
		}
		TreePath path = new TreePath(node.getPath());
		if (expanded) {
			tree.expandPath(path);
		} else {
			tree.collapsePath(path);
		}
	}

}
