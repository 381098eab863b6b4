package edu.mirorio.cherrytraining.entitlement;

import edu.mirorio.cherrytraining.auth.AuthenticationProvider;
import edu.mirorio.cherrytraining.signal.Signal;
import edu.mirorio.cherrytraining.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EntitlementService implements AuthenticationProvider {
	private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;
	private final SignalFactory.SignalImpl<String> _tokenChangedSignal;

	@Inject
	public EntitlementService(SignalFactory signalFactory) {
		_authenticationChangedSignal = signalFactory.createSignal();
		_tokenChangedSignal = signalFactory.createSignal();
	}

	@Override
	public Signal<Boolean> getAuthenticationChangedSignal() {
		return _authenticationChangedSignal;
	}

	public Signal<String> getTokenChangedChangedSignal() {
		return _tokenChangedSignal;
	}

	@Override
	public boolean isAuthenticated() {
		return false;
	}

	public String getToken() {
		return null;
	}

	public String getUserName() {
		return null;
	}
}
