package edu.mirorio.cherrytraining.auth;

import edu.mirorio.cherrytraining.signal.Signal;

public interface AuthenticationProvider {
	Signal<Boolean> getAuthenticationChangedSignal();

	boolean isAuthenticated();
}
