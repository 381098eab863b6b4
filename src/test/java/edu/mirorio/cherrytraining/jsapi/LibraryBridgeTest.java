/*
 * Drives the library screen's JavaScript bridge under Robolectric and checks what the native side
 * sends back. Each test opens LibraryActivity, takes the JsApiMediator that its WebView exposes,
 * and plays the page by passing JSON messages to out(). Replies go into the WebView as javascript:
 * URLs, and the tests read the last of them from the shadow WebView. Every test calls open()
 * first, so the page has made its handshake before any service call or event. The tests cover
 * service initialization, URL checks, network broadcasts, library model changes, sign-in, and
 * analytics logging with bad input.
 */
package edu.mirorio.cherrytraining.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import edu.mirorio.cherrytraining.HtmlLibraryFragment;
import edu.mirorio.cherrytraining.LibraryActivity;
import edu.mirorio.cherrytraining.MainApplication;
import edu.mirorio.cherrytraining.library.model.LibraryModel;
import edu.mirorio.cherrytraining.model.Folio;
import edu.mirorio.cherrytraining.utils.ModificationKey;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LibraryBridgeTest {
	// Notes the sign-in call on the LibraryActivity in front
	@Implements(LibraryActivity.class)
	public static class ShadowSignIn extends ShadowActivity {
		/**
		 * Set only by showAuthentication; the sign-in test reads it through Shadow.extract, which
		 * works only when the test's Config lists this shadow.
		 */
		boolean _shown;

		@Implementation
		public void showAuthentication() {
			_shown = true;
		}
	}

	/**
	 * Shadow of the WebView found in open(); its last loaded URL is the last message the bridge
	 * sent to the page.
	 */
	private ShadowWebView _web;
	/**
	 * The object the WebView exposes to JavaScript under HtmlLibraryFragment.BRIDGE_NAME; calling
	 * out() plays the page sending a message.
	 */
	private JsApiMediator _bridge;

	// Opens the activity and makes the page's handshake through the bridge of its WebView
	private LibraryActivity open() {
		LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		// Takes the first child of the content view as the WebView; the cast throws
		// ClassCastException if that child is anything else.
		_web = shadowOf((WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		_bridge = (JsApiMediator) _web.getJavascriptInterface(HtmlLibraryFragment.BRIDGE_NAME);
		// BridgeInitialized names lib as the page's bridge object, so replies arrive as
		// javascript:lib.input(...) calls; after both events the last URL is the _initialize call
		// checked in the first test.
		_bridge.out("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"lib\"}}");
		_bridge.out("{\"event\":{\"type\":\"LibraryAPIReady\",\"version\":\"1.0\",\"id\":\"t\"}}");
		return activity;
	}

	/**
	 * Wraps one call action for the named service in a LibraryAPIActions event; data is spliced in
	 * raw, so it must already be a JSON object.
	 */
	private void call(String service, String data) {
		_bridge.out("{\"event\":{\"type\":\"LibraryAPIActions\",\"actions\":[{\"destination\":\"" + service
				+ "\",\"action\":\"call\",\"data\":" + data + "}]}}");
	}

	/**
	 * Stays unchanged when the bridge sends nothing, which the analytics test relies on to show
	 * that bad input reached the page as nothing.
	 */
	private String sent() {
		return _web.getLastLoadedUrl();
	}

	@Test
	public void handshakeInitializesTheEightServices() throws Exception {
		open();
		String url = sent();
		// Expected form: javascript:lib.input([...],'_initialize'), one array holding an entry per
		// service.
		assertTrue(url, url.startsWith("javascript:lib.input([") && url.endsWith("],'_initialize')"));
		// Cuts off the prefix and the ,'_initialize') suffix so that only the JSON array is left
		// to parse.
		JSONArray init = new JSONArray(url.substring("javascript:lib.input(".length(), url.length() - ",'_initialize')".length()));
		StringBuilder paths = new StringBuilder();
		for (int i = 0; i < init.length(); i++) {
			paths.append(init.getJSONObject(i).getString("path")).append(' ');
		}
		// The order of the paths is checked as well as which services are present.
		assertEquals("authenticationService libraryService transactionService dialogService deviceService "
				+ "configurationService analyticsService settingsService ", paths.toString());
		// Entry 5 is configurationService, whose update carries the viewer version.
		assertEquals(MainApplication.VIEWER_VERSION.toString(),
				init.getJSONObject(5).getJSONObject("update").getString("adobeApplicationVersion"));
	}

	@Test
	public void canOpenUrlAsksThePackageManager() {
		open();
		// Registers an activity for ACTION_VIEW on tel:1 so the package manager resolves it;
		// nothing is registered for the nothing: scheme, so the second call is expected to answer
		// false.
		shadowOf(MainApplication.getAppContext().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:1")), new ResolveInfo());
		call("configurationService", "{\"method\":\"canOpenURL\",\"url\":\"tel:1\",\"callbackId\":\"c1\"}");
		// The reply echoes callbackId so the page can match it to the call it made.
		assertTrue(sent(), sent().contains("{\"callbackId\":\"c1\",\"urlCanBeOpened\":true},\"path\":\"configurationService\""));
		call("configurationService", "{\"method\":\"canOpenURL\",\"url\":\"nothing:1\",\"callbackId\":\"c2\"}");
		assertTrue(sent(), sent().contains("{\"callbackId\":\"c2\",\"urlCanBeOpened\":false}"));
	}

	@Test
	public void networkChangeSendsAnUpdate() {
		open();
		ConnectivityManager manager = MainApplication.getAppContext().getSystemService(ConnectivityManager.class);
		// The test expects a disconnected Wi-Fi network to be sent as networkType UNKNOWN with
		// isOnline false, and a connected one as WIFI with isOnline true.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		MainApplication.getAppContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The broadcast is delivered on the main looper, so the looper is idled before the sent
		// URL is read.
		ShadowLooper.idleMainLooper();
		assertTrue(sent(), sent().contains("{\"networkType\":\"UNKNOWN\",\"isOnline\":false},\"path\":\"deviceService\""));
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		MainApplication.getAppContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertTrue(sent(), sent().contains("{\"networkType\":\"WIFI\",\"isOnline\":true}"));
	}

	@Test
	public void folioAddedChangedAndRemovedReachTheLibraryService() throws Exception {
		open();
		LibraryModel model = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
		// The update the activity starts replaces the model's key when it ends
		while (model.getCurrentStateChangingOperation() != null) {
			// Polls until the start-up operation ends, so that the key read by reflection below is
			// the model's current one.
			Thread.sleep(10);
		}
		// The model's current key is private, so reflection is the only way the test can pass it
		// to addFolios.
		Field modelKey = LibraryModel.class.getDeclaredField("_modificationKey");
		modelKey.setAccessible(true);
		// A separate key owns the folio; setTitle and removeFolios below are called with it.
		ModificationKey key = new ModificationKey();
		Folio folio = new Folio(key, "f1");
		List<Folio> folios = Collections.singletonList(folio);
		model.addFolios((ModificationKey) modelKey.get(model), folios);
		// Adding sends an add list, whose entries start with the folio id, under the path
		// libraryService.folioMap.
		assertTrue(sent(), sent().contains("\"add\":[{\"id\":\"f1\",") && sent().contains("\"path\":\"libraryService.folioMap\""));
		folio.setTitle(key, "One");
		// A title change on a folio in the library is sent as an update scoped to that folio's map
		// entry.
		assertTrue(sent(), sent().contains("[{\"update\":{\"title\":\"One\"},\"path\":\"libraryService.folioMap['f1']\"}]"));
		model.removeFolios(key, folios);
		String removed = sent();
		assertTrue(removed, removed.contains("{\"remove\":[\"f1\"],\"path\":\"libraryService.folioMap\"}"));
		folio.setTitle(key, "Two");
		// After removal the folio's changes are no longer forwarded, so the last URL is still the
		// remove message.
		assertEquals(removed, sent());
	}

	@Test
	@Config(shadows = ShadowSignIn.class)
	public void displaySignInOpensTheSignInOnTheLibrary() {
		LibraryActivity library = open();
		call("authenticationService", "{\"method\":\"displaySignIn\"}");
		// The main looper is idled before the flag is checked, since the test expects the call to
		// reach the activity through it.
		ShadowLooper.idleMainLooper();
		assertTrue(((ShadowSignIn) Shadow.extract(library))._shown);
	}

	@Test
	public void analyticsEventsAreTrackedAndBadInputDropped() {
		open();
		// Event names are logged in upper case, so customEvent3 becomes CUSTOM_EVENT3, and each
		// variable follows as name=value in the order given.
		call("analyticsService", "{\"method\":\"trackCustomEvent\",\"event\":{\"analyticsEvent\":\"customEvent3\","
				+ "\"variables\":{\"productId\":\"p1\",\"customVariable2\":\"v2\"}}}");
		// Logged as FOLIO_PURCHASE_START, with entitlementCategory subscription mapped to
		// purchaseType=SUBSCRIPTION.
		call("analyticsService", "{\"method\":\"trackPurchaseStart\",\"event\":{\"variables\":{\"entitlementCategory\":\"subscription\"}}}");
		// customEvent11 produces no ANALYTICS entry, so only two entries are expected.
		call("analyticsService", "{\"method\":\"trackCustomEvent\",\"event\":{\"analyticsEvent\":\"customEvent11\",\"variables\":{}}}");
		List<ShadowLog.LogItem> tracked = ShadowLog.getLogsForTag("ANALYTICS");
		assertEquals(2, tracked.size());
		assertEquals("CUSTOM_EVENT3 productId=p1 customVariable2=v2", tracked.get(0).msg);
		assertEquals("FOLIO_PURCHASE_START purchaseType=SUBSCRIPTION", tracked.get(1).msg);

		String before = sent();
		// First of three bad inputs, an unknown method, each logged under JS_BRIDGE in the order
		// checked below.
		call("analyticsService", "{\"method\":\"trackNothing\",\"event\":{\"variables\":{}}}");
		// Truncated JSON is logged as a parse failure.
		_bridge.out("{\"event\":");
		// A call action with no data field is also logged as a JSON parse failure.
		_bridge.out("{\"event\":{\"type\":\"LibraryAPIActions\",\"actions\":[{\"destination\":\"configurationService\",\"action\":\"call\"}]}}");
		List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("JS_BRIDGE");
		assertTrue(logged.get(logged.size() - 3).msg.contains("not supported"));
		assertTrue(logged.get(logged.size() - 2).msg.contains("Can't parse JSON"));
		assertTrue(logged.get(logged.size() - 1).msg.contains("Can't parse JSON"));
		// None of the bad inputs sent anything to the page or added an analytics entry.
		assertEquals(before, sent());
		assertEquals(2, ShadowLog.getLogsForTag("ANALYTICS").size());
	}
}
