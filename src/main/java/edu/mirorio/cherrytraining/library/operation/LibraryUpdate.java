package edu.mirorio.cherrytraining.library.operation;

import edu.mirorio.cherrytraining.library.model.LibraryModel;

public class LibraryUpdate extends Operation<Void> {
	public LibraryUpdate(LibraryModel owner) {
		super(owner, true);
	}

	@Override
	protected void work() throws Exception {
	}
}
