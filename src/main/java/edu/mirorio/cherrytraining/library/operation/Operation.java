package edu.mirorio.cherrytraining.library.operation;

import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;
import edu.mirorio.cherrytraining.signal.Signal;
import edu.mirorio.cherrytraining.signal.SignalFactory;
import edu.mirorio.cherrytraining.utils.ModificationKey;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A piece of work run once on an executor. T is the type of its progress.
 * <p>
 * When it is started it registers with its owner, which hands a state-changing operation the
 * ModificationKey. When its work ends it dispatches the work-done signal, tells its owner it is
 * complete and dispatches the removed signal.
 */
public abstract class Operation<T> {
	private static final AtomicLong _nextId = new AtomicLong();

	private final String _id = getClass().getSimpleName() + "-" + _nextId.incrementAndGet();
	private final OperationOwner _owner;
	private final boolean _stateChanging;
	private final SignalFactory.SignalImpl<Operation<T>> _workDoneSignal = new SignalFactory.SignalImpl<Operation<T>>();
	private final SignalFactory.SignalImpl<Operation<T>> _removedSignal = new SignalFactory.SignalImpl<Operation<T>>();

	private boolean _started = false;
	private volatile boolean _cancelled = false;
	private volatile Throwable _throwable = null;
	protected ModificationKey _modificationKey = null;

	protected Operation(OperationOwner owner, boolean stateChanging) {
		_owner = owner;
		_stateChanging = stateChanging;
	}

	/**
	 * The work. It calls checkCancelled() between its steps.
	 */
	protected abstract void work() throws Exception;

	public void start(Executor executor) throws DoubleStartException {
		synchronized (this) {
			if (_started) {
				throw new DoubleStartException();
			}
			_started = true;
		}
		if (_owner != null) {
			_owner.registerOperation(this);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					checkCancelled();
					work();
				} catch (CancelledException e) {
					DpsLog.d(DpsLogCategory.OPERATION, "%s cancelled", _id);
				} catch (Throwable t) {
					DpsLog.w(DpsLogCategory.OPERATION, t, "%s failed", _id);
					_throwable = t;
				}
				_workDoneSignal.dispatch(Operation.this);
				if (_owner != null) {
					_owner.operationComplete(Operation.this);
				}
				_removedSignal.dispatch(Operation.this);
			}
		});
	}

	/**
	 * Stops the work at its next step; the operation still completes.
	 */
	public void cancel() {
		_cancelled = true;
	}

	public boolean isCancelled() {
		return _cancelled;
	}

	protected void checkCancelled() throws CancelledException {
		if (_cancelled) {
			throw new CancelledException();
		}
	}

	/**
	 * @return what the work threw, or null
	 */
	public Throwable getThrowable() {
		return _throwable;
	}

	public Signal<Operation<T>> getWorkDoneSignal() {
		return _workDoneSignal;
	}

	public Signal<Operation<T>> getRemovedSignal() {
		return _removedSignal;
	}

	public String getId() {
		return _id;
	}

	public boolean isStateChanging() {
		return _stateChanging;
	}

	public void provideKey(ModificationKey key) {
		_modificationKey = key;
	}

	public static class DoubleStartException extends Exception {
		public DoubleStartException() {
			super("The operation was already started");
		}
	}

	protected static class CancelledException extends Exception {
	}
}
