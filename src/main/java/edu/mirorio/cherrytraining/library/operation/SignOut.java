/*
 * A state-changing operation whose work is a single provider call. Anything that call throws ends
 * the operation with that throwable.
 */
package edu.mirorio.cherrytraining.library.operation;

import edu.mirorio.cherrytraining.auth.AuthenticationProvider;

import javax.inject.Inject;

/**
 * Signs out of the authentication provider.
 */
public class SignOut extends Operation<Void> {
	@Inject
	AuthenticationProvider _authenticationProvider;

	public SignOut(OperationOwner owner) {
		super(owner, true);
	}

	@Override
	protected void work() throws Exception {
		_authenticationProvider.signOut();
	}
}
