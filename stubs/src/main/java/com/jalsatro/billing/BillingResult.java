// Plain stand-in for the phone store's in-app billing service: there is no real store here. It
// answers unpaid: setup succeeds, the inventory owns nothing and a purchase fails.
package com.jalsatro.billing;

/**
 * Outcome of one call to the store, with a message for logs and error texts.
 */
public class BillingResult {

	private final boolean success;
	private final String message;

	BillingResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isFailure() {
		return !success;
	}

	@Override
	public String toString() {
		return message;
	}
}
