/*
 * Holds screen and layout measurements for other code to fill and read; every field has a setter
 * and all but id have a getter.
 */
package com.jalsatro;

/**
 * Screen metrics, one row of table dimension. Setters store values unchecked.
 */
public class GameSettings {

	/**
	 * An int rather than a boolean, so getTablet returns whatever number setTablet stored, or 0 if
	 * it was never set.
	 */
	private int tablet;
	private int id;
	private int screenHeight;
	private int screenDpi;
	/**
	 * Nothing here keeps any value in range.
	 */
	private int statusBarHeight;
	private int actionBarHeight;
	private int squareSize;
	private int margin;
	private int contentHeight;
	/**
	 * The only float field; the other measurements are ints, and every field reads as zero until
	 * its setter runs.
	 */
	private float scale;
	private int screenWidth;
	
	public int getScreenWidth() {
		return screenWidth;
	}
	
	public void setScale(float scale) {
		this.scale = scale;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public int getScreenHeight() {
		return screenHeight;
	}
	
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
	
	public int getScreenDpi() {
		return screenDpi;
	}
	
	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}
	
	public int getStatusBarHeight() {
		return statusBarHeight;
	}
	
	public void setScreenDpi(int screenDpi) {
		this.screenDpi = screenDpi;
	}
	
	public int getActionBarHeight() {
		return actionBarHeight;
	}
	
	/**
	 * Parameter names differ from the fields here and in setActionBarHeight, setSquareSize and
	 * setMargin, but each setter still writes only its own field.
	 */
	public void setStatusBarHeight(int height) {
		statusBarHeight = height;
	}
	
	public int getSquareSize() {
		return squareSize;
	}
	
	public void setActionBarHeight(int height) {
		actionBarHeight = height;
	}
	
	public int getMargin() {
		return margin;
	}
	
	public void setSquareSize(int size) {
		squareSize = size;
	}
	
	public int getContentHeight() {
		return contentHeight;
	}
	
	public void setMargin(int pixels) {
		margin = pixels;
	}
	
	public float getScale() {
		return scale;
	}
	
	public void setContentHeight(int contentHeight) {
		this.contentHeight = contentHeight;
	}

	public int getTablet() {
		return tablet;
	}

	public void setTablet(int tablet) {
		this.tablet = tablet;
	}
	
}
