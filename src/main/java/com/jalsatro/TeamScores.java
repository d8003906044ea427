package com.jalsatro;

import java.util.ArrayList;

/**
 * Team result holder. Lists only grow, and the getters return the live lists, not copies.
 */
public class TeamScores {

	private int rank;
	private ArrayList<Integer> scores = new ArrayList<Integer>();
	private int totalScore;
	private ArrayList players = new ArrayList();
	private int bestScore;
	
	public int getRank() {
		return rank;
	}
	
	public void setBestScore(int score) {
		this.bestScore = score;
	}
	
	public void addScores(ArrayList scores) {
		for (int i = 0; i < scores.size(); i++) {
			// Every element must be an Integer, or this throws ClassCastException.
			this.scores.add((Integer) scores.get(i));
		}
	}
	
	public ArrayList<Integer> getScores() {
		return scores;
	}
	
	public void addPlayers(ArrayList players) {
		// Appends to the list. Duplicates and earlier entries are kept.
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
