package edu.mirorio.cherrytraining.purchasing;

/**
 * The billing store.
 */
public interface PurchasingService {
	/**
	 * Buys the sku and answers whether it was paid.
	 */
	PurchaseResponse purchase(String sku);

	class PurchaseResponse {
		private final String _sku;
		private final boolean _paid;

		public PurchaseResponse(String sku, boolean paid) {
			_sku = sku;
			_paid = paid;
		}

		public String getSku() {
			return _sku;
		}

		public boolean isPaid() {
			return _paid;
		}
	}
}
