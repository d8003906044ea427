/*
 * Collects the scores of one round together with its total par, best score and hole count.
 */
package com.jalsatro;

import java.util.ArrayList;

public class RoundScores {

	private ArrayList scores = new ArrayList();
	private int totalPar;
	private int bestScore;
	private int holeCount;
	
	public int getHoleCount() {
		return holeCount;
	}
	
	public void setHoleCount(int holes) {
		holeCount = holes;
	}
	
	/**
	 * Appends rather than replaces, casting each element to Integer; a non-Integer element throws
	 * ClassCastException after the earlier ones were added.
	 */
	public void addScores(ArrayList scores) {
		for (int i = 0; i < scores.size(); i++) {
			this.scores.add((Integer) scores.get(i));
		}
	}
	
	public ArrayList getScores() {
		return scores;
	}
	
	public void setBestScore(int score) {
		bestScore = score;
	}
	
	public void setTotalPar(int par) {
		totalPar = par;
	}
	
}
