/*
 * Holds only a statically injected PersistenceManager and declares no methods.
 */
package edu.mirorio.cherrytraining.model;

import edu.mirorio.cherrytraining.persistence.PersistenceManager;

import javax.inject.Inject;

public class Section {
	@Inject
	static PersistenceManager _persistenceManager;
}
