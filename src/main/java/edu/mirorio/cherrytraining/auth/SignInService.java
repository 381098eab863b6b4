/*
 * Holds one sign-in session for a configured URL. signIn posts the credentials as a form, and only
 * a 200 answer whose JSON holds both fields reaches set. set swaps the token and user name under
 * this object's lock, then dispatches outside the lock, so handlers can call the synchronized
 * getters. signOut goes through the same set with nulls.
 */
package edu.mirorio.cherrytraining.auth;

import com.google.common.io.CharStreams;

import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;
import edu.mirorio.cherrytraining.signal.Signal;
import edu.mirorio.cherrytraining.signal.SignalFactory;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in at a sign-in service and keeps the token and user name it answers; signed in while it
 * holds a token. The service takes a form with userName and password and answers 200 with
 * {"token": ..., "userName": ...}; any other status is a refusal. The subclasses name the service.
 */
public abstract class SignInService implements AuthenticationProvider {
	private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;
	private final SignalFactory.SignalImpl<String> _tokenChangedSignal;
	private final String _url;
	/**
	 * _token and _userName are read and written only while holding this object's lock.
	 */
	private String _token = null;
	private String _userName = null;

	protected SignInService(SignalFactory signalFactory, String url) {
		_url = url;
		_authenticationChangedSignal = signalFactory.createSignal();
		_tokenChangedSignal = signalFactory.createSignal();
	}

	@Override
	public Signal<Boolean> getAuthenticationChangedSignal() {
		return _authenticationChangedSignal;
	}

	/**
	 * Dispatches the new token, or null on sign-out, whenever it differs from the previous one.
	 */
	public Signal<String> getTokenChangedChangedSignal() {
		return _tokenChangedSignal;
	}

	@Override
	public synchronized boolean isAuthenticated() {
		return _token != null;
	}

	public synchronized String getToken() {
		return _token;
	}

	public synchronized String getUserName() {
		return _userName;
	}

	@Override
	public void signIn(String userName, String password) throws IOException, JSONException {
		// Opens a fresh connection for each attempt; nothing is kept between calls.
		HttpURLConnection connection = (HttpURLConnection) new URL(_url).openConnection();
		try {
			// setDoOutput(true) makes HttpURLConnection send a POST, with the form as the body.
			connection.setDoOutput(true);
			OutputStream form = connection.getOutputStream();
			// Both values are URL-encoded, so an & or = inside a password stays within its field.
			// For example, a&b is sent as a%26b.
			form.write(("userName=" + URLEncoder.encode(userName, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
			form.close();
			// getResponseCode sends the request and waits for the answer. A network failure throws
			// IOException here, and a status such as 401 is turned into one on the next line.
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("The sign-in was refused (" + status + ")");
			}
			// getString throws JSONException when token or userName is missing, so a partial
			// answer stores nothing.
			JSONObject answer = new JSONObject(CharStreams.toString(new InputStreamReader(connection.getInputStream(), "UTF-8")));
			set(answer.getString("token"), answer.getString("userName"));
		} finally {
			// Runs after success and after every thrown exception, releasing the connection.
			connection.disconnect();
		}
	}

	@Override
	public void signOut() {
		set(null, null);
	}

	/**
	 * Dispatches the token and the authentication state where they changed.
	 */
	private void set(String token, String userName) {
		// The old token is captured inside the lock, so the comparisons below see exactly the
		// value this call replaced.
		String oldToken;
		synchronized (this) {
			oldToken = _token;
			_token = token;
			_userName = userName;
		}
		// Logs "Signed in as NAME at URL" or "Signed out at URL".
		DpsLog.d(DpsLogCategory.AUTHENTICATION, "Signed %s at %s", token != null ? "in as " + userName : "out", _url);
		// A null-aware inequality test. A sign-out while already signed out dispatches nothing,
		// and a new token for a session that is already signed in fires only this signal.
		if (oldToken == null ? token != null : !oldToken.equals(token)) {
			_tokenChangedSignal.dispatch(token);
		}
		// Fires only when the signed-in state flips: null to a token dispatches true, and a token
		// to null dispatches false. Token A replaced by token B dispatches nothing here.
		if ((oldToken != null) != (token != null)) {
			_authenticationChangedSignal.dispatch(token != null);
		}
	}
}
