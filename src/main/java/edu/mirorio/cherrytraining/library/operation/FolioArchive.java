/*
 * Holds the PersistenceManager by static injection, so every instance shares the same one.
 */
package edu.mirorio.cherrytraining.library.operation;

import edu.mirorio.cherrytraining.persistence.PersistenceManager;

import javax.inject.Inject;

public class FolioArchive {
	@Inject
	static PersistenceManager _persistenceManager;
}
