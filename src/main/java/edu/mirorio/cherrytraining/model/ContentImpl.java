package edu.mirorio.cherrytraining.model;

import edu.mirorio.cherrytraining.signal.Signal;
import edu.mirorio.cherrytraining.signal.SignalFactory;
import edu.mirorio.cherrytraining.utils.ModificationKey;

import java.util.List;

/**
 * Base of the models. Setters take the ModificationKey the content was created with; any other
 * key is refused.
 */
public abstract class ContentImpl<T> {
	private ModificationKey modificationKey;

	private final SignalFactory.SignalImpl<List<PropertyChange<T>>> _changedSignal = new SignalFactory.SignalImpl<List<PropertyChange<T>>>();

	protected ContentImpl(ModificationKey key) {
		modificationKey = key;
	}

	public boolean validateKey(ModificationKey key) {
		return key == modificationKey;
	}

	public Signal<List<PropertyChange<T>>> getChangedSignal() {
		return _changedSignal;
	}

	/**
	 * Gives this content the key of the content it belongs to.
	 */
	void shareKey(ContentImpl<?> owner) {
		modificationKey = owner.modificationKey;
	}

	protected void checkKey(ModificationKey key) {
		if (!validateKey(key)) {
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
		}
	}

	/**
	 * Dispatches the change when the value really changed.
	 */
	@SuppressWarnings("unchecked")
	protected void dispatchChange(String propertyName, Object oldValue, Object newValue) {
		if (oldValue == null ? newValue != null : !oldValue.equals(newValue)) {
			_changedSignal.dispatch(PropertyChange.createList((T) this, propertyName, oldValue, newValue));
		}
	}
}
