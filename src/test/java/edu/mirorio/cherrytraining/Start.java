package edu.mirorio.cherrytraining;

import static edu.mirorio.cherrytraining.StandInServer.await;
import static edu.mirorio.cherrytraining.StandInServer.awaitIdle;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import edu.mirorio.cherrytraining.library.model.LibraryModel;
import edu.mirorio.cherrytraining.library.operation.Operation;
import edu.mirorio.cherrytraining.model.Folio;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start, doing the host's part under Robolectric: boots MainApplication, opens
 * LibraryActivity and prints what it holds. Run as the README says; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		LibraryModel model = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
		// The operations that ended, as the model tells
		List<Object> ended = new ArrayList<Object>();
		model.getChangedSignal().add(changes -> {
			if (changes.get(0).getOldValue() instanceof Operation) {
				ended.add(changes.get(0).getOldValue());
			}
		});
		LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		System.out.println("LibraryActivity shows:");
		print(library.getWindow().getDecorView(), "  ");
		showLibrary(model, ended);
		if (System.getProperty("userName") != null) {
			signIn(library, model);
		}
	}

	/**
	 * Prints the library's folios once the update LibraryActivity started has ended.
	 */
	static void showLibrary(LibraryModel model, List<Object> ended) throws Exception {
		awaitIdle(model);
		Throwable failure = ((Operation<?>) ended.get(0)).getThrowable();
		System.out.println("The library after its update" + (failure != null ? " (failed: " + failure + ")" : "") + ":");
		for (Folio folio : model.getFolios().values()) {
			System.out.println("  " + folio.getId() + " \"" + folio.getTitle() + "\" version " + folio.getVersion() + ", "
					+ folio.getOrientation() + ", " + (folio.isRightBinding() ? "right" : "left") + " binding");
		}
	}

	/**
	 * Signs in through showAuthentication() with -DuserName and -Dpassword, as a user would.
	 */
	static void signIn(LibraryActivity library, LibraryModel model) throws Exception {
		library.showAuthentication();
		ShadowLooper.idleMainLooper();
		Dialog form = ShadowDialog.getLatestDialog();
		System.out.println("showAuthentication() shows:");
		print(form.getWindow().getDecorView(), "  ");
		((EditText) form.findViewById(R.id.user_name)).setText(System.getProperty("userName"));
		((EditText) form.findViewById(R.id.password)).setText(System.getProperty("password", ""));
		form.findViewById(R.id.sign_in).performClick();
		await(() -> !form.isShowing() || ShadowToast.getTextOfLatestToast() != null);
		System.out.println("After a click on sign-in: signed in " + model.isSignedIn() + ", the form "
				+ (form.isShowing() ? "still open, showing \"" + ShadowToast.getTextOfLatestToast() + "\"" : "closed"));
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
