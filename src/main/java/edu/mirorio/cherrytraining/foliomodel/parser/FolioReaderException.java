/*
 * A checked exception carrying a message and a cause, which may be null.
 */
package edu.mirorio.cherrytraining.foliomodel.parser;

public class FolioReaderException extends Exception {
	public FolioReaderException(String message, Throwable cause) {
		super(message, cause);
	}
}
