/*
 * Singleton that creates one PurchasingService at construction and returns that same instance from
 * every getPurchasingService call.
 */
package edu.mirorio.cherrytraining.purchasing;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PurchasingServiceFactory {
	private final PurchasingService _purchasingService = new StandInPurchasingService();

	@Inject
	public PurchasingServiceFactory() {
	}

	public PurchasingService getPurchasingService() {
		return _purchasingService;
	}
}
