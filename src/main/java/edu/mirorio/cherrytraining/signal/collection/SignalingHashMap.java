/*
 * Extends HashMap with two signals. The add signal sends the values written by put and putAll; the
 * remove signal sends the values taken out by remove and removeAll. Both signals come from the
 * statically injected SignalFactory inside field initializers, so that injection must happen
 * before any instance is built.
 */
package edu.mirorio.cherrytraining.signal.collection;

import edu.mirorio.cherrytraining.signal.Signal;
import edu.mirorio.cherrytraining.signal.SignalFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SignalingHashMap<K, V> extends HashMap<K, V> implements SignalingMap<K, V> {
	@Inject
	static SignalFactory _signalFactory;

	/**
	 * Field initializers run during construction; with _signalFactory still null this throws a
	 * NullPointerException.
	 */
	private final SignalFactory.SignalImpl<List<V>> _addSignal = _signalFactory.createSignal();
	private final SignalFactory.SignalImpl<List<V>> _removeSignal = _signalFactory.createSignal();

	@Override
	public Signal<List<V>> getAddSignal() {
		return _addSignal;
	}

	@Override
	public Signal<List<V>> getRemoveSignal() {
		return _removeSignal;
	}

	@Override
	public V put(K key, V value) {
		V result = super.put(key, value);
		// Sends the new value even when it replaces an existing entry; the replaced value is not
		// sent on the remove signal.
		_addSignal.dispatch(Collections.singletonList(value));
		return result;
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		super.putAll(map);
		// An empty argument map sends nothing.
		if (!map.isEmpty()) {
			_addSignal.dispatch(new ArrayList<V>(map.values()));
		}
	}

	@Override
	public V remove(Object key) {
		// Checked first because remove returns null both for a missing key and for a key mapped to
		// null; only a key that was present sends, even when its value is null.
		boolean present = containsKey(key);
		V result = super.remove(key);
		if (present) {
			_removeSignal.dispatch(Collections.singletonList(result));
		}
		return result;
	}

	/**
	 * Removes the keys and dispatches the values that were really there.
	 */
	public void removeAll(Collection<K> keys) {
		List<V> removed = new ArrayList<V>();
		for (K key : keys) {
			// Missing keys are skipped; a key listed twice is removed once, since the second
			// containsKey is false.
			if (containsKey(key)) {
				removed.add(super.remove(key));
			}
		}
		// All removals go out in one list, for example [a, b] for two present keys; nothing is
		// sent when none were present.
		if (!removed.isEmpty()) {
			_removeSignal.dispatch(removed);
		}
	}

	@Override
	public HashMap<K, V> clone() {
		// The copy is a plain HashMap, so handlers on this map's signals do not follow it.
		return new HashMap<K, V>(this);
	}
}
