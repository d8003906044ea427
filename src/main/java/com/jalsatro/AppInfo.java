package com.jalsatro;

/**
 * One order, a row of table commandes: the free order made at first launch or a purchased pack.
 * max, verifier, mode and genEpuisees are kept in their text form, as the table stores them; max
 * is the licence's player cap and verifiedId the device the order belongs to.
 */
public class AppInfo {

	private int id;
	private String orderId;
	private String packageName;
	private String sku;
	private long time;
	private int state;
	private String devPayLoad;
	private String max;
	private String verifier;
	private String mode;
	private String genEpuisees;
	private String verifiedId;

	public AppInfo() {
	}

	public AppInfo(String orderId, String packageName, String sku, long time, int state, String devPayLoad, int max, int verifier, int mode, int genEpuisees) {
		this.orderId = orderId;
		this.packageName = packageName;
		this.sku = sku;
		this.time = time;
		this.state = state;
		this.devPayLoad = devPayLoad;
		this.max = String.valueOf(max);
		this.verifier = String.valueOf(verifier);
		this.mode = String.valueOf(mode);
		this.genEpuisees = String.valueOf(genEpuisees);
	}

	/**
	 * The player cap of the licence: 16 for the free order, 20 to 100 for a pack.
	 */
	public int getMaxPlayers() {
		return Integer.parseInt(max);
	}

	/**
	 * True only when the given device id is the one stored with the order.
	 */
	public boolean isRegisteredDevice(String deviceId) {
		return deviceId != null && deviceId.equals(verifiedId);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getDevPayLoad() {
		return devPayLoad;
	}

	public void setDevPayLoad(String devPayLoad) {
		this.devPayLoad = devPayLoad;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getVerifier() {
		return verifier;
	}

	public void setVerifier(String verifier) {
		this.verifier = verifier;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getGenEpuisees() {
		return genEpuisees;
	}

	public void setGenEpuisees(String genEpuisees) {
		this.genEpuisees = genEpuisees;
	}

	/**
	 * gen_epuisees as a number: generations made beyond a table's permits.
	 */
	public int getCounter() {
		return Integer.parseInt(genEpuisees);
	}

	public void setCounter(int counter) {
		this.genEpuisees = String.valueOf(counter);
	}

	public String getVerifiedId() {
		return verifiedId;
	}

	public void setVerifiedId(String verifiedId) {
		this.verifiedId = verifiedId;
	}
}
