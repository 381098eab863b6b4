package edu.mirorio.cherrytraining.library.operation;

import edu.mirorio.cherrytraining.library.model.LibraryModel;
import edu.mirorio.cherrytraining.purchasing.PurchasingService;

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
	}
}
