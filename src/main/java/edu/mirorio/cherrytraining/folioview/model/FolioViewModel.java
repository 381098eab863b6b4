/*
 * Holds the folio being viewed and the current screen orientation in one singleton. Only a change
 * of the folio is signalled, with a message carrying the old folio and the new one. The
 * orientation to request is taken from the current folio.
 */
package edu.mirorio.cherrytraining.folioview.model;

import edu.mirorio.cherrytraining.foliomodel.SupportedOrientations;
import edu.mirorio.cherrytraining.model.Folio;
import edu.mirorio.cherrytraining.model.Orientation;
import edu.mirorio.cherrytraining.signal.ChangeSignalMessage;
import edu.mirorio.cherrytraining.signal.Signal;
import edu.mirorio.cherrytraining.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioViewModel {
	private final SignalFactory.SignalImpl<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;
	private Folio _currentFolio = null;
	private Orientation _currentOrientation = null;

	@Inject
	public FolioViewModel(SignalFactory signalFactory) {
		_currentFolioChangedSignal = signalFactory.createSignal();
	}

	public Folio getCurrentFolio() {
		return _currentFolio;
	}

	public void setCurrentFolio(Folio folio) {
		// The old folio is read before the field is overwritten, so the message can carry both the
		// old and the new folio.
		Folio old = _currentFolio;
		_currentFolio = folio;
		// This compares identity. Setting the same instance again sends nothing, while an equal
		// but distinct object does signal. Going from a folio to null signals with null as the new
		// value.
		if (old != folio) {
			_currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(old, folio));
		}
	}

	public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
		return _currentFolioChangedSignal;
	}

	public Orientation getCurrentOrientation() {
		return _currentOrientation;
	}

	/**
	 * Setting the orientation dispatches no signal, so listeners must poll the getter.
	 */
	public void setCurrentOrientation(Orientation orientation) {
		_currentOrientation = orientation;
	}

	/**
	 * @return the orientations the current folio supports; NONE without a folio or for one the
	 *         reader can't show
	 */
	public SupportedOrientations getOrientationToRequest() {
		return _currentFolio != null ? _currentFolio.getOrientation() : SupportedOrientations.NONE;
	}
}
