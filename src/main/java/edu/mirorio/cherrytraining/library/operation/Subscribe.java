package edu.mirorio.cherrytraining.library.operation;

import edu.mirorio.cherrytraining.library.model.LibraryModel;
import edu.mirorio.cherrytraining.model.Subscription;
import edu.mirorio.cherrytraining.purchasing.PurchasingService;

import java.util.Collections;
import java.util.Date;

/**
 * Records an active subscription to the sku from now when the purchase of the sku was paid;
 * otherwise it ends with a throwable and records nothing.
 */
public class Subscribe extends Operation<Void> {
	private final LibraryModel _libraryModel;
	private final String _sku;
	private final PurchasingService.PurchaseResponse _purchaseResponse;

	public Subscribe(LibraryModel libraryModel, String sku, PurchasingService.PurchaseResponse purchaseResponse) {
		super(libraryModel, true);
		_libraryModel = libraryModel;
		_sku = sku;
		_purchaseResponse = purchaseResponse;
	}

	@Override
	protected void work() throws Exception {
		if (!_purchaseResponse.isPaid() || !_sku.equals(_purchaseResponse.getSku())) {
			throw new IllegalStateException("The purchase of " + _sku + " was not paid");
		}
		Subscription subscription = new Subscription(_modificationKey, _sku, new Date(), null);
		_libraryModel.addSubscriptions(_modificationKey, Collections.singletonList(subscription));
	}
}
