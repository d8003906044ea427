/*
 * Checks TeamDatabase's storage and lookup rules under Robolectric. Before each test a new
 * database is opened over the context TestHost.prepare sets up. Each test writes rows through the
 * add and update calls, reads them back through the matching getters and asserts on what comes
 * back.
 */
package com.jalsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamDatabaseTest {

	private TeamDatabase db;

	@Before
	public void openDatabase() {
		db = new TeamDatabase(TestHost.prepare());
	}

	/**
	 * Builds a player whose first name follows from its number, so player(3, 1, 1, "A") gets "P3";
	 * team fills the departure number and place fills the teammate number.
	 */
	static Player player(int numero, int team, int place, String nom) {
		Player p = new Player();
		p.setNumero(numero);
		p.setNoDepart(team);
		p.setNoEquipier(place);
		p.setNom(nom);
		p.setPrenom("P" + numero);
		return p;
	}

	@Test
	public void aTeamSlotIsFoundTakenOnlyWhenAPlayerHoldsIt() {
		db.addJoueur(player(1, 3, 2, "Roy"));
		// Only team and place decide whether a slot is taken: player 9 at team 3, place 2 differs
		// from Roy in number but still matches his slot.
		assertTrue(db.equipierExists(player(9, 3, 2, "Other")));
		assertFalse(db.equipierExists(player(9, 3, 1, "Other")));
	}

	@Test
	public void aConstraintIsFoundInEitherOrder() {
		Player a = player(3, 1, 1, "A"), b = player(7, 2, 1, "B"), c = player(8, 2, 2, "C");
		// One constraint is stored for the pair, and the lookups below find it whichever player
		// comes first.
		db.addConstraint(a, b, 1, 2);
		assertTrue(db.hasConstraint(a, b));
		assertTrue(db.hasConstraint(b, a));
		assertFalse(db.hasConstraint(a, c));
	}

	@Test
	public void aParaRowKeepsPrintStateGenerationCountAndComplet() {
		db.addParameters(new AccessCodes(2));
		AccessCodes row = db.getParameters(2);
		row.generateSecondCode(1);
		row.generateFirstCode(3);
		row.setValueP(1);
		// The check digits and P value set above must survive this write, since the asserts read
		// them from a second getParameters call.
		db.updateParameters(row);
		AccessCodes back = db.getParameters(2);
		assertEquals(1, back.getSecondCodeCheckDigit());
		assertEquals(3, back.getFirstCodeCheckDigit());
		assertEquals(1, back.getValueP());
	}

	@Test
	public void departuresComeBackByPartieWithTheirTeamsPlayers() {
		for (int team = 1; team <= 4; team++) {
			db.addJoueur(player(team, team, 1, "N" + team));
		}
		db.createDepartTable(2, 1);
		db.addEquipe(1, 1, Arrays.asList(1, 2), 1);
		db.addEquipe(1, 2, Arrays.asList(3, 4), 1);
		db.addEquipe(2, 1, Arrays.asList(1, 3), 1);

		// Partie 2 holds one departure, teams 1 and 3, so index 1 of its players is team 3's
		// player "N3"; partie 1 holds two departures.
		ArrayList departs = db.getDeparts(2, 2, 1);
		assertEquals(1, departs.size());
		TeamScores depart = (TeamScores) departs.get(0);
		assertEquals(Arrays.asList(1, 3), depart.getTeamNumbers());
		assertEquals("N3", ((Player) depart.getPlayers().get(1)).getNom());
		assertEquals(2, db.getDeparts(1, 2, 1).size());
	}

	@Test
	public void theStoredOrderPassesTheDeviceCheckForItsOwnDeviceOnly() {
		AppInfo order = new AppInfo("No order", "pack", "com.rdteamsware.tee.off.times_free", 1L, 5, "Devlop", 16, 0, 0, 0);
		// The order is tied to TestHost's device id, so the device check passes for that id and
		// fails for any other.
		order.setVerifiedId(TestHost.DEVICE_ID);
		db.addOrder(order);
		AppInfo stored = db.getLastOrder();
		assertTrue(stored.isRegisteredDevice(TestHost.DEVICE_ID));
		assertFalse(stored.isRegisteredDevice("another-device"));
		assertEquals(16, stored.getMaxPlayers());
	}
}
