/*
 * An injectable singleton with an empty constructor and no other members.
 */
package edu.mirorio.cherrytraining.content;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MediaPlaybackManager {
	@Inject
	public MediaPlaybackManager() {
	}
}
