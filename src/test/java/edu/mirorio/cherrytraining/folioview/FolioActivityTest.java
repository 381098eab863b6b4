/*
 * Tests FolioActivity on folios that folio() writes into the temporary folder: a root Folio.xml
 * listing the articles, plus one Folio.xml for each article. open() builds the activity with one
 * intent extra and runs the rest of the lifecycle unless onCreate already finished it. It then
 * polls the library model's _currentOperations until the lazy parse ends, and idles the main
 * looper. Tests reach the drawer layout through the private _contentView, whose child 0 is the
 * article web view and child 1 the table of contents. The cases cover orientation and binding,
 * folios that must close, navigation, position kept across an app restart, the reading bridge and
 * storage removal.
 */
package edu.mirorio.cherrytraining.folioview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;

import edu.mirorio.cherrytraining.LibraryActivity;
import edu.mirorio.cherrytraining.MainApplication;
import edu.mirorio.cherrytraining.R;
import edu.mirorio.cherrytraining.folioview.controller.FolioViewController;
import edu.mirorio.cherrytraining.folioview.view.FolioDrawerLayout;
import edu.mirorio.cherrytraining.jsapi.JsApiMediator;
import edu.mirorio.cherrytraining.model.Article;
import edu.mirorio.cherrytraining.model.Folio;
import edu.mirorio.cherrytraining.utils.ModificationKey;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FolioActivityTest {
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	@Test
	public void opensFirstArticleAndTogglesContentsAndHud() throws Exception {
		// Two left-bound articles; the first one, a1, must be shown.
		FolioActivity activity = open("folio_dir", folio("always", "a1", "a2")).get();
		FolioDrawerLayout layout = layout(activity);
		assertEquals(url("a1"), ((WebView) layout.getChildAt(0)).getUrl());
		// Article titles are T plus the id, so entry 1 reads Ta2.
		assertEquals("Ta2", toc(activity).getItemAtPosition(1));
		// The menu key opens the contents drawer on the left.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertTrue(layout.isDrawerOpen(Gravity.LEFT));
		// A first tap closes the drawer and hides the action bar; a second tap shows the action
		// bar again.
		tap(activity);
		assertFalse(layout.isDrawerOpen(Gravity.LEFT));
		assertFalse(activity.getActionBar().isShowing());
		tap(activity);
		assertTrue(activity.getActionBar().isShowing());
		// Opening the contents from the menu also hides the action bar.
		shadowOf(activity).clickMenuItem(R.id.show_toc);
		assertTrue(layout.isDrawerOpen(Gravity.LEFT));
		assertFalse(activity.getActionBar().isShowing());
	}

	@Test
	public void rightBoundFolioOpensOnLastArticle() throws Exception {
		// The quote ends the orientation value and adds an attribute, giving
		// orientation="portrait" bindingDirection="right". A right-bound folio opens on its last
		// article, a3.
		FolioActivity activity = open("folio_dir", folio("portrait\" bindingDirection=\"right", "a1", "a2", "a3")).get();
		assertEquals(url("a3"), shown(activity));
		// portrait maps to the sensor-driven portrait orientation.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
	}

	@Test
	public void foliosThatCannotBeShownClose() throws Exception {
		// An unknown orientation closes the activity with the invalid-orientation message.
		String dir = folio("sideways", "a1");
		closes("folio_dir", dir, R.string.error_invalid_orientation);
		// The folio is first rewritten as valid, then a1's file is cut off mid-attribute so
		// parsing fails with the parse-error message. folio() returns the same root, so dir still
		// points at it.
		folio("always", "a1");
		write("a1/Folio.xml", "<article title=");
		closes("folio_dir", dir, R.string.error_folio_parse);
		// A malformed root Folio.xml, a missing Folio.xml and an unknown folioId each close the
		// activity without a new toast, as the 0 passed to closes() requires.
		write("Folio.xml", "<folio id=\"f\" orientation=\"always\"><contentStack id=\"a1\"/></contentStacks>");
		closes("folio_dir", dir, 0);
		new File(dir, "Folio.xml").delete();
		closes("folio_dir", dir, 0);
		closes("folioId", "unknown", 0);
	}

	@Test
	public void contentsJumpBackAndHome() throws Exception {
		FolioActivity activity = open("folio_dir", folio("always", "a1", "a2")).get();
		// Back is hidden until a jump is made.
		MenuItem back = (MenuItem) field(activity, "_backButton");
		assertFalse(back.isVisible());
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		// Jumping to a2 from the contents closes the drawer and shows Back.
		toc(activity).performItemClick(null, 1, 1);
		assertEquals(url("a2"), shown(activity));
		assertFalse(layout(activity).isDrawerOpen(Gravity.LEFT));
		assertTrue(back.isVisible());
		// Back returns to a1 and hides itself again.
		shadowOf(activity).clickMenuItem(R.id.back);
		assertEquals(url("a1"), shown(activity));
		assertFalse(back.isVisible());
		// Home must start LibraryActivity.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		Intent library = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LibraryActivity.class.getName(), library.getComponent().getClassName());
	}

	@Test
	public void positionSurvivesPauseAndRestart() throws Exception {
		// Entry 1 is chosen, so a2 must be shown after the restart.
		assertEquals(url("a2"), leftAndReopened(folio("always", "a1", "a2"), 1));
	}

	@Test
	public void rightBoundFolioLeftOnItsFirstArticleReopensThere() throws Exception {
		// Entry 0 of a right-bound folio must be kept, although a fresh open would show the last
		// article, a4.
		assertEquals(url("a1"), leftAndReopened(folio("always\" bindingDirection=\"right", "a1", "a2", "a3", "a4"), 0));
	}

	/** Chooses the article in the table of contents, pauses, restarts the app and returns the article shown on reopening by folioId. */
	private static String leftAndReopened(String dir, int article) throws Exception {
		ActivityController<FolioActivity> controller = open("folio_dir", dir);
		// _viewModel is reached directly because this test is in FolioActivity's package.
		Folio folio = controller.get()._viewModel.getCurrentFolio();
		toc(controller.get()).performItemClick(null, article, article);
		// Pausing is expected to store the articles. The loop waits up to 500 rounds of 10 ms for
		// the article table to hold as many rows as the folio has articles.
		controller.pause();
		for (int i = 0; i < 500 && Article.getDao().countOf() < folio.getArticles().size(); i++) {
			Thread.sleep(10);
		}
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		// Terminating and recreating the application drops in-memory state, so the reopened folio
		// must be a new object, loaded by its id f.
		app.onTerminate();
		app.onCreate();
		FolioActivity reopened = open("folioId", "f").get();
		assertNotSame(folio, reopened._viewModel.getCurrentFolio());
		return shown(reopened);
	}

	@Test
	public void readingBridgeSendsCurrentFolio() throws Exception {
		FolioActivity activity = open("folio_dir", folio("always", "a1", "a2")).get();
		WebView webView = (WebView) layout(activity).getChildAt(0);
		JsApiMediator bridge = (JsApiMediator) shadowOf(webView).getJavascriptInterface(FolioViewController.BRIDGE_NAME);
		// The handshake names b as the bridge location; the second message comes as a JSON array.
		bridge.out("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"b\"}}");
		bridge.out("[{\"event\":{\"type\":\"ReadingAPIReady\",\"version\":\"1.0\",\"id\":\"r\"}}]");
		String sent = shadowOf(webView).getLastLoadedUrl();
		// The reply must be a javascript: call to b.input that carries the current folio f.
		assertTrue(sent, sent.startsWith("javascript:b.input([") && sent.contains("\"currentFolio\":{\"id\":\"f\""));
		// Moving to article 1 must send scroll position 1 for readingService.currentFolio.
		activity._navigationController.goToArticle(1);
		sent = shadowOf(webView).getLastLoadedUrl();
		assertTrue(sent, sent.contains("\"scrollPosition\":1") && sent.contains("readingService.currentFolio"));
	}

	@Test
	public void closesWhenStorageGoes() throws Exception {
		FolioActivity activity = open("folio_dir", folio("always", "a1")).get();
		// Unmounting is ignored while the folio has no matching volume.
		Intent unmounted = new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard"));
		activity.sendBroadcast(unmounted);
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isFinishing());
		Folio folio = activity._viewModel.getCurrentFolio();
		// Once the folio's volume id is set to sdcard through its modification key, the same
		// broadcast must finish the activity.
		folio.setVolumeId((ModificationKey) field(folio, "modificationKey"), "sdcard");
		activity.sendBroadcast(unmounted);
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	/** Writes the folio f with the orientation and the articles, each titled T<id>. */
	private String folio(String orientation, String... articles) throws Exception {
		// For example, folio("always", "a1") gives <folio id="f"
		// orientation="always"><contentStacks><contentStack id="a1"/></contentStacks></folio>,
		// plus a1/Folio.xml with title Ta1 and file p.html. The folio id is always f, and article
		// folders from earlier calls are left in place.
		String xml = "<folio id=\"f\" orientation=\"" + orientation + "\"><contentStacks>";
		for (String id : articles) {
			xml += "<contentStack id=\"" + id + "\"/>";
			write(id + "/Folio.xml", "<article title=\"T" + id + "\" file=\"p.html\"/>");
		}
		write("Folio.xml", xml + "</contentStacks></folio>");
		return _folder.getRoot().getPath();
	}

	private void write(String path, String text) throws Exception {
		File file = new File(_folder.getRoot(), path);
		// Creates the article's folder when the path has one.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
	}

	/** Opens FolioActivity as a device does, then waits for the lazy parse. */
	private static ActivityController<FolioActivity> open(String extra, String value) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class).putExtra(extra, value);
		ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, intent).create();
		// A folio that fails in onCreate finishes the activity there, and the remaining lifecycle
		// steps are skipped.
		if (!controller.get().isFinishing()) {
			controller.start().postCreate(null).resume().visible();
		}
		// Waits up to 500 rounds of 10 ms for the library model's operations to end, then runs
		// what they posted to the UI thread; a longer parse is not waited for.
		Map<?, ?> operations = (Map<?, ?>) field(controller.get()._libraryModel, "_currentOperations");
		for (int i = 0; i < 500 && !operations.isEmpty(); i++) {
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
		return controller;
	}

	private static void closes(String extra, String value, int toast) throws Exception {
		// Counts toasts before opening, so exactly one new toast is expected for a nonzero
		// resource id and none for 0.
		int toasts = ShadowToast.shownToastCount();
		FolioActivity activity = open(extra, value).get();
		assertTrue(value, activity.isFinishing());
		assertEquals(toasts + (toast != 0 ? 1 : 0), ShadowToast.shownToastCount());
		if (toast != 0) {
			// The new toast's text must be that string resource.
			assertEquals(activity.getString(toast), ShadowToast.getTextOfLatestToast());
		}
	}

	private static void tap(FolioActivity activity) {
		// A down and an up at (5, 5), 10 ms apart, form a tap; the looper then runs 400 ms ahead
		// so delayed tap handling takes place.
		long time = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
		activity.onTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 5, 5, 0));
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
	}

	private String url(String article) {
		return "file://" + _folder.getRoot().getPath() + "/" + article + "/p.html";
	}

	/**
	 * The drawer layout is a private field, so it is read by reflection.
	 */
	private static FolioDrawerLayout layout(FolioActivity activity) throws Exception {
		return (FolioDrawerLayout) field(activity, "_contentView");
	}

	private static ListView toc(FolioActivity activity) throws Exception {
		return (ListView) layout(activity).getChildAt(1);
	}

	private static String shown(FolioActivity activity) throws Exception {
		return ((WebView) layout(activity).getChildAt(0)).getUrl();
	}

	private static Object field(Object object, String name) throws Exception {
		// Climbs from the runtime class through its superclasses until the field is found; a name
		// declared nowhere ends in NullPointerException after Object.
		for (Class<?> type = object.getClass();; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// Declared higher up
			}
		}
	}
}
