/*
 * Singleton executor that runs each Runnable on a cached thread pool. Idle threads are reused and
 * new ones are made on demand, as daemon threads named Background-1, Background-2 and so on.
 */
package edu.mirorio.cherrytraining.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work off the UI thread.
 */
@Singleton
public class BackgroundExecutor implements Executor {
	private final ExecutorService _executor = Executors.newCachedThreadPool(ThreadUtils.getNamedThreadFactory("Background"));

	@Inject
	public BackgroundExecutor() {
	}

	@Override
	public void execute(Runnable runnable) {
		_executor.execute(runnable);
	}
}
