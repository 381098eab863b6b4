/*
 * Holds the library of folios and subscriptions, each loaded once from the database into signaling
 * maps on first access, and tracks the operations currently running. Changes need a
 * ModificationKey. registerOperation hands the current key to the one state-changing operation
 * allowed at a time, and operationComplete replaces the key when that operation ends. update,
 * signIn, signOut and subscribe each start an operation only while no state-changing operation is
 * active. Changes to the current operation, subscription status and sign-in state are dispatched
 * as PropertyChange lists on the changed signal. Map updates run under the instance lock, and each
 * first load is also serialized on its own AtomicBoolean.
 */
package edu.mirorio.cherrytraining.library.model;

import edu.mirorio.cherrytraining.auth.AuthenticationProvider;
import edu.mirorio.cherrytraining.configuration.SettingsService;
import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;
import edu.mirorio.cherrytraining.library.operation.LibraryUpdate;
import edu.mirorio.cherrytraining.library.operation.Operation;
import edu.mirorio.cherrytraining.library.operation.OperationFactory;
import edu.mirorio.cherrytraining.library.operation.OperationOwner;
import edu.mirorio.cherrytraining.library.operation.SignIn;
import edu.mirorio.cherrytraining.library.operation.SignOut;
import edu.mirorio.cherrytraining.library.operation.Subscribe;
import edu.mirorio.cherrytraining.model.Folio;
import edu.mirorio.cherrytraining.model.FolioFactory;
import edu.mirorio.cherrytraining.model.PropertyChange;
import edu.mirorio.cherrytraining.model.Subscription;
import edu.mirorio.cherrytraining.persistence.PersistenceManager;
import edu.mirorio.cherrytraining.purchasing.PurchasingService;
import edu.mirorio.cherrytraining.signal.Signal;
import edu.mirorio.cherrytraining.signal.SignalFactory;
import edu.mirorio.cherrytraining.signal.collection.SignalingHashMap;
import edu.mirorio.cherrytraining.signal.collection.SignalingMap;
import edu.mirorio.cherrytraining.utils.AssetUtils;
import edu.mirorio.cherrytraining.utils.ModificationKey;
import edu.mirorio.cherrytraining.utils.concurrent.BackgroundExecutor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LibraryModel implements OperationOwner {
	@Inject
	PersistenceManager _persistenceManager;

	@Inject
	OperationFactory _operationFactory;

	@Inject
	BackgroundExecutor _executor;

	@Inject
	SignalFactory _signalFactory;

	@Inject
	FolioFactory _folioFactory;

	@Inject
	AssetUtils _assetUtils;

	@Inject
	SettingsService _settingsService;

	/**
	 * Compared by identity in validateKey and swapped for a new one in operationComplete, so only
	 * the key handed to the current state-changing operation passes.
	 */
	protected ModificationKey _modificationKey = new ModificationKey();
	/**
	 * Every registered operation, state-changing or not, keyed by its id; entries are removed in
	 * operationComplete.
	 */
	protected final SignalingHashMap<String, Operation<?>> _currentOperations = new SignalingHashMap<String, Operation<?>>();
	/**
	 * Holds at most one operation: registerOperation throws if a second state-changing operation
	 * arrives while this is set.
	 */
	protected Operation<?> _currentStateChangingOperation = null;

	/**
	 * Flipped to true before the database read, so a failed read is never retried and the map
	 * stays as that attempt left it.
	 */
	private AtomicBoolean _haveLoadedFolios = new AtomicBoolean(false);
	protected AtomicBoolean _haveLoadedSubscriptions = new AtomicBoolean(false);

	private final SignalingHashMap<String, Folio> _folios = new SignalingHashMap<String, Folio>();
	private final SignalingHashMap<Subscription.SubscriptionHashKey, Subscription> _subscriptions = new SignalingHashMap<Subscription.SubscriptionHashKey, Subscription>();
	private String _serverLastModifiedDate = null;
	/**
	 * The first subscription found with no end date; its changed signal is watched so that setting
	 * an end date triggers a recheck.
	 */
	private Subscription _activeSubscription = null;

	private final SignalFactory.SignalImpl<List<PropertyChange<LibraryModel>>> _changedSignal;
	final AuthenticationProvider _authenticationProvider;

	@Inject
	public LibraryModel(SignalFactory signalFactory, AuthenticationProvider authenticationProvider) {
		// _changedSignal is final and must be set here; the authentication handler, already built
		// by the field initializers, dispatches on it.
		_changedSignal = signalFactory.createSignal();
		_authenticationProvider = authenticationProvider;
		_authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);
	}

	public SignalingMap<String, Folio> getFolios() {
		SignalingHashMap<String, Folio> result;
		// On a database error the map is returned as it currently stands, which may be empty.
		try {
			result = _getFolios();
		} catch (SQLException e) {
			DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
			result = _folios;
		}
		return result;
	}

	private SignalingHashMap<String, Folio> _getFolios() throws SQLException {
		// Nested locks: the flag's monitor stops two callers from both loading, and the instance
		// lock keeps the map from being changed while it fills.
		synchronized (_haveLoadedFolios) {
			if (!_haveLoadedFolios.getAndSet(true)) {
				synchronized (this) {
					try {
						for (Folio folio : Folio.getDao()) {
							// Keeps folios that should persist or that have an installed version
							// of 0 or more; any other folio is unpersisted instead of loaded.
							if (folio.shouldPersist() || folio.getInstalledVersion() > -1) {
								_folios.put(folio.getId(), folio);
							} else {
								folio.unpersist();
							}
						}
					} catch (SQLException e) {
						DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
					}
				}
			}
		}
		return _folios;
	}

	public SignalingMap<Subscription.SubscriptionHashKey, Subscription> getSubscriptions() {
		return _getSubscriptions();
	}

	private SignalingHashMap<Subscription.SubscriptionHashKey, Subscription> _getSubscriptions() {
		synchronized (_haveLoadedSubscriptions) {
			// The flag is set before loading, so neither a failed load nor isCurrentlySubscribed
			// triggers a second read.
			if (!_haveLoadedSubscriptions.getAndSet(true)) {
				try {
					synchronized (this) {
						for (Subscription subscription : Subscription.getDao()) {
							_subscriptions.put(subscription.getHashKey(), subscription);
						}
						// Runs with the flag already true and its monitor held (the lock is
						// re-entrant), so the nested _getSubscriptions call returns the map
						// without reloading.
						refreshIsCurrentlySubscribed();
					}
				} catch (SQLException e) {
					DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
				}
			}
			return _subscriptions;
		}
	}

	public Signal<List<PropertyChange<LibraryModel>>> getChangedSignal() {
		return _changedSignal;
	}

	public void addFolios(ModificationKey key, List<Folio> folios) {
		// A wrong or outdated key throws before the map is touched. The folios are gathered into a
		// plain map first, so the lock covers a single putAll, and when ids repeat the later folio
		// wins.
		if (validateKey(key)) {
			try {
				Map<String, Folio> insertFolios = new HashMap<String, Folio>();
				for (Folio folio : folios) {
					insertFolios.put(folio.getId(), folio);
				}
				// The local variable shadows the field. Loading first puts the stored folios in
				// the map before new folios overwrite entries with the same id.
				SignalingHashMap<String, Folio> _folios = _getFolios();
				synchronized (this) {
					_folios.putAll(insertFolios);
				}
			} catch (SQLException e) {
				DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
			}
		} else {
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
		}
	}

	public void removeFolios(ModificationKey key, List<Folio> folios) {
		boolean validated = validateKey(key);
		if (!validated) {
			// Without the model's key, every folio must accept the key
			for (Folio folio : folios) {
				// The loop stops at the first folio that rejects the key. With an empty list,
				// validated stays false and the method throws.
				validated = folio.validateKey(key);
				if (!validated) {
					break;
				}
			}
		}
		if (validated) {
			try {
				List<String> removeFolios = new ArrayList<String>();
				for (Folio folio : folios) {
					removeFolios.add(folio.getId());
				}
				SignalingHashMap<String, Folio> _folios = _getFolios();
				synchronized (this) {
					_folios.removeAll(removeFolios);
				}
			} catch (SQLException e) {
				DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
			}
		} else {
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
		}
	}

	public void addSubscriptions(ModificationKey key, List<Subscription> subscriptions) {
		// Batched like addFolios but keyed by hash key; the refresh under the lock recomputes the
		// active subscription after the insert.
		if (validateKey(key)) {
			Map<Subscription.SubscriptionHashKey, Subscription> insertSubscriptions = new HashMap<Subscription.SubscriptionHashKey, Subscription>();
			for (Subscription subscription : subscriptions) {
				insertSubscriptions.put(subscription.getHashKey(), subscription);
			}
			SignalingHashMap<Subscription.SubscriptionHashKey, Subscription> _subscriptions = _getSubscriptions();
			synchronized (this) {
				_subscriptions.putAll(insertSubscriptions);
				refreshIsCurrentlySubscribed();
			}
		} else {
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
		}
	}

	public void removeSubscriptions(ModificationKey key, List<Subscription> subscriptions) {
		if (validateKey(key)) {
			List<Subscription.SubscriptionHashKey> removeIds = new ArrayList<Subscription.SubscriptionHashKey>();
			for (Subscription subscription : subscriptions) {
				removeIds.add(subscription.getHashKey());
			}
			SignalingHashMap<Subscription.SubscriptionHashKey, Subscription> _subscriptions = _getSubscriptions();
			synchronized (this) {
				// Removal can drop the active subscription; the refresh then clears it and reports
				// isCurrentlySubscribed going from true to false.
				_subscriptions.removeAll(removeIds);
				refreshIsCurrentlySubscribed();
			}
		} else {
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
		}
	}

	public LibraryUpdate update() {
		LibraryUpdate result = null;
		// Returns null when a state-changing operation is already running or start throws, so
		// callers must check the result.
		if (getCurrentStateChangingOperation() == null) {
			result = _operationFactory.createUpdate(this);
			try {
				result.start(_executor);
			} catch (Operation.DoubleStartException e) {
				DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
				result = null;
			}
		}
		return result;
	}

	public SignIn signIn(String username, String password) {
		SignIn result = null;
		if (getCurrentStateChangingOperation() == null) {
			result = _operationFactory.createSignIn(username, password, null);
			try {
				result.start(_executor);
			} catch (Operation.DoubleStartException e) {
				DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
				result = null;
			}
		}
		return result;
	}

	public SignOut signOut() {
		SignOut result = null;
		Operation<?> op = getCurrentStateChangingOperation();
		// Only a running LibraryUpdate gives way to sign-out. With any other state-changing
		// operation, nothing happens and null is returned. When an update is cancelled, null is
		// also returned even though a sign-out follows.
		if (op == null) {
			result = _signOut();
		} else if (op instanceof LibraryUpdate) {
			LibraryUpdate update = (LibraryUpdate) op;
			// The handler is registered before cancel so the removal is not missed, even if cancel
			// fires the removed signal at once.
			update.getRemovedSignal().addOnce(_chainedSignOutHandler);
			op.cancel();
		}
		return result;
	}

	private SignOut _signOut() {
		SignOut result = null;
		// Checked again because the chained handler calls this after the update ends; if another
		// state-changing operation has started by then, no sign-out happens.
		if (getCurrentStateChangingOperation() == null) {
			result = _operationFactory.createSignOut();
			try {
				result.start(_executor);
			} catch (Operation.DoubleStartException e) {
				DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
				result = null;
			}
		}
		return result;
	}

	public Subscribe subscribe(String sku, PurchasingService.PurchaseResponse purchaseResponse) {
		Subscribe subscribe = null;
		if (getCurrentStateChangingOperation() == null) {
			subscribe = _operationFactory.createSubscribe(this, sku, purchaseResponse);
			try {
				subscribe.start(_executor);
			} catch (Operation.DoubleStartException e) {
				// Unlike the other starters, subscribe keeps and returns the operation even when
				// start throws.
				DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
			}
		}
		return subscribe;
	}

	public synchronized boolean validateKey(ModificationKey key) {
		// Identity, not equals: a key is valid only if it is this exact object.
		return key == _modificationKey;
	}

	public synchronized Operation<?> getCurrentStateChangingOperation() {
		return _currentStateChangingOperation;
	}

	@Override
	public synchronized void registerOperation(Operation<?> operation) {
		List<PropertyChange<LibraryModel>> changes = null;
		// Only state-changing operations receive the key; other operations are tracked without
		// one.
		if (operation.isStateChanging()) {
			if (_currentStateChangingOperation == null) {
				_currentStateChangingOperation = operation;
				operation.provideKey(_modificationKey);
				changes = PropertyChange.createList(this, "currentStateChangingOperation", null, _currentStateChangingOperation);
			} else {
				throw new IllegalArgumentException("Cannot add a StateChanging Operation when one already exists");
			}
		}
		_currentOperations.put(operation.getId(), operation);
		if (changes != null) {
			// Runs while the method still holds the instance lock, so listeners execute under it.
			_changedSignal.dispatch(changes);
		}
	}

	@Override
	public synchronized void operationComplete(Operation<?> operation) {
		_currentOperations.remove(operation.getId());
		if (_currentStateChangingOperation == operation) {
			_currentStateChangingOperation = null;
			// A fresh key makes the finished operation's key fail validateKey, so later writes
			// with it throw IllegalArgumentException.
			_modificationKey = new ModificationKey();
			List<PropertyChange<LibraryModel>> changes = PropertyChange.createList(this, "currentStateChangingOperation", operation, null);
			_changedSignal.dispatch(changes);
		}
	}

	public synchronized String getServerLastModifiedDate() {
		return _serverLastModifiedDate;
	}

	public void setServerLastModifiedDate(ModificationKey key, String serverLastModifiedDate) {
		if (validateKey(key)) {
			synchronized (this) {
				_serverLastModifiedDate = serverLastModifiedDate;
			}
		} else {
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
		}
	}

	public boolean isSignedIn() {
		return _authenticationProvider.isAuthenticated();
	}

	public boolean isCurrentlySubscribed() {
		// Forces the first load so the answer reflects the stored subscriptions.
		if (!_haveLoadedSubscriptions.get()) {
			_getSubscriptions();
		}
		return _activeSubscription != null;
	}

	private void refreshIsCurrentlySubscribed() {
		SignalingHashMap<Subscription.SubscriptionHashKey, Subscription> _subscriptions = _getSubscriptions();
		boolean hasActiveSubscription = false;
		boolean changed = false;
		synchronized (this) {
			// Takes the first subscription in map iteration order whose end date is null; with
			// several open subscriptions, that order decides which one becomes active.
			for (Subscription subscription : _subscriptions.values()) {
				if (subscription.getEndDate() == null) {
					hasActiveSubscription = true;
					if (_activeSubscription != subscription) {
						if (_activeSubscription != null) {
							_activeSubscription.getChangedSignal().remove(_subscriptionChangedHandler);
						}
						changed = true;
						_activeSubscription = subscription;
						_activeSubscription.getChangedSignal().add(_subscriptionChangedHandler);
					}
					break;
				}
			}
			// For example, once the active subscription gets an end date the loop finds none, so
			// it is cleared and the dispatch reports true to false.
			if (!hasActiveSubscription && _activeSubscription != null) {
				_activeSubscription = null;
				changed = true;
			}
		}
		if (changed) {
			// Old and new values are derived from hasActiveSubscription, so a switch from one open
			// subscription to another is reported as false to true.
			_changedSignal.dispatch(PropertyChange.createList(this, "isCurrentlySubscribed", !hasActiveSubscription, hasActiveSubscription));
		}
	}

	public void persist() {
		// Subscriptions are written before folios; an SQLException at any step ends the remaining
		// writes and is only logged.
		try {
			for (Subscription subscription : _getSubscriptions().values()) {
				subscription.persist();
			}

			for (Folio folio : _getFolios().values()) {
				folio.persist();
			}
		} catch (SQLException e) {
			DpsLog.e(DpsLogCategory.DATABASE, e, "Error when trying to persist LibraryModel state to database");
		}
	}

	/**
	 * Runs once when the cancelled update's removed signal fires, then attempts the sign-out that
	 * signOut put off.
	 */
	private final Signal.Handler<Operation<Void>> _chainedSignOutHandler = new Signal.Handler<Operation<Void>>() {
		@Override
		public void onDispatch(Operation<Void> params) {
			_signOut();
		}
	};

	private final Signal.Handler<List<PropertyChange<Subscription>>> _subscriptionChangedHandler = new Signal.Handler<List<PropertyChange<Subscription>>>() {
		@Override
		public void onDispatch(List<PropertyChange<Subscription>> changes) {
			for (PropertyChange<Subscription> change : changes) {
				// Only an endDate change can alter whether a subscription counts as active, so
				// other properties are ignored.
				if (change.getPropertyName().equals("endDate")) {
					refreshIsCurrentlySubscribed();
				}
			}
		}
	};

	private final Signal.Handler<Boolean> _authenticationChangedHandler = new Signal.Handler<Boolean>() {
		@Override
		public void onDispatch(Boolean authenticated) {
			// The old value is taken as the opposite of the new one; for example, true is reported
			// as isSignedIn changing from false to true.
			_changedSignal.dispatch(PropertyChange.createList(LibraryModel.this, "isSignedIn", !authenticated, authenticated));
		}
	};
}
