/*
 * Singleton factory that builds a PreviewCachingStrategy for a CoverGridView, passing along its
 * injected FolioPreviewProvider, so create relies on field injection having already run.
 */
package edu.mirorio.cherrytraining.library;

import edu.mirorio.cherrytraining.library.preview.FolioPreviewProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PreviewCachingStrategyFactory {
	public PreviewCachingStrategy create(CoverGridView listView) {
		return new PreviewCachingStrategy(listView, _folioPreviewProvider);
	}

	@Inject
	FolioPreviewProvider _folioPreviewProvider;

	@Inject
	public PreviewCachingStrategyFactory() {
	}
}
