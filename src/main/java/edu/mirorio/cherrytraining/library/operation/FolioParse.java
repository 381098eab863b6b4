package edu.mirorio.cherrytraining.library.operation;

import edu.mirorio.cherrytraining.model.Folio;

/**
 * The lazy parse of a folio's articles.
 */
public class FolioParse extends Operation<FolioParse.Progress> {
	private final Folio _folio;
	private final int _focusIndex;

	public FolioParse(OperationOwner owner, Folio folio, int focusIndex) {
		super(owner, false);
		_folio = folio;
		_focusIndex = focusIndex;
	}

	public String getFolioId() {
		return _folio.getId();
	}

	@Override
	protected void work() throws Exception {
	}

	public static class Progress {
	}
}
