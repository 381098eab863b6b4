package edu.mirorio.cherrytraining.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of a network connection; UNKNOWN for no network or any other kind.
 */
public enum NetworkType {
	WIFI, MOBILE, UNKNOWN;

	public static NetworkType getNetworkType(NetworkInfo networkInfo) {
		if (networkInfo != null) {
			switch (networkInfo.getType()) {
				case ConnectivityManager.TYPE_WIFI:
					return WIFI;
				case ConnectivityManager.TYPE_MOBILE:
					return MOBILE;
			}
		}
		return UNKNOWN;
	}
}
