/*
 * An empty class: it declares no fields, constructors or methods.
 */
package edu.mirorio.cherrytraining;

public class NativeLibraryFragment {
}
