package edu.mirorio.cherrytraining.library.operation;

import javax.inject.Inject;

/**
 * Takes a DownloadManager by static injection, so every instance shares one.
 */
public class BaseSectionDownload {
	@Inject
	static DownloadManager _downloadManager;
}
