package edu.mirorio.cherrytraining.analytics;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TrackerService {
	@Inject
	public TrackerService() {
	}

	public void trackFolioPurchaseExtra(TrackEventType eventType, PurchaseType purchaseType, String productId, String folioName,
			String folioManifestId, String purchasePrice, String currency, String transactionId, String screenId, String stackId,
			String stackTitle, String customVariable1, String customVariable2, String customVariable3, String customVariable4,
			String customVariable5, String customVariable6, String customVariable7, String customVariable8, String customVariable9,
			String customVariable10) {
	}

	public void trackCustom(TrackEventType eventType, String productId, String folioManifestId, String purchasePrice, String screenId,
			String stackId, String stackTitle, String customVariable1, String customVariable2, String customVariable3,
			String customVariable4, String customVariable5, String customVariable6, String customVariable7, String customVariable8,
			String customVariable9, String customVariable10) {
	}
}
