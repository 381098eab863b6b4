package edu.mirorio.cherrytraining.library.operation;

import javax.inject.Inject;

/**
 * Holds one DownloadManager by static injection, shared across all instances.
 */
public class BaseFolioDownload {
	@Inject
	static DownloadManager _downloadManager;
}
