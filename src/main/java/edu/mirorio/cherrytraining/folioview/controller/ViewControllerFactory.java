/*
 * Builds the folio view's controllers from the NavigationController and ThreadUtils it is injected
 * with. Both are singletons, so every FolioViewController made here shares one navigation back
 * stack. The HUD controller is given only the activity and the thread utilities.
 */
package edu.mirorio.cherrytraining.folioview.controller;

import android.app.Activity;

import edu.mirorio.cherrytraining.model.Folio;
import edu.mirorio.cherrytraining.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ViewControllerFactory {
	private final NavigationController _navigationController;
	private final ThreadUtils _threadUtils;

	@Inject
	public ViewControllerFactory(NavigationController navigationController, ThreadUtils threadUtils) {
		_navigationController = navigationController;
		_threadUtils = threadUtils;
	}

	public HudViewController createHudViewController(Activity activity, Folio folio) {
		return new HudViewController(activity, _threadUtils);
	}

	/**
	 * The arguments here come folio first, then activity, the reverse of createHudViewController.
	 */
	public FolioViewController createFolioController(Folio folio, Activity activity) {
		return new FolioViewController(folio, activity, _navigationController, _threadUtils);
	}
}
