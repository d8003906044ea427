// Plain stand-in for the phone store's in-app billing service: there is no real store here. It
// answers unpaid: setup succeeds, the inventory owns nothing and a purchase fails.
package com.jalsatro.billing;

/**
 * One bought item as the store describes it. Only a test makes one.
 */
public class Purchase {

	private final String orderId;
	private final String packageName;
	private final String sku;
	private final long purchaseTime;
	private final int purchaseState;
	private final String developerPayload;
	private final String token;

	public Purchase(String orderId, String packageName, String sku, long purchaseTime, int purchaseState,
			String developerPayload, String token) {
		this.orderId = orderId;
		this.packageName = packageName;
		this.sku = sku;
		this.purchaseTime = purchaseTime;
		this.purchaseState = purchaseState;
		this.developerPayload = developerPayload;
		this.token = token;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSku() {
		return sku;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		return "Purchase " + orderId + " of " + sku;
	}
}
