package edu.mirorio.cherrytraining;

import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import edu.mirorio.cherrytraining.jsapi.JsApiMediator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

/**
 * The program's start, doing the host's part under Robolectric: boots MainApplication, opens
 * LibraryActivity and prints what it holds. Run as the README says; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		// The device's id, as a device has one
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
		LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		System.out.println("LibraryActivity shows:");
		print(library.getWindow().getDecorView(), "  ");

		// The page's handshake, made as its script would through the bridge's out(...)
		ShadowWebView web = Shadows.shadowOf((WebView) ((ViewGroup) library.findViewById(android.R.id.content)).getChildAt(0));
		JsApiMediator bridge = (JsApiMediator) web.getJavascriptInterface(HtmlLibraryFragment.BRIDGE_NAME);
		for (String message : new String[] {"{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"window.libraryApi\"}}",
				"{\"event\":{\"type\":\"LibraryAPIReady\",\"version\":\"1.0\",\"id\":\"start\"}}"}) {
			String before = web.getLastLoadedUrl();
			bridge.out(message);
			System.out.println("page: " + HtmlLibraryFragment.BRIDGE_NAME + ".out('" + message + "')");
			System.out.println("bridge: " + (web.getLastLoadedUrl().equals(before) ? "(nothing)" : web.getLastLoadedUrl()));
		}
	}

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
