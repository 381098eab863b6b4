package edu.mirorio.cherrytraining.library.operation;

public class SignOut extends Operation<Void> {
	public SignOut(OperationOwner owner) {
		super(owner, true);
	}

	@Override
	protected void work() throws Exception {
	}
}
