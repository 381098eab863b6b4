/*
 * Groups two empty static nested classes and declares nothing else.
 */
package edu.mirorio.cherrytraining.content.overlays.binding;

public class OverlayActionTasks {
	public static class OpenLinkActionTask {
	}

	public static class ParallelActionTask {
	}
}
