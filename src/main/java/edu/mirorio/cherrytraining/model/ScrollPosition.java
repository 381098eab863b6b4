package edu.mirorio.cherrytraining.model;

/**
 * A reading position: the index of the article in focus.
 */
public class ScrollPosition {
	public static final ScrollPosition BEGINNING = new ScrollPosition(0);

	private final int _focusIndex;

	public ScrollPosition(int focusIndex) {
		_focusIndex = focusIndex;
	}

	public int getFocusIndex() {
		return _focusIndex;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ScrollPosition && ((ScrollPosition) other)._focusIndex == _focusIndex;
	}

	@Override
	public int hashCode() {
		return _focusIndex;
	}
}
