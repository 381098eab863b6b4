package edu.mirorio.cherrytraining.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import edu.mirorio.cherrytraining.signal.Signal;
import edu.mirorio.cherrytraining.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The storage locations by volume id; the storage-changed signal fires when media are mounted or
 * unmounted.
 */
@Singleton
public class StorageUtils {
	private final Context _context;
	private final SignalFactory.SignalImpl<Void> _storageChangedSignal;

	@Inject
	public StorageUtils(Context context, SignalFactory signalFactory) {
		_context = context;
		_storageChangedSignal = signalFactory.createSignal();

		IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addDataScheme("file");
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				_storageChangedSignal.dispatch(null);
			}
		}, filter);
	}

	/**
	 * @return "internal": the app's own storage; any other volume id: null
	 */
	public StorageLocation getLocation(String volumeId) {
		return "internal".equals(volumeId) ? new StorageLocation(_context.getFilesDir()) : null;
	}

	public Signal<Void> getStorageChangedSignal() {
		return _storageChangedSignal;
	}
}
