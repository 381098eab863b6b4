/*
 * Wraps a root directory and reports whether it is writable.
 */
package edu.mirorio.cherrytraining.utils;

import java.io.File;

public class StorageLocation {
	private final File _root;

	public StorageLocation(File root) {
		_root = root;
	}

	public boolean canWrite() {
		return _root.canWrite();
	}
}
