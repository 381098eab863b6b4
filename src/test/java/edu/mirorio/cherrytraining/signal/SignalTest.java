/*
 * Checks how signals dispatch to their handlers and how SignalingHashMap reports changes. The
 * dispatch test records each call as handler name plus value, so the expected list shows both the
 * order and which handlers ran on each dispatch. The map test collects every added and removed
 * list and checks what clone returns.
 */
package edu.mirorio.cherrytraining.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.mirorio.cherrytraining.signal.collection.SignalingHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignalTest {
	private final List<String> _calls = new ArrayList<String>();

	private Signal.Handler<String> record(final String name) {
		return new Signal.Handler<String>() {
			@Override
			public void onDispatch(String value) {
				_calls.add(name + value);
			}
		};
	}

	@Test
	public void dispatchRules() {
		final SignalFactory.SignalImpl<String> signal = new SignalFactory().createSignal();
		final Signal.Handler<String> later = record("later");
		signal.add(record("a"));
		// addOnce handlers run on the first dispatch only.
		signal.addOnce(record("once"));
		signal.add(new Signal.Handler<String>() {
			@Override
			public void onDispatch(String value) {
				_calls.add("self" + value);
				// Removes itself and a later handler during the first dispatch; later is skipped
				// even then, because it is removed before its turn comes.
				signal.remove(this);
				signal.remove(later);
			}
		});
		signal.add(later);
		// Removing a handler that was never added, or null, is ignored.
		signal.remove(record("never"));
		signal.remove(null);

		signal.dispatch("1");
		signal.dispatch("2");

		// First dispatch: a, once, self, with later already removed; second dispatch: only a is
		// left.
		assertEquals(Arrays.asList("a1", "once1", "self1", "a2"), _calls);
	}

	@Test
	public void mapSignalsAddedAndRemovedValues() {
		SignalingHashMap<String, String> map = new SignalingHashMap<String, String>();
		final List<List<String>> added = new ArrayList<List<String>>();
		final List<List<String>> removed = new ArrayList<List<String>>();
		map.getAddSignal().add(new Signal.Handler<List<String>>() {
			@Override
			public void onDispatch(List<String> values) {
				added.add(values);
			}
		});
		map.getRemoveSignal().add(new Signal.Handler<List<String>>() {
			@Override
			public void onDispatch(List<String> values) {
				removed.add(values);
			}
		});
		Map<String, String> more = new HashMap<String, String>();
		more.put("b", "B");
		more.put("c", "C");

		map.put("a", "A");
		map.putAll(more);
		// Removing an absent key signals nothing; removeAll signals only the values it actually
		// removed, here B.
		map.remove("x");
		map.remove("a");
		map.removeAll(Arrays.asList("b", "x"));
		Map<String, String> copy = map.clone();
		map.put("d", "D");

		// putAll signals all of its values in one list, in the order of more.values(); only the
		// first two add signals are checked.
		assertEquals(Arrays.asList(Arrays.asList("A"), new ArrayList<String>(more.values())), added.subList(0, 2));
		assertEquals(Arrays.asList(Arrays.asList("A"), Arrays.asList("B")), removed);
		// clone returns a plain HashMap snapshot that holds c but not the later d.
		assertEquals(HashMap.class, copy.getClass());
		assertTrue(copy.containsKey("c") && !copy.containsKey("d"));
	}
}
