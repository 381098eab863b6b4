package edu.mirorio.cherrytraining.distribution;

import edu.mirorio.cherrytraining.auth.AuthenticationProvider;
import edu.mirorio.cherrytraining.signal.Signal;
import edu.mirorio.cherrytraining.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DistributionService implements AuthenticationProvider {
	private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;

	@Inject
	public DistributionService(SignalFactory signalFactory) {
		_authenticationChangedSignal = signalFactory.createSignal();
	}

	@Override
	public Signal<Boolean> getAuthenticationChangedSignal() {
		return _authenticationChangedSignal;
	}

	@Override
	public boolean isAuthenticated() {
		return false;
	}
}
