package edu.mirorio.cherrytraining.folioview.controller;

import android.content.Context;
import android.content.Intent;

import edu.mirorio.cherrytraining.LibraryActivity;
import edu.mirorio.cherrytraining.model.Folio;
import edu.mirorio.cherrytraining.model.ScrollPosition;
import edu.mirorio.cherrytraining.signal.Signal;
import edu.mirorio.cherrytraining.signal.SignalFactory;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Moves the current folio's reading position, keeping the positions it left on a back stack.
 */
@Singleton
public class NavigationController {
	private final Context _context;
	private final SignalFactory.SignalImpl<Void> _newPositionSavedSignal;
	private final SignalFactory.SignalImpl<Void> _navigatedBackSignal;
	private final Deque<ScrollPosition> _backStack = new ArrayDeque<ScrollPosition>();
	private Folio _folio;

	@Inject
	public NavigationController(Context context, SignalFactory signalFactory) {
		_context = context;
		_newPositionSavedSignal = signalFactory.createSignal();
		_navigatedBackSignal = signalFactory.createSignal();
	}

	/**
	 * A new folio starts with an empty back stack.
	 */
	public void setCurrentFolio(Folio folio) {
		_folio = folio;
		_backStack.clear();
	}

	public Signal<Void> getNewPositionSavedSignal() {
		return _newPositionSavedSignal;
	}

	public Signal<Void> getNavigatedBackSignal() {
		return _navigatedBackSignal;
	}

	/**
	 * Goes to the article at the index, saving the position it leaves; the article shown already
	 * saves nothing.
	 */
	public void goToArticle(int index) {
		ScrollPosition current = _folio.getScrollPosition();
		if (current.getFocusIndex() != index) {
			_backStack.push(current);
			_folio.setScrollPosition(new ScrollPosition(index));
			_newPositionSavedSignal.dispatch(null);
		}
	}

	public boolean canGoToPreviousReadingPosition() {
		return !_backStack.isEmpty();
	}

	public void goToLastSavedPosition() {
		if (!_backStack.isEmpty()) {
			_folio.setScrollPosition(_backStack.pop());
			_navigatedBackSignal.dispatch(null);
		}
	}

	/**
	 * Brings the library to the front.
	 */
	public void gotoLibrary() {
		_context.startActivity(new Intent(_context, LibraryActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
	}
}
