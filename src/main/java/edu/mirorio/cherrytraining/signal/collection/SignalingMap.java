package edu.mirorio.cherrytraining.signal.collection;

import edu.mirorio.cherrytraining.signal.Signal;

import java.util.List;
import java.util.Map;

/**
 * A map that dispatches the values added to it and removed from it.
 */
public interface SignalingMap<K, V> extends Map<K, V> {
	Signal<List<V>> getAddSignal();

	Signal<List<V>> getRemoveSignal();

	/**
	 * @return a plain copy of the map
	 */
	Map<K, V> clone();
}
