// Plain stand-in for the phone store's in-app billing service: there is no real store here. It
// answers unpaid: setup succeeds, the inventory owns nothing and a purchase fails.
package com.jalsatro.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Talks to no store. Each answer is posted to the main thread, as the store's answers arrive. The
 * key is neither kept nor checked. Only a test's own call to holdForTest makes it own a purchase.
 */
public class BillingHelper {

	private static Purchase held;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public BillingHelper(Context context, String base64Key) {
	}

	/**
	 * For tests only: the next inventory owns this purchase (null owns nothing again).
	 */
	public static void holdForTest(Purchase purchase) {
		held = purchase;
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(final OnSetupFinishedListener listener) {
		mainHandler.post(() -> listener.onSetupFinished(new BillingResult(true, "Setup successful")));
	}

	public void queryInventory(final QueryFinishedListener listener) {
		final Inventory inventory = new Inventory(held);
		mainHandler.post(() -> listener.onQueryFinished(new BillingResult(true, "Inventory refreshed"), inventory));
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			final PurchaseFinishedListener listener, String payload) {
		mainHandler.post(() -> listener.onPurchaseFinished(new BillingResult(false, "No store to buy " + sku + " from"), null));
	}

	/**
	 * No purchase flow is ever started, so no result is this helper's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/**
	 * Consuming a held purchase succeeds and it is no longer owned.
	 */
	public void consumeAsync(final Purchase purchase, final ConsumeFinishedListener listener) {
		if (purchase == held) {
			held = null;
		}
		mainHandler.post(() -> listener.onConsumeFinished(purchase, new BillingResult(true, "Consumed")));
	}

	public void dispose() {
	}
}
