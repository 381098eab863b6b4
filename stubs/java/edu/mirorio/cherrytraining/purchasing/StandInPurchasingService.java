// A stand-in for the billing store; it is not the real store. It charges nothing, so every
// purchase it answers is unpaid.
package edu.mirorio.cherrytraining.purchasing;

public class StandInPurchasingService implements PurchasingService {
	@Override
	public PurchaseResponse purchase(String sku) {
		return new PurchaseResponse(sku, false);
	}
}
