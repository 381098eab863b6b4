/*
 * An empty class: it has no fields, methods or constructors of its own.
 */
package edu.mirorio.cherrytraining.folioview.model;

public class ContentViewModel {
}
