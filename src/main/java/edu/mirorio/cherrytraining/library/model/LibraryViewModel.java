/*
 * An empty class: it has no fields, methods or constructors.
 */
package edu.mirorio.cherrytraining.library.model;

public class LibraryViewModel {
}
