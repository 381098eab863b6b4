/*
 * Checks that MainApplication builds its object graph and injects from it into FolioActivity,
 * LibraryModel and the objects PreviewCachingStrategyFactory creates. Also checks that the image
 * loader's disc cache ignores URL queries. field reads private fields by reflection and is also
 * used by Start.
 */
package edu.mirorio.cherrytraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;

import edu.mirorio.cherrytraining.folioview.FolioActivity;
import edu.mirorio.cherrytraining.library.CoverGridView;
import edu.mirorio.cherrytraining.library.PreviewCachingStrategyFactory;
import edu.mirorio.cherrytraining.library.model.LibraryModel;
import edu.mirorio.cherrytraining.model.Folio;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void appBuildsGraphAndInjects() throws Exception {
		// The runner's application must be the same instance that getApplication() returns.
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		ObjectGraph graph = app.getApplicationGraph();
		assertSame(app, MainApplication.getApplication());
		assertNotNull(Folio.getDao());

		// The activity is built with new rather than through a lifecycle, so every @Inject field
		// being set shows that injection happens at construction.
		FolioActivity activity = new FolioActivity();
		for (Field field : FolioActivity.class.getDeclaredFields()) {
			if (field.isAnnotationPresent(javax.inject.Inject.class)) {
				field.setAccessible(true);
				assertNotNull(field.getName(), field.get(activity));
			}
		}
		LibraryModel model = graph.get(LibraryModel.class);
		// The activity must hold the very model the graph hands out.
		assertSame(model, field(activity, "_libraryModel"));
		for (String name : new String[] {"_persistenceManager", "_operationFactory", "_executor", "_signalFactory", "_folioFactory", "_assetUtils", "_settingsService"}) {
			assertNotNull(name, field(model, name));
		}

		// Two strategies made for two grids must be distinct objects, yet share one preview
		// provider.
		PreviewCachingStrategyFactory factory = graph.get(PreviewCachingStrategyFactory.class);
		Object first = factory.create(new CoverGridView());
		Object second = factory.create(new CoverGridView());
		assertNotSame(first, second);
		assertSame(field(first, "_folioPreviewProvider"), field(second, "_folioPreviewProvider"));
	}

	@Test
	public void imageCacheNamesDropTheQuery() {
		ImageLoader loader = new ApplicationModule((MainApplication) RuntimeEnvironment.getApplication()).provideImageLoader();
		// URLs that differ only in their query must map to the same cache file, while different
		// paths must not.
		assertEquals(loader.getDiscCache().get("http://h/cover.png?v=1"), loader.getDiscCache().get("http://h/cover.png?v=2"));
		assertNotEquals(loader.getDiscCache().get("http://h/cover.png"), loader.getDiscCache().get("http://h/back.png"));
	}

	/**
	 * Looks the name up on the runtime class and then on each superclass in turn, so fields
	 * declared in a parent are found. A name declared nowhere ends in NullPointerException once
	 * the walk passes Object.
	 */
	static Object field(Object object, String name) throws Exception {
		Class<?> type = object.getClass();
		while (true) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				type = type.getSuperclass();
			}
		}
	}
}
