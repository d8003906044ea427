/*
 * A plain holder for a joueurs row that checks nothing: every number and text is stored as given,
 * so callers keep rules such as a teammate place within the team size.
 */
package com.jalsatro;

/**
 * One player, a row of table joueurs: numero is the player's number, noDepart the team (departure)
 * and noEquipier the player's place in that team.
 */
public class Player {

	/**
	 * Zero until set; when a player is modified, id and numero are copied from the selected
	 * player, so the same row is rewritten.
	 */
	private int id;
	private int numero;
	private int noDepart;
	private int noEquipier;
	/**
	 * The four text fields stay null until set.
	 */
	private String nom;
	private String prenom;
	private String telephone;
	private String email;

	public Player() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}

	public int getNoDepart() {
		return noDepart;
	}

	public void setNoDepart(int noDepart) {
		this.noDepart = noDepart;
	}

	public int getNoEquipier() {
		return noEquipier;
	}

	public void setNoEquipier(int noEquipier) {
		this.noEquipier = noEquipier;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getPrenom() {
		return prenom;
	}

	public void setPrenom(String prenom) {
		this.prenom = prenom;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
