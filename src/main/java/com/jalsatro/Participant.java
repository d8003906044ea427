/*
 * Data holder for one row of the participant list; PlayerListAdapter reads its package-visible
 * fields directly.
 */
package com.jalsatro;

public class Participant {

	int departureNumber;
	String teamNumbers, lastName, firstName, phone;

	public void setDepartureNumber(int number) {
		departureNumber = number;
	}
	
	public void setTeamNumbers(String numbers) {
		teamNumbers = numbers;
	}
	
	public void setLastName(String name) {
		lastName = name;
	}
	
	public void setFirstName(String name) {
		firstName = name;
	}
	
	public void setPhone(String phoneString) {
		phone = phoneString;
	}
	
}
