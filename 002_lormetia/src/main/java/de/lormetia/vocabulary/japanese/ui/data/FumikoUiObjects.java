/*
 * Holds seven final references from the main window and hands them out to dialogs, such as the
 * kana tables, which take it as a single parameter. Every getter returns the reference given to
 * the constructor, except getGuiLocation, which asks the stored LocationGetter on each call.
 */
package de.lormetia.vocabulary.japanese.ui.data;

import de.lormetia.basics.logic.ErrorHandler;
import de.lormetia.swing.logic.LongTimeProcessInformer;
import de.lormetia.swing.ui.dialogs.base.additional.LocationGetter;
import de.lormetia.vocabulary.japanese.ui.components.data.OwnListsPartActualizer;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;

/**
 * Was das Hauptfenster des Vokabeltrainers an Dialoge und Komponenten weiterreicht.
 */
public class FumikoUiObjects {

	private final MessageSetter messageSetter;
	private final Component windowAsComponent;
	private final LongTimeProcessInformer informer;
	private final ErrorHandler errorHandler;
	private final OwnListsPartActualizer ownListsPartActualizer;
	/**
	 * A getter is stored here instead of a fixed Point, so a dialog opened after the window was
	 * moved still appears at the window's current position.
	 */
	private final LocationGetter locationGetter;
	private final Image programImage;

	/**
	 * No argument is checked. A null shows up only when the matching getter's result is used, or,
	 * for the location, when getGuiLocation is called.
	 */
	public FumikoUiObjects(MessageSetter messageSetter, Component windowAsComponent,
			LongTimeProcessInformer informer, ErrorHandler errorHandler,
			OwnListsPartActualizer ownListsPartActualizer, LocationGetter locationGetter,
			Image programImage) {
		this.messageSetter = messageSetter;
		this.windowAsComponent = windowAsComponent;
		this.informer = informer;
		this.errorHandler = errorHandler;
		this.ownListsPartActualizer = ownListsPartActualizer;
		this.locationGetter = locationGetter;
		this.programImage = programImage;
	}

	public MessageSetter getMessageSetter() {
		return messageSetter;
	}

	public Component getWindowAsComponent() {
		return windowAsComponent;
	}

	public LongTimeProcessInformer getInformer() {
		return informer;
	}

	public ErrorHandler getErrorHandler() {
		return errorHandler;
	}

	public OwnListsPartActualizer getOwnListsPartActualizer() {
		return ownListsPartActualizer;
	}

	/** Die aktuelle Lage des Hauptfensters, zum Zeitpunkt des Aufrufs ermittelt. */
	public Point getGuiLocation() {
		return locationGetter.getLocation();
	}

	public Image getProgramImage() {
		return programImage;
	}

}
