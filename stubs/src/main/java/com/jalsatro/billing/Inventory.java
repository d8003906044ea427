// Plain stand-in for the phone store's in-app billing service: there is no real store here. It
// answers unpaid: setup succeeds, the inventory owns nothing and a purchase fails.
package com.jalsatro.billing;

/**
 * What the store says the user owns: nothing, unless a test made the helper hold a purchase.
 */
public class Inventory {

	private final Purchase owned;

	Inventory(Purchase owned) {
		this.owned = owned;
	}

	/**
	 * Null when the sku is not owned.
	 */
	public Purchase getPurchase(String sku) {
		return owned != null && owned.getSku().equals(sku) ? owned : null;
	}
}
