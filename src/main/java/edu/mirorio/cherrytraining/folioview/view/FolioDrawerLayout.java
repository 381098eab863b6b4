package edu.mirorio.cherrytraining.folioview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The content with one drawer over it at the LEFT, shown while open.
 */
public class FolioDrawerLayout extends FrameLayout {
	private final View _drawer;

	public FolioDrawerLayout(Context context, View content, View drawer) {
		super(context);
		_drawer = drawer;
		addView(content);
		drawer.setVisibility(GONE);
		addView(drawer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
	}

	/**
	 * The gravity is that of the one drawer, LEFT.
	 */
	public boolean isDrawerOpen(int gravity) {
		return _drawer.getVisibility() == VISIBLE;
	}

	public void openDrawer(int gravity) {
		_drawer.setVisibility(VISIBLE);
	}

	public void closeDrawer(int gravity) {
		_drawer.setVisibility(GONE);
	}
}
