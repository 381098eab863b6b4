/*
 * Prints the running app's state instead of asserting, with one LibraryModel shared by every step
 * of start(). A listener on the model's changed signal collects the operations that end, so
 * showLibrary can report whether the activity's update failed. The page handshake is fed into the
 * JsApiMediator, and comparing the last loaded URL before and after each message shows what the
 * bridge sent back. signIn and showFolio then run only when their system properties are set. print
 * dumps each screen's view tree, and waits go through await, awaitIdle or a bounded poll of the
 * model's operation map.
 */
package edu.mirorio.cherrytraining;

import static edu.mirorio.cherrytraining.StandInServer.await;
import static edu.mirorio.cherrytraining.StandInServer.awaitIdle;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import edu.mirorio.cherrytraining.folioview.FolioActivity;
import edu.mirorio.cherrytraining.folioview.model.FolioViewModel;
import edu.mirorio.cherrytraining.jsapi.JsApiMediator;
import edu.mirorio.cherrytraining.library.model.LibraryModel;
import edu.mirorio.cherrytraining.library.operation.Operation;
import edu.mirorio.cherrytraining.model.Folio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The program's start, doing the host's part under Robolectric: boots MainApplication, opens
 * LibraryActivity and prints what it holds and the library's folios after its update; given
 * -DuserName and -Dpassword, signs in through showAuthentication(); given -Dfolio=<folder>, opens
 * that folio in FolioActivity and prints what it shows, through a jump in the table of contents and
 * Back. Run as the README says; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		// The device's id, as a device has one
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
		LibraryModel model = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
		// The operations that ended, as the model tells
		List<Object> ended = new ArrayList<Object>();
		// Each notification is a list of changes, and only the first is examined. An old value
		// that is an Operation is taken to mean that operation just ended, so ended fills up in
		// the order operations end.
		model.getChangedSignal().add(changes -> {
			if (changes.get(0).getOldValue() instanceof Operation) {
				ended.add(changes.get(0).getOldValue());
			}
		});
		LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		System.out.println("LibraryActivity shows:");
		print(library.getWindow().getDecorView(), "  ");

		// The page's handshake, made as its script would through the bridge's out(...)
		ShadowWebView web = Shadows.shadowOf((WebView) ((ViewGroup) library.findViewById(android.R.id.content)).getChildAt(0));
		JsApiMediator bridge = (JsApiMediator) web.getJavascriptInterface(HtmlLibraryFragment.BRIDGE_NAME);
		// Sent in order: BridgeInitialized names window.libraryApi as the bridge location, then
		// LibraryAPIReady follows.
		for (String message : new String[] {"{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"window.libraryApi\"}}",
				"{\"event\":{\"type\":\"LibraryAPIReady\",\"version\":\"1.0\",\"id\":\"start\"}}"}) {
			// A reply shows up as a new URL loaded into the web view, so an unchanged last URL
			// prints (nothing).
			String before = web.getLastLoadedUrl();
			bridge.out(message);
			System.out.println("page: " + HtmlLibraryFragment.BRIDGE_NAME + ".out('" + message + "')");
			System.out.println("bridge: " + (web.getLastLoadedUrl().equals(before) ? "(nothing)" : web.getLastLoadedUrl()));
		}
		showLibrary(model, ended);
		// Sign-in runs only when -DuserName is set. The folio step runs only when -Dfolio is set,
		// and its path is made absolute first.
		if (System.getProperty("userName") != null) {
			signIn(library, model);
		}
		if (System.getProperty("folio") != null) {
			showFolio(new File(System.getProperty("folio")).getAbsolutePath());
		}
	}

	/**
	 * Prints the library's folios once the update LibraryActivity started has ended.
	 */
	static void showLibrary(LibraryModel model, List<Object> ended) throws Exception {
		awaitIdle(model);
		// The first ended operation is taken to be the activity's update; its throwable, if any,
		// is printed in parentheses.
		Throwable failure = ((Operation<?>) ended.get(0)).getThrowable();
		System.out.println("The library after its update" + (failure != null ? " (failed: " + failure + ")" : "") + ":");
		for (Folio folio : model.getFolios().values()) {
			// For example: f1 "One" version 3, PORTRAIT_ONLY, right binding.
			System.out.println("  " + folio.getId() + " \"" + folio.getTitle() + "\" version " + folio.getVersion() + ", "
					+ folio.getOrientation() + ", " + (folio.isRightBinding() ? "right" : "left") + " binding");
		}
	}

	/**
	 * Signs in through showAuthentication() with -DuserName and -Dpassword, as a user would.
	 */
	static void signIn(LibraryActivity library, LibraryModel model) throws Exception {
		library.showAuthentication();
		// Lets the form dialog show before it is fetched and printed.
		ShadowLooper.idleMainLooper();
		Dialog form = ShadowDialog.getLatestDialog();
		System.out.println("showAuthentication() shows:");
		print(form.getWindow().getDecorView(), "  ");
		((EditText) form.findViewById(R.id.user_name)).setText(System.getProperty("userName"));
		((EditText) form.findViewById(R.id.password)).setText(System.getProperty("password", ""));
		// When -Dpassword is unset, the password field is left empty.
		form.findViewById(R.id.sign_in).performClick();
		// Success closes the form and failure shows a toast, so either one ends the wait; await
		// fails after 1000 polls of 10 ms.
		await(() -> !form.isShowing() || ShadowToast.getTextOfLatestToast() != null);
		// The toast text is printed only when the form stayed open.
		System.out.println("After a click on sign-in: signed in " + model.isSignedIn() + ", the form "
				+ (form.isShowing() ? "still open, showing \"" + ShadowToast.getTextOfLatestToast() + "\"" : "closed"));
	}

	/**
	 * Opens the folder through the folio_dir extra. Prints the table of contents and the article
	 * shown at start, then the article after a jump to the last entry, then the article after
	 * Back.
	 */
	static void showFolio(String folder) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class).putExtra("folio_dir", folder);
		// As on a device, an activity that finishes in onCreate goes no further
		ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, intent).create();
		FolioActivity activity = controller.get();
		if (!activity.isFinishing()) {
			controller.start().postCreate(null).resume().visible();
		}
		// The folio is read from the graph's FolioViewModel; its id is printed later.
		Folio folio = MainApplication.getApplication().getApplicationGraph().get(FolioViewModel.class).getCurrentFolio();
		// The lazy parse runs on a background thread, as an operation of the library model
		Map<?, ?> operations = (Map<?, ?>) StartTest.field(StartTest.field(activity, "_libraryModel"), "_currentOperations");
		// Polls the operation map, reached by reflection through StartTest.field, for up to 500
		// rounds of 10 ms. A parse still running after that is not waited for.
		for (int i = 0; i < 500 && !operations.isEmpty(); i++) {
			Thread.sleep(10);
		}
		// Runs what the finished parse posted to the UI thread.
		ShadowLooper.idleMainLooper();
		// A folio that cannot be shown finishes the activity, and the latest toast carries the
		// reason.
		if (activity.isFinishing()) {
			System.out.println("FolioActivity closed on " + folder + ": " + ShadowToast.getTextOfLatestToast());
			return;
		}
		// The content view's first child is the drawer layout. Its child 0 is the article web view
		// and its child 1 is the table of contents.
		ViewGroup drawerLayout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		WebView article = (WebView) drawerLayout.getChildAt(0);
		ListView toc = (ListView) drawerLayout.getChildAt(1);
		// The Back menu item is a private field, so it is read by reflection.
		MenuItem back = (MenuItem) StartTest.field(activity, "_backButton");
		System.out.println("FolioActivity shows folio " + folio.getId() + ". Table of contents:");
		for (int i = 0; i < toc.getCount(); i++) {
			System.out.println("  " + i + ". " + toc.getItemAtPosition(i));
		}
		System.out.println("Article shown: " + article.getUrl());
		Shadows.shadowOf(activity).clickMenuItem(R.id.show_toc);
		System.out.println("Contents in the menu opens the table of contents: " + (toc.getVisibility() == View.VISIBLE));
		// Chooses the last entry; with 3 entries, position and id are both 2.
		int last = toc.getCount() - 1;
		toc.performItemClick(null, last, last);
		ShadowLooper.idleMainLooper();
		// Prints the new URL and whether Back has appeared in the menu.
		System.out.println("Chose " + last + ". " + toc.getItemAtPosition(last) + ": article shown " + article.getUrl()
				+ ", Back in the menu: " + back.isVisible());
		// Clicks Back and runs what the click posts before printing again.
		Shadows.shadowOf(activity).clickMenuItem(R.id.back);
		ShadowLooper.idleMainLooper();
		System.out.println("Back: article shown " + article.getUrl() + ", Back in the menu: " + back.isVisible());
	}

	/**
	 * Prints a view tree depth first, adding two spaces of indent per level; a TextView shows its
	 * quoted text and a WebView its URL instead. A view that is not visible is not printed, but
	 * its children are still visited and may print.
	 */
	static void print(View view, String indent) {
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		if (view instanceof WebView) {
			text = " " + ((WebView) view).getUrl();
		}
		if (view.getVisibility() == View.VISIBLE) {
			System.out.println(indent + view.getClass().getSimpleName() + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
