/*
 * A singleton that receives its BitmapPool by static injection, so the pool is shared across all
 * instances.
 */
package edu.mirorio.cherrytraining.image;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BitmapFactory {
	@Inject
	static BitmapPool _bitmapPool;

	@Inject
	public BitmapFactory() {
	}

	public void releaseResources(boolean all) {
	}
}
