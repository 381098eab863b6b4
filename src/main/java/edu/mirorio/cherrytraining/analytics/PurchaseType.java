package edu.mirorio.cherrytraining.analytics;

/**
 * The entitlement category of a purchase, as the library page names it.
 */
public enum PurchaseType {
	SINGLE, SUBSCRIPTION, FREE;

	/**
	 * @return the type named by the value, in any case, or null for any other value
	 */
	public static PurchaseType fromString(String value) {
		for (PurchaseType type : values()) {
			if (type.name().equalsIgnoreCase(value)) {
				return type;
			}
		}
		return null;
	}
}
