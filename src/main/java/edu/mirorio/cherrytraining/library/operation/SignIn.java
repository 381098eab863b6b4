package edu.mirorio.cherrytraining.library.operation;

import edu.mirorio.cherrytraining.auth.AuthenticationProvider;

import javax.inject.Inject;

/**
 * Signs in at the authentication provider; a refusal ends it with the throwable.
 */
public class SignIn extends Operation<Void> {
	@Inject
	AuthenticationProvider _authenticationProvider;

	private final String _userName;
	private final String _password;

	public SignIn(OperationOwner owner, String userName, String password) {
		super(owner, true);
		_userName = userName;
		_password = password;
	}

	@Override
	protected void work() throws Exception {
		_authenticationProvider.signIn(_userName, _password);
	}
}
