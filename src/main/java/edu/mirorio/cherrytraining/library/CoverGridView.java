/*
 * An empty class with no fields, methods or constructors.
 */
package edu.mirorio.cherrytraining.library;

public class CoverGridView {
}
