/*
 * An empty class that declares no members or constructors.
 */
package edu.mirorio.cherrytraining.library.operation;

public class PartDownload {
}
