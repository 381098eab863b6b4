package edu.mirorio.cherrytraining.auth;

import edu.mirorio.cherrytraining.signal.Signal;

import java.io.IOException;

import org.json.JSONException;

public interface AuthenticationProvider {
	Signal<Boolean> getAuthenticationChangedSignal();

	boolean isAuthenticated();

	/**
	 * Signs in at the service; a refused or unreachable sign-in throws and changes nothing.
	 */
	void signIn(String userName, String password) throws IOException, JSONException;

	void signOut();
}
