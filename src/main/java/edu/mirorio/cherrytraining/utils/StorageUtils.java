package edu.mirorio.cherrytraining.utils;

import android.content.Context;

import edu.mirorio.cherrytraining.signal.Signal;
import edu.mirorio.cherrytraining.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StorageUtils {
	private final Context _context;
	private final SignalFactory.SignalImpl<Void> _storageChangedSignal;

	@Inject
	public StorageUtils(Context context, SignalFactory signalFactory) {
		_context = context;
		_storageChangedSignal = signalFactory.createSignal();
	}

	public StorageLocation getLocation(String volumeId) {
		return "internal".equals(volumeId) ? new StorageLocation(_context.getFilesDir()) : null;
	}

	public Signal<Void> getStorageChangedSignal() {
		return _storageChangedSignal;
	}
}
