/*
 * Singleton that builds a new Folio from a key and an id, starting with an empty article list.
 */
package edu.mirorio.cherrytraining.model;

import edu.mirorio.cherrytraining.utils.ModificationKey;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioFactory {
	@Inject
	public FolioFactory() {
	}

	public Folio createFolio(ModificationKey key, String id) {
		return new Folio(key, id);
	}
}
