package edu.mirorio.cherrytraining.purchasing;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PurchasingServiceFactory {
	@Inject
	public PurchasingServiceFactory() {
	}

	public PurchasingService getPurchasingService() {
		return null;
	}
}
