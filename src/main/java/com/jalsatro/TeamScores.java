/*
 * Data holder for one team's result: rank, team numbers, players, total score and best score.
 */
package com.jalsatro;

import java.util.ArrayList;

public class TeamScores {

	private int rank;
	private ArrayList<Integer> teamNumbers = new ArrayList<Integer>();
	private int totalScore;
	private ArrayList players = new ArrayList();
	private int bestScore;
	
	public int getRank() {
		return rank;
	}
	
	public void setBestScore(int score) {
		this.bestScore = score;
	}
	
	/**
	 * Appends each element cast to Integer, so repeated calls accumulate numbers; a non-Integer
	 * element throws ClassCastException.
	 */
	public void addTeamNumbers(ArrayList teamNumbers) {
		for (int i = 0; i < teamNumbers.size(); i++) {
			this.teamNumbers.add((Integer) teamNumbers.get(i));
		}
	}
	
	public ArrayList<Integer> getTeamNumbers() {
		return teamNumbers;
	}
	
	/**
	 * addAll keeps the given list's order, and adds nothing for an empty list.
	 */
	public void addPlayers(ArrayList players) {
		this.players.addAll(players);
	}
	
	public void setTotalScore(int total) {
		totalScore = total;
	}

	public ArrayList getPlayers() {
		return players;
	}

	public void setRank(int rank) {
		this.rank = rank;		
	}

}
