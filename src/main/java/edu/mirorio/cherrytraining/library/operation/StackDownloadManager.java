/*
 * A DownloadManager built around the application object it is given, which it keeps in a final
 * field.
 */
package edu.mirorio.cherrytraining.library.operation;

import edu.mirorio.cherrytraining.MainApplication;

public class StackDownloadManager implements DownloadManager {
	private final MainApplication _application;

	public StackDownloadManager(MainApplication application) {
		_application = application;
	}
}
