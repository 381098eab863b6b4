/*
 * Holds the process-wide access points. In onCreate it stores itself and the application context
 * in static fields, builds the Dagger graph from ApplicationModule and runs static injection, then
 * tracks the resumed activity through lifecycle callbacks. Other classes reach the graph through
 * getApplication().getApplicationGraph(), so no injection can happen before onCreate has run.
 */
package edu.mirorio.cherrytraining;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import dagger.ObjectGraph;

import edu.mirorio.cherrytraining.utils.Version;

/**
 * The application: builds the object graph, injects the static members and tracks the activity
 * in front.
 */
public class MainApplication extends Application {
	public static final Version VIEWER_VERSION = new Version(1, 0);

	/**
	 * These statics are assigned only in onCreate and the resume and pause callbacks, so each
	 * getter returns null until onCreate has run.
	 */
	private static MainApplication _application;
	private static Context _appContext;
	private static Activity _currentActivity;

	private ObjectGraph _applicationGraph;

	public static MainApplication getApplication() {
		return _application;
	}

	public static Context getAppContext() {
		return _appContext;
	}

	public static Activity getCurrentActivity() {
		return _currentActivity;
	}

	public ObjectGraph getApplicationGraph() {
		return _applicationGraph;
	}

	/**
	 * Gives back the graph's use of the database helper, so the helper closes with the application.
	 */
	@Override
	public void onTerminate() {
		OpenHelperManager.releaseHelper();
		super.onTerminate();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		_application = this;
		_appContext = getApplicationContext();
		_applicationGraph = ObjectGraph.create(new ApplicationModule(this));
		// Static injection runs once, right after the graph exists; static @Inject fields stay
		// null before this call.
		_applicationGraph.injectStatics();

		// Only resume and pause matter here; the other callbacks are required by the interface and
		// do nothing.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity activity) {
				_currentActivity = activity;
			}

			@Override
			public void onActivityPaused(Activity activity) {
				// Clears the field only when the paused activity is the recorded one, so pausing
				// some other activity leaves the record alone. Between a pause and the next
				// resume, getCurrentActivity returns null.
				if (_currentActivity == activity) {
					_currentActivity = null;
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle bundle) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}
}
