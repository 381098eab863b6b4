/*
 * Tracks connectivity. The constructor registers a receiver for the connectivity broadcast. Each
 * broadcast re-reads the active network from the ConnectivityManager and sends it on the
 * network-changed signal. isOnline and getNetworkInfo read the same state on demand, so handlers
 * and direct callers see the same source.
 */
package edu.mirorio.cherrytraining.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import edu.mirorio.cherrytraining.signal.Signal;
import edu.mirorio.cherrytraining.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The network state; each connectivity broadcast dispatches the active network's info.
 */
@Singleton
public class NetworkUtils {
	private final ConnectivityManager _connectivityManager;
	private final SignalFactory.SignalImpl<NetworkInfo> _networkChangedSignal;

	@Inject
	public NetworkUtils(Context context, ConnectivityManager connectivityManager, SignalFactory signalFactory) {
		_connectivityManager = connectivityManager;
		_networkChangedSignal = signalFactory.createSignal();
		// Registered once per instance; as a singleton there is one receiver for the process.
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Sends the current active network rather than anything from the intent; this is
				// null when no network is active.
				_networkChangedSignal.dispatch(getNetworkInfo());
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public NetworkInfo getNetworkInfo() {
		return _connectivityManager.getActiveNetworkInfo();
	}

	public boolean isOnline() {
		NetworkInfo info = getNetworkInfo();
		// A null info means no active network, which counts as offline, as does a network that is
		// present but not connected.
		return info != null && info.isConnected();
	}

	public Signal<NetworkInfo> getNetworkChangedSignal() {
		return _networkChangedSignal;
	}
}
