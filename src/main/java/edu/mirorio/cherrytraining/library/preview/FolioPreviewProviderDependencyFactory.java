/*
 * An empty class that declares no members or constructors.
 */
package edu.mirorio.cherrytraining.library.preview;

public class FolioPreviewProviderDependencyFactory {
}
