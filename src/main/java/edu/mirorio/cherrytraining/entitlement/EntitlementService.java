/*
 * A singleton SignInService bound to the entitlement URL. Token, session and signals come from the
 * base class.
 */
package edu.mirorio.cherrytraining.entitlement;

import edu.mirorio.cherrytraining.auth.SignInService;
import edu.mirorio.cherrytraining.configuration.SettingsService;
import edu.mirorio.cherrytraining.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Signs in at the entitlement service.
 */
@Singleton
public class EntitlementService extends SignInService {
	@Inject
	public EntitlementService(SignalFactory signalFactory, SettingsService settingsService) {
		// The URL is read once, at construction, and used for every sign-in.
		super(signalFactory, settingsService.getEntitlementUrl());
	}
}
