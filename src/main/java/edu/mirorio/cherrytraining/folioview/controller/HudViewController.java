/*
 * Wraps the activity's action bar as a HUD with an Up arrow. showHud and hideHud toggle it
 * directly, and startHudTimer schedules hideHud on the UI thread after a delay.
 */
package edu.mirorio.cherrytraining.folioview.controller;

import android.app.ActionBar;
import android.app.Activity;

import edu.mirorio.cherrytraining.utils.concurrent.ThreadUtils;

/**
 * The HUD: the activity's action bar, with Home.
 */
public class HudViewController {
	private static final int HUD_TIMEOUT_MILLIS = 3000;

	private final ActionBar _actionBar;
	private final ThreadUtils _threadUtils;
	private final Runnable _hideHud = new Runnable() {
		@Override
		public void run() {
			hideHud();
		}
	};

	public HudViewController(Activity activity, ThreadUtils threadUtils) {
		// getActivity's getActionBar returns null for an activity without an action bar, and the
		// next line would then throw.
		_actionBar = activity.getActionBar();
		_actionBar.setDisplayHomeAsUpEnabled(true);
		_threadUtils = threadUtils;
	}

	public void hideHud() {
		_actionBar.hide();
	}

	public void showHud() {
		_actionBar.show();
	}

	public boolean hudIsVisible() {
		return _actionBar.isShowing();
	}

	/**
	 * Hides the HUD after a short delay.
	 */
	public void startHudTimer() {
		// Posts the shared _hideHud Runnable with the 3000 ms delay.
		_threadUtils.postOnUiThread(_hideHud, HUD_TIMEOUT_MILLIS, false);
	}
}
