package edu.mirorio.cherrytraining.library;

import edu.mirorio.cherrytraining.library.preview.FolioPreviewProvider;

/**
 * Caches the previews of one grid's covers through the shared preview provider.
 */
public class PreviewCachingStrategy {
	private final CoverGridView _gridView;
	private final FolioPreviewProvider _folioPreviewProvider;

	public PreviewCachingStrategy(CoverGridView gridView, FolioPreviewProvider folioPreviewProvider) {
		_gridView = gridView;
		_folioPreviewProvider = folioPreviewProvider;
	}
}
