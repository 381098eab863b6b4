/*
 * Drives a sign-in through the shared library model. A click passes the two text fields to the
 * model's signIn; when that returns null, the only result is a sign_in_busy toast. Completion is
 * learned from the model's change signal: when currentStateChangingOperation moves away from a
 * SignIn, that operation's throwable decides, on the UI thread, between closing the dialog and
 * toasting the failure. The handler is added in onCreate and removed in onDestroy, so it lives
 * exactly as long as the fragment, not just its view.
 */
package edu.mirorio.cherrytraining.auth;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import edu.mirorio.cherrytraining.MainApplication;
import edu.mirorio.cherrytraining.R;
import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;
import edu.mirorio.cherrytraining.library.model.LibraryModel;
import edu.mirorio.cherrytraining.library.operation.SignIn;
import edu.mirorio.cherrytraining.model.PropertyChange;
import edu.mirorio.cherrytraining.signal.Signal;
import edu.mirorio.cherrytraining.utils.concurrent.ThreadUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * The sign-in form: signs the library in with the user name and password, shows a refusal, and
 * closes once signed in.
 */
public class AuthenticationFragment extends DialogFragment {
	@Inject
	LibraryModel _libraryModel;

	@Inject
	ThreadUtils _threadUtils;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		MainApplication.getApplication().getApplicationGraph().inject(this);
		// Registered before any view exists, so a sign-in that ends while the view is rebuilt is
		// still seen.
		_libraryModel.getChangedSignal().add(_libraryChangedHandler);
	}

	@Override
	public void onDestroy() {
		// Without this removal, the model's signal would keep a reference to the destroyed
		// fragment and go on calling dismiss or getString on it.
		_libraryModel.getChangedSignal().remove(_libraryChangedHandler);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view = inflater.inflate(R.layout.authentication, container, false);
		final EditText userName = (EditText) view.findViewById(R.id.user_name);
		final EditText password = (EditText) view.findViewById(R.id.password);
		view.findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View button) {
				// Both fields are read at click time, not when the view is built.
				if (_libraryModel.signIn(userName.getText().toString(), password.getText().toString()) == null) {
					DpsLog.toast(DpsLogCategory.AUTHENTICATION, getString(R.string.sign_in_busy));
				}
			}
		});
		return view;
	}

	/**
	 * Watches the model for a sign-in that completes; unlike the operation's own signals, this
	 * also catches one that ends before signIn returns.
	 */
	private final Signal.Handler<List<PropertyChange<LibraryModel>>> _libraryChangedHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
		@Override
		public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
			for (PropertyChange<LibraryModel> change : changes) {
				// An old value that is a SignIn means a sign-in just stopped being the current
				// operation, whether it succeeded or failed. Other property changes in the same
				// batch are ignored.
				if (change.getPropertyName().equals("currentStateChangingOperation") && change.getOldValue() instanceof SignIn) {
					// Read on the dispatching thread and captured as final, so the posted Runnable
					// sees the result of exactly this operation.
					final Throwable throwable = ((SignIn) change.getOldValue()).getThrowable();
					// dismiss and getString belong on the UI thread, and the thread that
					// dispatches is not fixed here, so the work is posted through ThreadUtils.
					_threadUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (throwable == null) {
								dismiss();
							} else {
								// Fills the sign_in_failed resource with the throwable's message,
								// which can itself be null.
								DpsLog.toast(DpsLogCategory.AUTHENTICATION, getString(R.string.sign_in_failed, throwable.getMessage()));
							}
						}
					});
				}
			}
		}
	};
}
