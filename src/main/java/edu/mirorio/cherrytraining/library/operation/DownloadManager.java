/*
 * Declares no methods; StackDownloadManager implements it, and downloads inject it statically.
 */
package edu.mirorio.cherrytraining.library.operation;

public interface DownloadManager {
}
