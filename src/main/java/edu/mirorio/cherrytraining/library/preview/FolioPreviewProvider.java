/*
 * A singleton with only its injectable constructor, so the graph builds a single one.
 */
package edu.mirorio.cherrytraining.library.preview;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioPreviewProvider {
	@Inject
	public FolioPreviewProvider() {
	}
}
