/*
 * Records one property change as a name with its old and new values, all fixed at construction.
 * createList wraps a single change in a new one-element list, the form that ContentImpl's changed
 * signal sends.
 */
package edu.mirorio.cherrytraining.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A change of one named property of a source.
 */
public class PropertyChange<T> {
	private final String _propertyName;
	private final Object _oldValue;
	private final Object _newValue;

	public PropertyChange(T source, String propertyName, Object oldValue, Object newValue) {
		_propertyName = propertyName;
		_oldValue = oldValue;
		_newValue = newValue;
	}

	/**
	 * The list is a fresh ArrayList, so a handler can modify it without touching any shared state.
	 */
	public static <T> List<PropertyChange<T>> createList(T source, String propertyName, Object oldValue, Object newValue) {
		List<PropertyChange<T>> result = new ArrayList<PropertyChange<T>>();
		result.add(new PropertyChange<T>(source, propertyName, oldValue, newValue));
		return result;
	}

	public String getPropertyName() {
		return _propertyName;
	}

	public Object getOldValue() {
		return _oldValue;
	}

	public Object getNewValue() {
		return _newValue;
	}
}
