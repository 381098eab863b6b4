/*
 * Lists the two orientations DeviceUtils reports: portrait and landscape.
 */
package edu.mirorio.cherrytraining.model;

public enum Orientation {
	PORTRAIT, LANDSCAPE
}
