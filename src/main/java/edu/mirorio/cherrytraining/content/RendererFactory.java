/*
 * An injectable singleton whose only method, releaseResources, does nothing.
 */
package edu.mirorio.cherrytraining.content;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RendererFactory {
	@Inject
	public RendererFactory() {
	}

	public void releaseResources() {
	}
}
