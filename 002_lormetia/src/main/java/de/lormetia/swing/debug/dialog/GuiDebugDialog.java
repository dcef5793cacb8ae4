/*
 * Shows recorded debug messages in a non-modal window with one tab per category, the first tab
 * listing every message. Each tab is a CategoryPanel kept in tabPanels, so each font-size action
 * applies the same change to all tabs at once. The save buttons ask for a file name and hand the
 * category list and message map the dialog was given to a new GuiDebugSaver.
 */
package de.lormetia.swing.debug.dialog;

import de.lormetia.basics.system.SystemTools;
import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.debug.GuiDebug;
import de.lormetia.swing.debug.GuiDebugSaver;
import de.lormetia.swing.debug.data.DebugMessage;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.NonModalFrameDialogBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class GuiDebugDialog extends NonModalFrameDialogBase {
	private static final Dimension DILOG_DIMENSION = new Dimension(1800, 1000);
	public static final float DEFAULT_FONT_SIZE = 15f;
	
	private final List<String> categories;
	private final Map<String, List<DebugMessage>> messagesByCategory;
	
	private final JTabbedPane tabs;
	private final List<CategoryPanel> tabPanels;
	
	private final JButton increaseFontSizeButton;
	private final JButton standardFontSizeButton;
	private final JButton decreaseFontSizeButton;
	
	public GuiDebugDialog(final List<String> categories,
			final Map<String, List<DebugMessage>> messagesByCategory, final Point initialWindowPosition, final Image windowIcon) {
		super(initialWindowPosition, windowIcon, "Optionen", DILOG_DIMENSION);
		this.categories = categories;
		this.messagesByCategory = messagesByCategory;
		this.tabs = new JTabbedPane();
		this.tabPanels = new ArrayList<>();
		increaseFontSizeButton = new JButton();
		standardFontSizeButton = new JButton();
		decreaseFontSizeButton = new JButton();
		init();
		fillDialog();
	}
	
	private void init() {
		createTabPanelsAndAddToTabs();
		showFirstTab();
	}
	
	private void createTabPanelsAndAddToTabs() {
		// The All tab is added before the loop and ALL_CATEGORY is skipped inside it, so the
		// combined list appears exactly once, at tab index 0, which showFirstTab then selects.
		createAllTab();
		for (final String category : categories) {
			if (!category.equals(GuiDebug.ALL_CATEGORY)) {
				createCategoryTab(category);
			}
		}
	}

	private void createAllTab() {
		// Relies on registerCategories having run; otherwise the HashMap has no entry and the
		// panel receives null.
		final List<DebugMessage> allMessages = messagesByCategory.get(GuiDebug.ALL_CATEGORY);
		final CategoryPanel panel = new CategoryPanel(allMessages);
		// Only the All tab's panel receives showCategory, and it is called before crateGui.
		panel.showCategory();
		panel.crateGui();
		tabPanels.add(panel);
		tabs.add("Alle Meldungen", panel.getPanel());
	}

	private void createCategoryTab(final String category) {
		final List<DebugMessage> messages = messagesByCategory.get(category);
		final CategoryPanel panel = new CategoryPanel(messages);
		panel.crateGui();
		tabPanels.add(panel);
		tabs.add(category, panel.getPanel());
	}
	
	private void showFirstTab() {
		tabs.setSelectedIndex(0);
	}
	
	@Override
	protected void populateDialog() {
		initElements();

		add(tabs, BorderLayout.CENTER);
		add(createButtonsPart(), BorderLayout.SOUTH);
	}
	
	private void initElements() {
		initIncreaseFontSizeButton();
		initStandardFontSizeButton();
		initDecreaseFontSizeButton();
	}
	
	private void initIncreaseFontSizeButton() {
		increaseFontSizeButton.setText("+");
		increaseFontSizeButton.addActionListener(e -> increaseFontSize());
	}

	private void increaseFontSize() {
		// Walks every panel, not just the visible tab, so all tabs keep one common font size.
		for (final CategoryPanel categoryPanel : tabPanels) {
			categoryPanel.increaseFontSize();
		}
	}
	
	private void initStandardFontSizeButton() {
		final String text = "default size (" + NumberString.twoDecimalPlaces(DEFAULT_FONT_SIZE) + ")";
		standardFontSizeButton.setText(text);
		standardFontSizeButton.addActionListener(e -> standardFontSize());
	}

	private void standardFontSize() {
		for (final CategoryPanel categoryPanel : tabPanels) {
			categoryPanel.standardFontSize();
		}
	}
	
	private void initDecreaseFontSizeButton() {
		decreaseFontSizeButton.setText("-");
		decreaseFontSizeButton.addActionListener(e -> decreaseFontSize());
	}

	private void decreaseFontSize() {
		for (final CategoryPanel categoryPanel : tabPanels) {
			categoryPanel.decreaseFontSize();
		}
	}
	
	/**
	 * Save buttons sit on the left and the close button on the right; as WEST and EAST children of
	 * a BorderLayout each keeps its preferred width.
	 */
	private Component createButtonsPart() {
		final JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BorderLayout());
		
		buttonsPanel.add(createLeftButtonsPart(), BorderLayout.WEST);
		buttonsPanel.add(createOkButton(), BorderLayout.EAST);
		
		return buttonsPanel;
	}

	private Component createLeftButtonsPart() {
		final JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BorderLayout());
		
		buttonsPanel.add(createSaveAllButton(), BorderLayout.WEST);
		buttonsPanel.add(createSaveByCategoriesButton(), BorderLayout.EAST);
		
		return buttonsPanel;
	}

	private Component createSaveAllButton() {
		// The HTML markup lets the button label break into two centred lines.
		final String text = """
			<html><center>Alle Meldungen in eine<br>chronologische Datei speichern</center></html>""";
		final JButton button = new JButton(text);
		button.addActionListener(e -> saveAll());
		return button;
	}

	private void saveAll() {
		// The chooser opens in the user's home directory with a text-file filter; a blank name
		// writes nothing.
		final String filename = GuiTools.saveFileAs(getWindowAsComponent(), 
			SystemTools.getHomeDirectory(), GuiTools.createTextFileFilter());
		if (!filename.isBlank()) {
			saveAll(filename);
		}
	}
	
	private void saveAll(final String filename) {
		// A fresh saver is built on each click from the map references, so it writes whatever
		// messages the map holds at that moment, including ones recorded after the dialog opened.
		final GuiDebugSaver saver = new GuiDebugSaver(categories, messagesByCategory);
		saver.saveAll(filename);
	}

	private Component createSaveByCategoriesButton() {
		final String text = """
				<html><center>Meldungen nach Kategorien in eine Datei<br>mit Blöcken pro Kategorie speichern</center></html>""";
		final JButton button = new JButton(text);
		button.addActionListener(e -> saveByCategories());
		return button;
	}

	private void saveByCategories() {
		final String filename = GuiTools.saveFileAs(getWindowAsComponent(), 
			SystemTools.getHomeDirectory(), GuiTools.createTextFileFilter());
		if (!filename.isBlank()) {
			saveByCategories(filename);
		}
	}

	private void saveByCategories(final String filename) {
		final GuiDebugSaver saver = new GuiDebugSaver(categories, messagesByCategory);
		saver.saveByCategories(filename);
	}

	private Component createOkButton() {
		final JButton ok = new JButton("Beenden");
		ok.addActionListener(e -> closeDialog());
		return ok;
	}
}
