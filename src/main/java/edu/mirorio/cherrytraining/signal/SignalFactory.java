package edu.mirorio.cherrytraining.signal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SignalFactory {
	@Inject
	public SignalFactory() {
	}

	public <T> SignalImpl<T> createSignal() {
		return new SignalImpl<T>();
	}

	public static class SignalImpl<T> implements Signal<T> {
		// Each handler maps to true when it was added once
		private final Map<Handler<T>, Boolean> _handlers = new LinkedHashMap<Handler<T>, Boolean>();

		@Override
		public synchronized void add(Handler<T> handler) {
			_handlers.put(handler, false);
		}

		@Override
		public synchronized void addOnce(Handler<T> handler) {
			_handlers.put(handler, true);
		}

		@Override
		public synchronized void remove(Handler<T> handler) {
			_handlers.remove(handler);
		}

		/**
		 * Calls each handler that is still added when its turn comes, so handlers may add or
		 * remove handlers, themselves included, while the dispatch runs.
		 */
		public void dispatch(T value) {
			List<Handler<T>> handlers;
			synchronized (this) {
				handlers = new ArrayList<Handler<T>>(_handlers.keySet());
			}
			for (Handler<T> handler : handlers) {
				boolean call;
				synchronized (this) {
					Boolean once = _handlers.get(handler);
					call = once != null;
					if (once == Boolean.TRUE) {
						_handlers.remove(handler);
					}
				}
				if (call) {
					handler.onDispatch(value);
				}
			}
		}
	}
}
