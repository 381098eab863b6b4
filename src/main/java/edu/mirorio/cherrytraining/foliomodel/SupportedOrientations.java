/*
 * The orientations a folio allows; FolioXmlReader maps unknown manifest values to NONE.
 */
package edu.mirorio.cherrytraining.foliomodel;

public enum SupportedOrientations {
	NONE, PORTRAIT_ONLY, LANDSCAPE_ONLY, BOTH
}
