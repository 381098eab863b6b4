/*
 * Singleton that tells, through the injected Context's PackageManager, whether some installed
 * activity can view a given URI.
 */
package edu.mirorio.cherrytraining.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ExternalIntentHandler {
	private final Context _context;

	@Inject
	public ExternalIntentHandler(Context context) {
		_context = context;
	}

	/**
	 * @return true when an installed activity can view the uri
	 */
	public boolean canHandleUri(Uri uri) {
		// Builds an ACTION_VIEW intent for the URI and queries with flags 0; an empty result list
		// gives false.
		return !_context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, uri), 0).isEmpty();
	}
}
