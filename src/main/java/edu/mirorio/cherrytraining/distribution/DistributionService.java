/*
 * A singleton SignInService bound to the distribution URL from the settings. Sign-in, token and
 * signals are all inherited.
 */
package edu.mirorio.cherrytraining.distribution;

import edu.mirorio.cherrytraining.auth.SignInService;
import edu.mirorio.cherrytraining.configuration.SettingsService;
import edu.mirorio.cherrytraining.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Signs in at the distribution service (the content-viewer flag set).
 */
@Singleton
public class DistributionService extends SignInService {
	@Inject
	public DistributionService(SignalFactory signalFactory, SettingsService settingsService) {
		// The URL is read once, at construction, and kept for every later sign-in.
		super(signalFactory, settingsService.getDistributionUrl());
	}
}
