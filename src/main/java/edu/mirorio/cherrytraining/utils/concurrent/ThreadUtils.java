package edu.mirorio.cherrytraining.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadUtils {
	private final Handler _uiHandler = new Handler(Looper.getMainLooper());

	@Inject
	public ThreadUtils() {
	}

	/**
	 * Runs at once when called on the UI thread, otherwise posts to it.
	 */
	public void runOnUiThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			_uiHandler.post(runnable);
		}
	}

	/**
	 * Posts to the UI thread after delayMillis, or ahead of everything queued when atFront is set.
	 */
	public void postOnUiThread(Runnable runnable, int delayMillis, boolean atFront) {
		if (atFront) {
			_uiHandler.postAtFrontOfQueue(runnable);
		} else {
			_uiHandler.postDelayed(runnable, delayMillis);
		}
	}

	public static ThreadFactory getNamedThreadFactory(final String name) {
		return new ThreadFactory() {
			private final AtomicInteger _count = new AtomicInteger();

			@Override
			public Thread newThread(Runnable runnable) {
				Thread thread = new Thread(runnable, name + "-" + _count.incrementAndGet());
				thread.setDaemon(true);
				return thread;
			}
		};
	}
}
