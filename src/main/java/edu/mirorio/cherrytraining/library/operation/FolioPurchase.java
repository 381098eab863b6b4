/*
 * An empty class that declares no fields, methods or constructors.
 */
package edu.mirorio.cherrytraining.library.operation;

public class FolioPurchase {
}
