package edu.mirorio.cherrytraining.folioview.gesture;

import android.view.MotionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioViewGestureDetector {
	@Inject
	public FolioViewGestureDetector() {
	}

	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
