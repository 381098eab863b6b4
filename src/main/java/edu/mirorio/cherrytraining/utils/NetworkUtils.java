package edu.mirorio.cherrytraining.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import edu.mirorio.cherrytraining.signal.Signal;
import edu.mirorio.cherrytraining.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NetworkUtils {
	private final ConnectivityManager _connectivityManager;
	private final SignalFactory.SignalImpl<NetworkInfo> _networkChangedSignal;

	@Inject
	public NetworkUtils(ConnectivityManager connectivityManager, SignalFactory signalFactory) {
		_connectivityManager = connectivityManager;
		_networkChangedSignal = signalFactory.createSignal();
	}

	public NetworkInfo getNetworkInfo() {
		return _connectivityManager.getActiveNetworkInfo();
	}

	public boolean isOnline() {
		NetworkInfo info = getNetworkInfo();
		return info != null && info.isConnected();
	}

	public Signal<NetworkInfo> getNetworkChangedSignal() {
		return _networkChangedSignal;
	}
}
