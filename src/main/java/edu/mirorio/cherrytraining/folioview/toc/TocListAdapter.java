/*
 * An empty class, with no members or constructors declared.
 */
package edu.mirorio.cherrytraining.folioview.toc;

public class TocListAdapter {
}
