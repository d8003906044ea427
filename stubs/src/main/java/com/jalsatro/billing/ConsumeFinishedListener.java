// Plain stand-in for the phone store's in-app billing service: there is no real store here. It
// answers unpaid: setup succeeds, the inventory owns nothing and a purchase fails.
package com.jalsatro.billing;

/**
 * Told of the end of a consume call.
 */
public interface ConsumeFinishedListener {

	void onConsumeFinished(Purchase purchase, BillingResult result);
}
