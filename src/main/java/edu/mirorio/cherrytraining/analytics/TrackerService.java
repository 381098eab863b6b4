/*
 * Turns analytics events into debug log lines. Both public methods pass every argument, each
 * paired with its name, to track. track writes the event type followed by name=value pairs under
 * the ANALYTICS category. The pairs travel in one flat array, with a name at each even index and
 * its value at the next odd index, so adding a variable means adding both entries in that order.
 * The service keeps no state and sends nothing anywhere but the log.
 */
package edu.mirorio.cherrytraining.analytics;

import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Records each analytics event in the log: its type and the variables that are set.
 */
@Singleton
public class TrackerService {
	@Inject
	public TrackerService() {
	}

	/**
	 * Logs a purchase event. purchaseType is printed through its toString, and a null type is
	 * skipped just like an empty string.
	 */
	public void trackFolioPurchaseExtra(TrackEventType eventType, PurchaseType purchaseType, String productId, String folioName,
			String folioManifestId, String purchasePrice, String currency, String transactionId, String screenId, String stackId,
			String stackTitle, String customVariable1, String customVariable2, String customVariable3, String customVariable4,
			String customVariable5, String customVariable6, String customVariable7, String customVariable8, String customVariable9,
			String customVariable10) {
		track(eventType, "purchaseType", purchaseType, "productId", productId, "folioName", folioName, "folioManifestId",
				folioManifestId, "purchasePrice", purchasePrice, "currency", currency, "transactionId", transactionId, "screenId",
				screenId, "stackId", stackId, "stackTitle", stackTitle, "customVariable1", customVariable1, "customVariable2",
				customVariable2, "customVariable3", customVariable3, "customVariable4", customVariable4, "customVariable5",
				customVariable5, "customVariable6", customVariable6, "customVariable7", customVariable7, "customVariable8",
				customVariable8, "customVariable9", customVariable9, "customVariable10", customVariable10);
	}

	/**
	 * Same as the purchase variant, but without purchase type, folio name, currency or transaction
	 * id.
	 */
	public void trackCustom(TrackEventType eventType, String productId, String folioManifestId, String purchasePrice, String screenId,
			String stackId, String stackTitle, String customVariable1, String customVariable2, String customVariable3,
			String customVariable4, String customVariable5, String customVariable6, String customVariable7, String customVariable8,
			String customVariable9, String customVariable10) {
		track(eventType, "productId", productId, "folioManifestId", folioManifestId, "purchasePrice", purchasePrice, "screenId",
				screenId, "stackId", stackId, "stackTitle", stackTitle, "customVariable1", customVariable1, "customVariable2",
				customVariable2, "customVariable3", customVariable3, "customVariable4", customVariable4, "customVariable5",
				customVariable5, "customVariable6", customVariable6, "customVariable7", customVariable7, "customVariable8",
				customVariable8, "customVariable9", customVariable9, "customVariable10", customVariable10);
	}

	/**
	 * Logs "TYPE name=value ..." with each name whose value is neither null nor empty.
	 */
	private void track(TrackEventType eventType, Object... namesAndValues) {
		StringBuilder variables = new StringBuilder();
		// Steps by two over name and value pairs, so the array must have an even length, or
		// reading index i + 1 for the last name throws.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			Object value = namesAndValues[i + 1];
			// Checking toString covers both null and empty values. For example, productId set to
			// "" and stackId set to "7" produce only " stackId=7".
			if (value != null && !value.toString().isEmpty()) {
				variables.append(' ').append(namesAndValues[i]).append('=').append(value);
			}
		}
		// With that example the line reads the event type's text followed by " stackId=7"; each
		// pair carries its own leading space. Two args are passed, so DpsLog applies
		// String.format.
		DpsLog.d(DpsLogCategory.ANALYTICS, "%s%s", eventType, variables);
	}
}
