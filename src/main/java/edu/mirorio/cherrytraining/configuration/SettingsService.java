/*
 * Each getter reads its value from the injected Resources on every call, so nothing is cached and
 * each call sees what Resources currently returns.
 */
package edu.mirorio.cherrytraining.configuration;

import android.content.res.Resources;

import edu.mirorio.cherrytraining.R;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The settings, read from res/values/settings.xml.
 */
@Singleton
public class SettingsService {
	private final Resources _resources;

	@Inject
	public SettingsService(Resources resources) {
		_resources = resources;
	}

	public boolean isAdobeContentViewer() {
		return _resources.getBoolean(R.bool.content_viewer);
	}

	public String getLibraryUrl() {
		return _resources.getString(R.string.library_url);
	}

	public String getEntitlementUrl() {
		return _resources.getString(R.string.entitlement_url);
	}

	public String getDistributionUrl() {
		return _resources.getString(R.string.distribution_url);
	}

	/**
	 * This is the page HtmlLibraryFragment loads into its WebView.
	 */
	public String getLibraryPageUrl() {
		return _resources.getString(R.string.library_page_url);
	}
}
