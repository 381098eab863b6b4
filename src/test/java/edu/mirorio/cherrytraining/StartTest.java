package edu.mirorio.cherrytraining;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import edu.mirorio.cherrytraining.folioview.FolioActivity;
import edu.mirorio.cherrytraining.library.model.LibraryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void appStartsAndInjects() throws Exception {
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		FolioActivity activity = new FolioActivity();
		LibraryModel model = app.getApplicationGraph().get(LibraryModel.class);
		assertNotNull(model.getFolios());
		Robolectric.buildActivity(LibraryActivity.class).setup();
	}
}
