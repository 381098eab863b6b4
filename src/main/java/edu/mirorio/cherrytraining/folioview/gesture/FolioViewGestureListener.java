package edu.mirorio.cherrytraining.folioview.gesture;

import android.view.GestureDetector;
import android.view.View;

import javax.inject.Inject;
import javax.inject.Singleton;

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
}
