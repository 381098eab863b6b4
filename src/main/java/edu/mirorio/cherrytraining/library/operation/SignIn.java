package edu.mirorio.cherrytraining.library.operation;

public class SignIn extends Operation<Void> {
	private final String _userName;
	private final String _password;

	public SignIn(OperationOwner owner, String userName, String password) {
		super(owner, true);
		_userName = userName;
		_password = password;
	}

	@Override
	protected void work() throws Exception {
	}
}
