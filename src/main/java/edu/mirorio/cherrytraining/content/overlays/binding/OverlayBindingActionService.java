/*
 * An empty class: it declares no fields, constructors or methods.
 */
package edu.mirorio.cherrytraining.content.overlays.binding;

public class OverlayBindingActionService {
}
