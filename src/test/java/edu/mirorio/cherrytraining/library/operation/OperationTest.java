/*
 * Checks the Operation lifecycle against the application's own LibraryModel and
 * BackgroundExecutor. The Work subclass records each stage in _events: work() appends worked, and
 * the done and removed signals append done and removed. finish() waits on the removed latch, so
 * the assertions after it run only once the operation is fully over. A state-changing operation
 * becomes the model's current one and holds a key that the model accepts only while it runs. A
 * failed or cancelled operation still ends with done, then removed.
 */
package edu.mirorio.cherrytraining.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.mirorio.cherrytraining.MainApplication;
import edu.mirorio.cherrytraining.library.model.LibraryModel;
import edu.mirorio.cherrytraining.signal.Signal;
import edu.mirorio.cherrytraining.utils.concurrent.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OperationTest {
	private LibraryModel _model;
	private BackgroundExecutor _executor;
	private final List<String> _events = new ArrayList<String>();

	/**
	 * Records whether the model accepted its key during the work; fails when told to, and waits
	 * on the gate when it has one.
	 */
	class Work extends Operation<Void> {
		/**
		 * Counted down by the removed signal; finish() waits on it for at most five seconds and
		 * fails the test if it times out.
		 */
		final CountDownLatch removed = new CountDownLatch(1);
		/**
		 * When set, work() blocks on it, so the test can inspect the operation and call methods on
		 * it while it runs.
		 */
		CountDownLatch gate;
		boolean fail;
		boolean keyValid;

		Work(boolean stateChanging) {
			super(_model, stateChanging);
			getWorkDoneSignal().add(new Signal.Handler<Operation<Void>>() {
				@Override
				public void onDispatch(Operation<Void> operation) {
					_events.add("done");
				}
			});
			getRemovedSignal().add(new Signal.Handler<Operation<Void>>() {
				@Override
				public void onDispatch(Operation<Void> operation) {
					_events.add("removed");
					removed.countDown();
				}
			});
		}

		@Override
		protected void work() throws Exception {
			// Checked during the work, because the test later shows that the same key is refused
			// once the operation has ended.
			keyValid = _model.validateKey(_modificationKey);
			if (gate != null) {
				gate.await(5, TimeUnit.SECONDS);
			}
			// A cancel() made while work() is blocked on the gate stops it here, before worked is
			// recorded and without a throwable.
			checkCancelled();
			_events.add("worked");
			if (fail) {
				// The operation keeps this exception for getThrowable, and the done and removed
				// signals still follow it.
				throw new IllegalStateException("broken");
			}
		}

		void finish() throws Exception {
			assertTrue(removed.await(5, TimeUnit.SECONDS));
		}
	}

	@Before
	public void setUp() {
		_model = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
		_executor = MainApplication.getApplication().getApplicationGraph().get(BackgroundExecutor.class);
	}

	@Test
	public void stateChangingOperationGetsTheKeyAndCompletes() throws Exception {
		Work work = new Work(true);
		work.gate = new CountDownLatch(1);
		work.start(_executor);
		assertSame(work, _model.getCurrentStateChangingOperation());
		// update() returns null while this operation holds the model.
		assertNull(_model.update());
		try {
			// A second start throws DoubleStartException, even while the first run is still
			// blocked on the gate.
			work.start(_executor);
			fail();
		} catch (Operation.DoubleStartException e) {
			// expected
		}
		// Opening the gate lets work() finish; finish() then waits for the removed signal.
		work.gate.countDown();
		work.finish();

		assertTrue(work.keyValid);
		// Once the operation is over, its key is refused and the model has no current
		// state-changing operation.
		assertFalse(_model.validateKey(work._modificationKey));
		assertNull(_model.getCurrentStateChangingOperation());
		assertNull(work.getThrowable());
		// Signals fire in this order: work, then done, then removed.
		assertEquals("[worked, done, removed]", _events.toString());
	}

	@Test
	public void failingAndCancelledOperationsStillComplete() throws Exception {
		Work failing = new Work(false);
		failing.fail = true;
		failing.start(_executor);
		failing.finish();
		assertEquals("broken", failing.getThrowable().getMessage());

		Work cancelled = new Work(true);
		cancelled.gate = new CountDownLatch(1);
		cancelled.start(_executor);
		// Cancelled while work() waits on the gate; opening the gate lets it reach checkCancelled.
		cancelled.cancel();
		cancelled.gate.countDown();
		cancelled.finish();
		assertNull(cancelled.getThrowable());
		assertNull(_model.getCurrentStateChangingOperation());
		// The first done and removed pair belongs to the failing run, after its worked; the
		// cancelled run adds only done and removed.
		assertEquals("[worked, done, removed, done, removed]", _events.toString());
	}
}
