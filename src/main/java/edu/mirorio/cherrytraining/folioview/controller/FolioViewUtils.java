/*
 * Holds one static FolioViewModel, which stays null unless static injection fills it.
 */
package edu.mirorio.cherrytraining.folioview.controller;

import edu.mirorio.cherrytraining.folioview.model.FolioViewModel;

import javax.inject.Inject;

public class FolioViewUtils {
	@Inject
	static FolioViewModel _folioViewModel;
}
