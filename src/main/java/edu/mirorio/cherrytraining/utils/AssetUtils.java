/*
 * Singleton with an injectable no-argument constructor and no other members.
 */
package edu.mirorio.cherrytraining.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AssetUtils {
	@Inject
	public AssetUtils() {
	}
}
