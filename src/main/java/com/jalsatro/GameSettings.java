package com.jalsatro;

/**
 * Plain game settings holder. Setters store values unchecked.
 */
public class GameSettings {

	private int mode;
	private int holes;
	private int strokes;
	private int pars;
	/**
	 * Nothing here keeps minStrokes at or below maxStrokes, or keeps any value in range.
	 */
	private int minStrokes;
	private int maxStrokes;
	private int timeLimit;
	private int delay;
	private int volume;
	/**
	 * The only non-integer setting. Everything else is stored as int.
	 */
	private float ratio;
	private int players;
	
	public int getPlayers() {
		return players;
	}
	
	public void setRatio(float ratio) {
		this.ratio = ratio;
	}
	
	public void setHoles(int holes) {
		this.holes = holes;
	}
	
	public int getStrokes() {
		return strokes;
	}
	
	public void setPlayers(int players) {
		this.players = players;
	}
	
	public int getPars() {
		return pars;
	}
	
	public void setStrokes(int strokes) {
		this.strokes = strokes;
	}
	
	public int getMinStrokes() {
		return minStrokes;
	}
	
	public void setPars(int pars) {
		this.pars = pars;
	}
	
	public int getMaxStrokes() {
		return maxStrokes;
	}
	
	public void setMinStrokes(int strokes) {
		minStrokes = strokes;
	}
	
	public int getTimeLimit() {
		return timeLimit;
	}
	
	public void setMaxStrokes(int strokes) {
		maxStrokes = strokes;
	}
	
	public int getDelay() {
		return delay;
	}
	
	public void setTimeLimit(int time) {
		timeLimit = time;
	}
	
	public int getVolume() {
		return volume;
	}
	
	public void setDelay(int delaySeconds) {
		delay = delaySeconds;
	}
	
	public float getRatio() {
		return ratio;
	}
	
	public void setVolume(int volume) {
		this.volume = volume;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
	
}
