package edu.mirorio.cherrytraining.model;

/**
 * A reading position: the index of the article in focus.
 */
public class ScrollPosition {
	/** A position never set; its focus index reads 0. */
	public static final ScrollPosition BEGINNING = new ScrollPosition(-1);

	private final int _focusIndex;

	public ScrollPosition(int focusIndex) {
		_focusIndex = focusIndex;
	}

	public int getFocusIndex() {
		return Math.max(_focusIndex, 0);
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
