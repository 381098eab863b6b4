/*
 * An empty class with no fields, constructors or methods declared.
 */
package edu.mirorio.cherrytraining.content.overlays;

public class ImageOverlayView {
}
