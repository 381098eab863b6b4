/*
 * Holds only a statically injected SignalFactory and declares no methods.
 */
package edu.mirorio.cherrytraining.signal.collection;

import edu.mirorio.cherrytraining.signal.SignalFactory;

import javax.inject.Inject;

public class SignalingArrayList {
	@Inject
	static SignalFactory _signalFactory;
}
