/*
 * An empty class with no members or constructors of its own.
 */
package edu.mirorio.cherrytraining.folioview.view;

public class ScrollView2D {
}
