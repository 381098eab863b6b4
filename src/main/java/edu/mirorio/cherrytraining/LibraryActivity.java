package edu.mirorio.cherrytraining;

import android.app.Activity;
import android.os.Bundle;

import edu.mirorio.cherrytraining.library.model.LibraryModel;

import javax.inject.Inject;

/**
 * The launcher: the library.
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
	}

	public void showAuthentication() {
	}
}
