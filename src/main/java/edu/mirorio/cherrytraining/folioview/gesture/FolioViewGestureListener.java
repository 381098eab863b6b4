/*
 * Decides what a confirmed single tap does in the folio view. If the root view is a
 * FolioDrawerLayout with its left drawer open, the tap closes the drawer and is consumed. Any
 * other tap goes to the listener set through setUnhandledOnDoubleTapListener.
 */
package edu.mirorio.cherrytraining.folioview.gesture;

import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import edu.mirorio.cherrytraining.folioview.view.FolioDrawerLayout;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A single tap closes the root's open table of contents; any other goes to the unhandled
 * listener.
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener {
	private View _root;
	private GestureDetector.OnDoubleTapListener _unhandledOnDoubleTapListener;

	@Inject
	public FolioViewGestureListener() {
	}

	public void setRoot(View root) {
		_root = root;
	}

	public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
		_unhandledOnDoubleTapListener = listener;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// instanceof is false for a null root, so taps that come before setRoot fall through to
		// the unhandled listener.
		if (_root instanceof FolioDrawerLayout && ((FolioDrawerLayout) _root).isDrawerOpen(Gravity.LEFT)) {
			((FolioDrawerLayout) _root).closeDrawer(Gravity.LEFT);
			return true;
		}
		// With no unhandled listener set, the tap is reported as not consumed.
		return _unhandledOnDoubleTapListener != null && _unhandledOnDoubleTapListener.onSingleTapConfirmed(e);
	}
}
