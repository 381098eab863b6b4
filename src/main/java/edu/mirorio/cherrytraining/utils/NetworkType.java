package edu.mirorio.cherrytraining.utils;

import android.net.NetworkInfo;

public enum NetworkType {
	UNKNOWN;

	public static NetworkType getNetworkType(NetworkInfo networkInfo) {
		return UNKNOWN;
	}
}
