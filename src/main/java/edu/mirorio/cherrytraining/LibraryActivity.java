package edu.mirorio.cherrytraining;

import android.app.Activity;
import android.os.Bundle;

import edu.mirorio.cherrytraining.auth.AuthenticationFragment;
import edu.mirorio.cherrytraining.library.model.LibraryModel;

import javax.inject.Inject;

/**
 * The launcher: the library. It updates the library when it opens and saves it when it goes to
 * the background.
 */
public class LibraryActivity extends Activity {
	@Inject
	LibraryModel _libraryModel;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		MainApplication.getApplication().getApplicationGraph().inject(this);
		if (bundle == null) {
			getFragmentManager().beginTransaction().add(android.R.id.content, new HtmlLibraryFragment()).commit();
		}
		_libraryModel.update();
	}

	@Override
	protected void onStop() {
		super.onStop();
		_libraryModel.persist();
	}

	public void showAuthentication() {
		new AuthenticationFragment().show(getFragmentManager(), null);
	}
}
