package edu.mirorio.cherrytraining;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start, doing the host's part under Robolectric: boots MainApplication, opens
 * LibraryActivity and prints what it holds. Run as the README says; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		System.out.println("LibraryActivity shows:");
		print(library.getWindow().getDecorView(), "  ");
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
