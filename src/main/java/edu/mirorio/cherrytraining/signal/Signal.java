package edu.mirorio.cherrytraining.signal;

public interface Signal<T> {
	interface Handler<T> {
		void onDispatch(T value);
	}

	/**
	 * The handler gets every dispatch until it is removed.
	 */
	void add(Handler<T> handler);

	/**
	 * The handler gets the next dispatch only.
	 */
	void addOnce(Handler<T> handler);

	/**
	 * Removing a handler that was never added, or null, does nothing.
	 */
	void remove(Handler<T> handler);
}
