/*
 * Static helpers that forward to android.util.Log, using the category's enum name as the tag.
 * Every message passes through format, which calls String.format only when arguments are given.
 * toast also posts a long Toast through the main looper, so callers on any thread can use it.
 */
package edu.mirorio.cherrytraining.debug.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import edu.mirorio.cherrytraining.MainApplication;

/**
 * Writes to the Android log, tagged with the category.
 */
public final class DpsLog {
	private DpsLog() {
	}

	public static void v(DpsLogCategory category, String format, Object... args) {
		Log.v(category.name(), format(format, args));
	}

	public static void d(DpsLogCategory category, String format, Object... args) {
		Log.d(category.name(), format(format, args));
	}

	public static void w(DpsLogCategory category, String format, Object... args) {
		Log.w(category.name(), format(format, args));
	}

	public static void w(DpsLogCategory category, Throwable t, String format, Object... args) {
		Log.w(category.name(), format(format, args), t);
	}

	public static void e(DpsLogCategory category, Throwable t) {
		// String.valueOf makes a throwable without a message log as the text "null".
		Log.e(category.name(), String.valueOf(t.getMessage()), t);
	}

	public static void e(DpsLogCategory category, String format, Object... args) {
		Log.e(category.name(), format(format, args));
	}

	public static void e(DpsLogCategory category, Throwable t, String format, Object... args) {
		Log.e(category.name(), format(format, args), t);
	}

	/**
	 * Logs the message and shows it in a Toast on the UI thread.
	 */
	public static void toast(DpsLogCategory category, final String message) {
		Log.i(category.name(), message);
		// A Handler on the main looper lets callers on worker threads show a Toast, which has to
		// be created on a looper thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Uses the application context, so no activity is needed, but
				// MainApplication.onCreate must already have run.
				Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
			}
		});
	}

	private static String format(String format, Object... args) {
		// For example, format("50%") with no args returns "50%" unchanged, whereas String.format
		// would throw on the trailing %.
		return args.length == 0 ? format : String.format(format, args);
	}
}
