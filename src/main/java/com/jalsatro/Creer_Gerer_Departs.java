package com.jalsatro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Creer_Gerer_Departs extends Activity implements View.OnTouchListener {
	public TextView tv_msg;
	public TextView tv_pourcent;
	public TextView tv_100;
	/**
	 * Number of players read from the database, lowered in onCreate to the licence's maximum when
	 * it is above it.
	 */
	int playerTotal;
	public Handler progressHandler;
	public RelativeLayout buildLayout;
	public ProgressBar progressBar;
	public ImageView image;
	public AnimationDrawable ballAnimation;
	String langue;
	AlertDialog.Builder alertDB0;
	int groupSize;
	int extraLimit;
	int minTeams;
	int maxTeams;
	/**
	 * Sum of the four team-size counts from countTeamSizes; every per-player array below is
	 * allocated with this length.
	 */
	int teamTotal;
	int singleTeams;
	int doubleTeams;
	int tripleTeams;
	int quadTeams;
	/**
	 * Number of teams the last departure must hold: teamsPerDepart when the split is even,
	 * otherwise teamTotal modulo teamsPerDepart.
	 */
	int lastGroupSize;
	TeamDatabase db;
	float scaleRatio;
	GameSettings screen;
	AppInfo licence;
	/**
	 * Parameters stored for tableNumber; its setValue calls only reach the database through
	 * db.updateParameters.
	 */
	AccessCodes currentPrint;
	/**
	 * Copies of the stored parameters for tables 1 and 2, refreshed by refreshPrintStates and read
	 * for the second code check digit.
	 */
	AccessCodes printStateOne;
	AccessCodes printStateTwo;
	private Button b_generer;
	private Button b_contraintes;
	Spinner spinner_table;
	private Spinner spinner_mode;
	private SpinnerAdapter spinnerAdapter_table;
	private SpinnerAdapter spinnerAdapter_mode;
	EditText et_parties;
	EditText et_equipe;
	EditText et_auto;
	private TextView tv_cge_titre;
	private TextView tv_cge_parties;
	private TextView tv_cge_equipe;
	private TextView tv_cge_table;
	private TextView tv_cge_mode;
	TextView autoLabel;
	private ImageView imageview2;
	Thread runPartie;
	Thread maxSearchThread;
	/**
	 * Distinct departure numbers of the current players, excluding -1; its size is compared with
	 * groupedIds in playersMatch.
	 */
	ArrayList playerIdsDistinct;
	/**
	 * Distinct departure numbers found in the saved round-0 departures of this table, excluding
	 * -1.
	 */
	ArrayList groupedIds;
	ArrayList unusedIds;
	ArrayList teamGroups;
	IntentFilter ifilter;
	Intent batteryStatus;
	int level;
	int scale;
	int status;
	boolean isCharging;
	int plugged;
	boolean isPlugUSB;
	boolean isPlugAC;
	int batteryPct;
	MediaPlayer click_sound;
	MediaPlayer trumpet_sound;
	int boutonLargeur;
	int boutonHauteur;
	ViewGroup.LayoutParams layoutParams;
	ArrayList players;
	private String androidId;
	private ViewGroup.LayoutParams lparams2;
	int partyCount;
	int teamsPerDepart;
	private int nbrPlayers;
	private int maxGroupSize;
	int maxAttempts;
	private int maxParties;
	int storedParties;
	int storedTeamsPerDepart;
	int desiredRepeatFree;
	private int teamsExceedDeparts;
	int departCount;
	int repeatFreeParties;
	private int repeatDepth;
	private TextView tv_summary;
	ArrayList tempGroups;
	ArrayList playerGroups;
	ArrayList generatedGroups;
	/**
	 * Indexed by position in playerIds. Each list holds other indices, read from its end as the
	 * most recent partners by assignPlayers.
	 */
	List[] sameGroupLists;
	/**
	 * Indexed by position in playerIds; holds the playerIds indices a player must never share a
	 * departure with.
	 */
	List[] constraintPartnerLists;
	/**
	 * Indexed by position in playerIds, but filled by countConflicts with team numbers, not
	 * indices.
	 */
	List[] conflictLists;
	List[] spareLists;
	/**
	 * One list per departure for the party being built; each entry is an index into playerIds.
	 */
	List<Integer>[] departureSlots;
	List[] repeatLists;
	int[][] matricePlayers;
	List[] altConflictLists;
	/**
	 * The indices 0 to teamTotal - 1 in random order; assignPlayers takes candidates in this
	 * order.
	 */
	ArrayList shuffleOrder;
	ArrayList currentGroup;
	ArrayList blockList;
	int progress;
	/**
	 * Departure numbers in the order from collectPlayerIds; a player's position here is the index
	 * used by all per-player arrays.
	 */
	ArrayList playerIds;
	ArrayList sortedIds;
	public TextView tv_titre;
	int attemptCount = 0;
	int totalAttempts = 0;
	int mode = 0;
	private int extraCount = 0;
	ArrayList savedGroups = new ArrayList();
	int roundIndex = 0;
	int loopCount = 0;
	boolean keepRunning = true;
	boolean checkFlag = false;
	ArrayList constraintsList = new ArrayList();
	int messageIndex = 0;
	int processedCount = 0;
	/**
	 * Limit compared with the first code check digit before a paid generation is offered.
	 */
	int maxGenerations = 5;
	/**
	 * Party limits: maxParties takes the paid value only for a recorded order that is neither the
	 * free SKU nor mode "0".
	 */
	private int freeMaxParties = 6;
	private int paidMaxParties = 25;
	Handler uiHandler = new Handler();
	String player_nbrJoueurs = "Partie_NBRJoueurs";
	ArrayList historyList = new ArrayList();
	boolean firstPass = true;
	boolean evenSplit = true;
	boolean running = false;
	boolean complete = false;
	private boolean firstLaunch = true;
	private boolean lockFocus = false;
	boolean isOpen = true;
	int tableNumber = 1;
	float textSize = (float) 10;
	float smallTextSize = (float) 8;
	float tinyTextSize = (float) 5;
	float labelTextSize = (float) 8;
	int cellWidth = 0;
	int cellHeight = 0;
	private int defaultTeamSize = 2;
	int counter = 0;
	// Cleared once a monitored generation finds the device on USB or AC power.
	boolean batteryWarning = true;
	// Set to stop a running generation; the generation threads stop when they see it.
	boolean generationCancelled = false;

	/**
	 * Returns a non-cancelable builder with a centred green-shadowed title, at 1.5 times textSize
	 * truncated to int, over a scrolling white message. Callers add their buttons and call show.
	 */
	public AlertDialog.Builder buildDialog(int title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.myDialogTheme);
		TextView customTitle = new TextView(this);
		customTitle.setText(title);
		customTitle.setTextSize((int)(textSize*1.5));
		customTitle.setPadding(10,10, 10, 10);
		customTitle.setTextColor(Color.BLACK);
		customTitle.setShadowLayer(5, 1, 3, Color.GREEN);
		customTitle.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		customTitle.setBackgroundResource(R.drawable.titre_dialog);
		builder.setCustomTitle(customTitle);
		ScrollView scroll = new ScrollView(getApplicationContext());
		TextView text = new TextView(getApplicationContext());
		text.setText(message);
		text.setTextColor(Color.WHITE);
		text.setTextSize(textSize);
		text.setPadding(10, 10, 10,10);
		scroll.addView(text);
		builder.setView(scroll);
		builder.setCancelable(false);
		return (builder);
	}

	// Counts teams of 1 to 4 players; members of a team are stored one after another
	public void countTeamSizes() {
		new ArrayList().clear();
		quadTeams = 0;
		tripleTeams = 0;
		doubleTeams = 0;
		singleTeams = 0;
		// Each player's departure number gives its team size from the database, and i jumps past
		// that many players. With departure numbers 5, 5, 7, where team 5 has two members, the
		// first read gives 2, i moves to 2, and team 7 gives 1: one double and one single.
		ArrayList allPlayers = db.getAllJoueurs();
		int i = 0;
		while (i < allPlayers.size()) {
			switch (db.getNbrJoueurDansEquipe(((Player) allPlayers.get(i)).getNoDepart())) {
				case 1:
					singleTeams++;
					i++;
					continue;
				case 2:
					doubleTeams++;
					i += 2;
					continue;
				case 3:
					tripleTeams++;
					i += 3;
					continue;
				case 4:
					quadTeams++;
					i += 4;
					continue;
				default:
					continue;
			}
		}
	}

	/**
	 * Builds the departures for one party from the shuffled indices in shuffleOrder. Every value
	 * placed here is an index into playerIds, not a player id, because sameGroupLists and
	 * constraintPartnerLists are indexed that way. Departures before the last take teamsPerDepart teams; the
	 * last takes lastGroupSize. A player joins a departure only if no member there excludes them.
	 * Each member excludes its last depth distinct partners in sameGroupLists (read from the end)
	 * and every index in its constraintPartnerLists. With partie below zero nothing is placed, and every
	 * departure goes to the swap step.
	 */
	public void assignPlayers(int partie) {
		// dum collects the indices placed in the current departure so they can be taken out of
		// elib afterwards; elib holds the indices not yet placed in this party.
		ArrayList dum = new ArrayList();
		ArrayList elib = new ArrayList();
		dum.clear();
		elib.clear();
		// Copying shuffleOrder makes the random order decide which candidate each departure tries
		// first.
		elib.addAll(shuffleOrder);
		for (int i = 0; i < departCount; i++) {
			departureSlots[i].clear();
		}
		ArrayList dum2 = new ArrayList();
		// depth can drop while the first departure is filled; baseDepth keeps the starting value
		// so later departures and the swap step start from it again. onCreate sets repeatDepth to
		// playerTotal.
		int depth = repeatDepth;
		int baseDepth = repeatDepth;
		// Neither numBench value is read below. Both need sameGroupLists to have at least one
		// entry, and departCount to be at least 1.
		int numBench = sameGroupLists[0].size() - 1;
		int numBench2 = sameGroupLists[departCount - 1].size() - 1;
		boolean needsSwap = false;
		for (int slot = 0; slot < departCount; slot++) {
			dum.clear();
			boolean slotFull = false;
			// Every remaining candidate is tried in order; a candidate is refused when any member
			// already in the departure excludes it.
			for (int j = 0; j < elib.size(); j++) {
				Integer player = (Integer) elib.get(j);
				if (partie >= 0) {
					needsSwap = false;
					// The first departure has its own fallback: when the scan reaches the last
					// candidate without filling it, the allowed repeat depth is lowered and the
					// scan repeats.
					if (slot == 0) {
						if (departureSlots[slot].size() != 0) {
							dum2.clear();
							for (int k = 0; k < departureSlots[slot].size(); k++) {
								int member = departureSlots[slot].get(k);
								int cnt = 0;
								// A member whose partner list holds fewer than two entries adds no
								// recent partners; only its constraint partner list applies.
								int pos = sameGroupLists[member].size() - 1;
								if (pos > 0) {
									for (; pos >= 0; pos--) {
										// Takes up to depth distinct partners from the newest end.
										// With sameGroupLists[member] = [3, 8, 3, 5] and depth 2,
										// 5 then 3 are taken and the scan stops, so 8 stays
										// allowed.
										if (!dum2.contains(sameGroupLists[member].get(pos))) {
											dum2.add((Integer) sameGroupLists[member].get(pos));
											cnt++;
										}
										if (cnt >= depth) {
											break;
										}
									}
								}
								// Constraint partners are excluded at every depth, whatever the
								// repeat history.
								dum2.addAll(constraintPartnerLists[member]);
							}
							if (!dum2.contains(player)) {
								departureSlots[slot].add(player);
								dum.add(player);
								if (departureSlots[slot].size() == teamsPerDepart) {
									needsSwap = false;
									slotFull = true;
									break;
								}
							}
						} else {
							// An empty first departure always accepts its first candidate, and the
							// depth starts again from baseDepth.
							dum.clear();
							departureSlots[slot].add(player);
							dum.add(player);
							depth = baseDepth;
						}
						// Reaching the last candidate means the first departure is still short,
						// since filling it breaks out of the scan earlier.
						if (j == elib.size() - 1) {
							slotFull = false;
							boolean found = false;
							// lower the repeat depth until the first departure can be filled
							while (true) {
								if (found) {
									needsSwap = false;
									break;
								}
								depth--;
								// Candidates already placed are taken out of elib before the
								// retry, so the rescan only looks at players still free.
								if (dum.size() > 0) {
									for (int d = 0; d < dum.size(); d++) {
										if (elib.size() > 0) {
											elib.remove(dum.get(d));
										}
									}
									dum.clear();
								}
								int m = 0;
								// Rescans the free candidates at the lowered depth; each one
								// accepted stays in the departure even if the pass does not fill
								// it.
								while (true) {
									if (m >= elib.size()) {
										needsSwap = false;
										break;
									}
									player = (Integer) elib.get(m);
									dum2.clear();
									for (int k = 0; k < departureSlots[slot].size(); k++) {
										int member = departureSlots[slot].get(k);
										int cnt = 0;
										int pos = sameGroupLists[member].size() - 1;
										if (pos > 0) {
											for (; pos >= 0; pos--) {
												if (!dum2.contains(sameGroupLists[member].get(pos))) {
													dum2.add((Integer) sameGroupLists[member].get(pos));
													cnt++;
												}
												if (cnt >= depth) {
													break;
												}
											}
										}
										dum2.addAll(constraintPartnerLists[member]);
									}
									if (!dum2.contains(player)) {
										departureSlots[slot].add(player);
										dum.add(player);
										if (departureSlots[slot].size() == teamsPerDepart) {
											needsSwap = false;
											slotFull = true;
											found = true;
											break;
										}
									}
									m++;
								}
								if (found) {
									slotFull = true;
									break;
								}
							}
							if (!found) {
								Log.i("!complete_0",
										"\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1 BIG BIG BIG QUESTION \u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1\u00b1");
							}
							if (found) {
								slotFull = true;
								break;
							}
						} else {
							needsSwap = false;
							slotFull = false;
						}
					} else {
						slotFull = false;
					}
					// Later departures use baseDepth with no lowering; a departure before the last
					// is full at teamsPerDepart teams, the last one at lastGroupSize.
					if (slot > 0) {
						if (departureSlots[slot].size() != 0) {
							dum2.clear();
							for (int k = 0; k < departureSlots[slot].size(); k++) {
								int member = departureSlots[slot].get(k);
								int cnt = 0;
								int pos = sameGroupLists[member].size() - 1;
								if (pos > 0) {
									for (; pos >= 0; pos--) {
										if (!dum2.contains(sameGroupLists[member].get(pos))) {
											dum2.add((Integer) sameGroupLists[member].get(pos));
											cnt++;
										}
										if (cnt >= baseDepth) {
											break;
										}
									}
								}
								dum2.addAll(constraintPartnerLists[member]);
							}
							if (!dum2.contains(player)) {
								departureSlots[slot].add(player);
								dum.add(player);
								if (slot < departCount - 1 && departureSlots[slot].size() == teamsPerDepart) {
									needsSwap = false;
									slotFull = true;
									depth = baseDepth;
									break;
								}
								if (slot == departCount - 1 && departureSlots[slot].size() == lastGroupSize) {
									needsSwap = false;
									slotFull = true;
									depth = baseDepth;
									break;
								}
							}
							// After each candidate the depth goes back to baseDepth, so a lowered
							// value from the first departure never carries into later ones.
							depth = baseDepth;
							continue;
						}
						// An empty later departure takes its first candidate as is; when
						// lastGroupSize is 1, the last departure is then already full.
						dum.clear();
						departureSlots[slot].add(player);
						dum.add(player);
						slotFull = false;
						if (slot == departCount - 1 && departureSlots[slot].size() == lastGroupSize) {
							slotFull = true;
						}
					}
				}
			}
			// Placed candidates are removed from elib only after the scan, so the scan above walks
			// an unchanging list.
			if (dum.size() > 0) {
				for (int d = 0; d < dum.size(); d++) {
					if (elib.size() > 0) {
						elib.remove(dum.get(d));
					}
				}
				dum.clear();
			}
			if (!slotFull) {
				needsSwap = true;
			}
			if (needsSwap) {
				// swap players with earlier departures until this one is complete
				boolean done = false;
				ArrayList dum3 = new ArrayList();
				depth = baseDepth;
				// Each pass tries swaps at the current depth; depth drops by one after a pass that
				// does not complete the departure, and the loop stops below zero.
				while (!done && depth >= 0) {
					dum2.clear();
					for (int k = 0; k < departureSlots[slot].size(); k++) {
						int member = departureSlots[slot].get(k);
						int cnt = 0;
						int pos = sameGroupLists[member].size() - 1;
						if (pos > 0) {
							for (; pos >= 0; pos--) {
								if (!dum2.contains(sameGroupLists[member].get(pos))) {
									dum2.add((Integer) sameGroupLists[member].get(pos));
									cnt++;
								}
								if (cnt >= depth) {
									break;
								}
							}
						}
						dum2.addAll(constraintPartnerLists[member]);
					}
					boolean open;
					// This counts entries, so duplicates from the constraint partner lists also count. When
					// the total reaches every other player, the departure is treated as closed and
					// only the depth drops.
					if (dum2.size() == playerIds.size() - 1) {
						open = false;
					} else {
						open = true;
					}
					if (open) {
						done = false;
						int swaps = 0;
						Integer firstFree = (Integer) elib.get(0);
						dum.clear();
						int e = 0;
						// For each free candidate, looks for a member of an earlier departure who
						// may join this one while the candidate takes that member's place.
						while (e <= elib.size() - 1 && !done) {
							Integer candidate = (Integer) elib.get(e);
							boolean swapped = false;
							for (int other = 0; other < slot; other++) {
								if (!swapped) {
									// The exclusions of this departure are rebuilt for each
									// earlier departure because a successful swap has just added a
									// member.
									dum2.clear();
									for (int k = 0; k < departureSlots[slot].size(); k++) {
										int member = departureSlots[slot].get(k);
										int cnt = 0;
										int pos = sameGroupLists[member].size() - 1;
										if (pos > 0) {
											for (; pos >= 0; pos--) {
												if (!dum2.contains(sameGroupLists[member].get(pos))) {
													dum2.add((Integer) sameGroupLists[member].get(pos));
													cnt++;
												}
												if (cnt >= depth) {
													break;
												}
											}
										}
										dum2.addAll(constraintPartnerLists[member]);
									}
									// For every position in the earlier departure, dum3 holds what
									// the other members there exclude; the member at that position
									// is left out because it is the one to be moved.
									for (int pos = 0; pos < departureSlots[other].size(); pos++) {
										dum3.clear();
										for (int q = 0; q < departureSlots[other].size(); q++) {
											if (q != pos) {
												int member = departureSlots[other].get(q);
												int cnt = 0;
												int back = sameGroupLists[member].size() - 1;
												if (back > 0) {
													for (; back >= 0; back--) {
														if (!dum3.contains(sameGroupLists[member].get(back))) {
															dum3.add((Integer) sameGroupLists[member].get(back));
															cnt++;
														}
														if (cnt >= depth) {
															break;
														}
													}
												}
												dum3.addAll(constraintPartnerLists[member]);
											}
										}
										// Both conditions must hold. The candidate must not be
										// excluded by the members left behind, and the moved
										// member must not be excluded by this departure. For
										// example, moving index 4 into this departure needs 4
										// absent from dum2 while the candidate is absent from
										// dum3.
										if (!dum3.contains(candidate) && !dum2.contains(departureSlots[other].get(pos))) {
											int moved = departureSlots[other].get(pos);
											// The moved member joins this departure and the
											// candidate takes its place, so the earlier departure
											// keeps its size.
											departureSlots[slot].add(Integer.valueOf(moved));
											departureSlots[other].remove(Integer.valueOf(moved));
											departureSlots[other].add(candidate);
											swaps++;
											dum.add(candidate);
											swapped = true;
										}
										if (swapped) {
											break;
										}
									}
								}
								if (swapped) {
									break;
								}
							}
							// A swap adds one member to this departure without using up a free
							// slot elsewhere, so the size check decides when to stop.
							if (slot < departCount - 1 && departureSlots[slot].size() == teamsPerDepart) {
								done = true;
							}
							if (slot == departCount - 1 && departureSlots[slot].size() == lastGroupSize) {
								done = true;
							}
							if (!done) {
								e++;
							}
						}
						// Candidates swapped into earlier departures are no longer free for the
						// departures still to be built.
						if (dum.size() > 0) {
							for (int d = 0; d < dum.size(); d++) {
								if (elib.size() > 0) {
									elib.remove(dum.get(d));
								}
							}
							dum.clear();
						}
					}
					if (!done || !open) {
						depth--;
					}
				}
				// When no depth completes the departure, the party keeps a short departure and
				// only the log records it.
				if (!done) {
					Log.i("!complet", "gros gros gros gros gros PROBLEM PROBLEM PROBLEM");
					Log.i("", "-+-=_=_=_=_=_=-=-=-+-+-+-+-+-+-+");
					Log.i("", "grandeur de elib bak a la fin  = " + elib.size() + " et le fameux numero = " + slot);
					Log.i("", "-+-=_=_=_=_=_=-=-=-+-+-+-+-+-+-+");
				}
			}
		}
	}

	/**
	 * Stores the requested party count, teams per departure, table and group size, then derives ValueN.
	 * onTouch uses ValueN as the upper bound for automatic entries, and showMaxPartiesDialog
	 * compares repeatFreeParties against it. The teamsPerDepart - 1 != 0 guards avoid dividing by zero;
	 * with one team per departure, ValueN is left unchanged.
	 */
	public void applyParams(int partyConst, int teamConst) {
		currentPrint.setValueC(partyConst);
		currentPrint.setValueE(teamConst);
		currentPrint.setValueB(tableNumber);
		currentPrint.setValueG(groupSize);

		// Float, so the division by 3 in the formula below for three or four teams per departure
		// keeps its fraction.
		float playerCount = playerIdsDistinct.size();

		if (teamsPerDepart - 1 != 0 && teamsPerDepart <= 2) {
			// The division is integer division before floor. With 20 players, 2 teams per departure and a
			// maximum of 1 constraint: 19 / 1 - 1 = 18.
			currentPrint.setValueN((int) Math.floor((playerIdsDistinct.size() - 1) / (teamsPerDepart - 1)) - db.getMaxConstraints());
		}

		if (teamsPerDepart - 1 != 0 && teamsPerDepart > 2) {
			// Constraints lower the player count before the formula, so a heavily constrained
			// table gets fewer automatic parties.
			playerCount = playerCount - db.getMaxConstraints();
			// Example with 24 players, no constraints and 4 teams per departure: (23 - 25/3) / 3 = 4.89,
			// floored to 4. The 30-player step below raises it to 5; the 20-player step does not
			// apply.
			currentPrint.setValueN((int) Math.floor(((playerCount - 1) - ((playerCount + 1) / 3)) / (teamsPerDepart - 1)));

			if (playerCount <= 30) {
				currentPrint.setValueN(currentPrint.getValueN() + 1);
			}

			if (playerCount < 20) {
				currentPrint.setValueN(currentPrint.getValueN() + 1);
			}

			// When there are fewer departures than teams per departure (ceil(teams / teamsPerDepart) <
			// teamsPerDepart), at most one party is allowed.
			if ((int) Math.ceil((float) playerIdsDistinct.size() / teamsPerDepart) < teamsPerDepart) {
				currentPrint.setValueN(1);
			}
			// Example with 24 players: floor(0.25 * 24) = 6, so 6 or more constraints with ValueN
			// at 5 lower it to 4; a ValueN of 2 or less is kept.
			if (db.getConstraintsCount() >= (int) Math.floor(0.25 * playerIdsDistinct.size()) && currentPrint.getValueN() > 2) {
				currentPrint.setValueN(currentPrint.getValueN() - 1);
			}
		}

		// The result is saved before the print states are copied, so printStateOne and
		// printStateTwo see the new ValueN.
		db.updateParameters(currentPrint);
		refreshPrintStates();
	}

	/**
	 * Loads the stored departures of the given round and adds them to generatedGroups, which keeps
	 * growing until startPartie or startReshuffle clears it. So the result covers every round
	 * loaded since then. Returns how many players met the same partner more than once.
	 */
	public int countConflicts(int round) {
		ArrayList dum = new ArrayList();
		new ArrayList();
		List[] seen = new List[teamTotal];
		for (int i = 0; i < teamTotal; i++) {
			seen[i] = new ArrayList();
		}
		playerGroups.clear();
		playerGroups = db.getDeparts(round, teamsPerDepart, tableNumber);
		generatedGroups.addAll(playerGroups);
		for (int i = 0; i < teamTotal; i++) {
			conflictLists[i].clear();
			altConflictLists[i].clear();
			seen[i].clear();
		}
		for (TeamScores challenger : (ArrayList<TeamScores>) generatedGroups) {
			dum.clear();
			dum.addAll(challenger.getTeamNumbers());
			// Each ordered pair of distinct non -1 team numbers in a group records the second as a
			// partner of the first, in both conflict lists.
			for (int b = 0; b < dum.size(); b++) {
				for (int g = 0; g < dum.size(); g++) {
					if (g != b && ((Integer) dum.get(g)).intValue() != -1
							&& ((Integer) dum.get(b)).intValue() != -1) {
						// A team number that is not in playerIds gives indexOf -1 and throws here.
						conflictLists[playerIds.indexOf(dum.get(b))].add((Integer) dum.get(g));
						altConflictLists[playerIds.indexOf(dum.get(b))].add((Integer) dum.get(g));
					}
				}
			}
		}
		for (int i = 0; i < teamTotal; i++) {
			seen[i].clear();
		}
		int col = 1000;
		int repeatedPlayers = 0;
		// seen is sized by teamTotal but walked by playerIds.size(), so this needs playerIds to be
		// no longer than teamTotal.
		for (int j = 0; j < playerIds.size(); j++) {
			seen[j].clear();
			// A player counts once, at the first partner met again. With partners [4, 9, 4], seen
			// holds 4 and 9 when the second 4 is reached, so the player is counted and the scan
			// stops.
			for (int i = 0; i < conflictLists[j].size(); i++) {
				if (seen[j].contains(conflictLists[j].get(i))) {
					col = Math.min(seen[j].size(), col);
					repeatedPlayers++;
					break;
				}
				seen[j].add(conflictLists[j].get(i));
				conflictLists[j].size();
			}
		}
		return (repeatedPlayers);
	}

	// Players named in constraints first, then the remaining players
	public ArrayList collectPlayerIds() {
		ArrayList elib = new ArrayList(teamTotal);
		ArrayList elib2 = new ArrayList();
		ArrayList elib3 = new ArrayList();
		elib2.clear();
		elib.clear();
		elib3.clear();

		ArrayList dummy = db.getAllJoueurs();

		// Each constraint adds its two departure numbers (getThird and getFifth) if not yet
		// present, so constrained players get the lowest indices.
		for (ScoreHolder cont : (ArrayList<ScoreHolder>) db.getAllConstraints()) {
			if (!elib.contains(cont.getThird())) {
				elib.add(Integer.valueOf(cont.getThird()));
			}
			if (!elib.contains(cont.getFifth())) {
				elib.add(Integer.valueOf(cont.getFifth()));
			}
		}

		// Every other player's departure number follows once, in the order the database returns
		// the players.
		for (int y = 0; y < dummy.size(); y++) {
			if (!elib.contains(((Player) dummy.get(y)).getNoDepart())) {
				elib.add(Integer.valueOf(((Player) dummy.get(y)).getNoDepart()));
			}
		}

		return elib;
	}

	public void startPartie(int partyCheck, int playerCheck) {
		// Shows the building overlay, then clears ValueP in the database before the run starts.
		buildLayout.setVisibility(View.VISIBLE);
		buildLayout.requestFocus();
		buildLayout.requestFocusFromTouch();
		currentPrint.setValueP(0);
		db.updateParameters(currentPrint);
		refreshPrintStates();

		ballAnimation.start();

		progress = 0;
		currentGroup = new ArrayList(teamsPerDepart);

		// Stored teams for this table and the groups kept by countConflicts are cleared so the new
		// run starts empty.
		db.deleteAllEquipes(tableNumber);
		generatedGroups.clear();
		processedCount = 0;

		shuffleOrder.clear();
		for (int i = 0; i < teamTotal; i++) {
			shuffleOrder.add(Integer.valueOf(i));
		}

		// The seed is the calling thread's running time in milliseconds, so successive presses
		// give different shuffles.
		long seed = SystemClock.currentThreadTimeMillis();
		Collections.shuffle(shuffleOrder, new Random(seed));

		attemptCount = 0;
		totalAttempts = 0;
		complete = false;

		runPartie = new ScheduleThread(this);
		// While running is true, onTouch ignores both buttons.
		running = true;
		runPartie.start();
	}

	/**
	 * Fills constraintPartnerLists with playerIds indices of each player's constraint partners. The lists
	 * are never cleared, and onTouch calls this again before every generation; the contains check
	 * keeps those repeated calls from adding duplicates. maxGroupSize ends as the largest number
	 * of partners any single player has.
	 */
	public void buildConstraintPartners() {
		new ArrayList().clear();
		maxGroupSize = 0;
		for (Player player : (ArrayList<Player>) players) {
			// Partners come back as departure numbers and are stored as their playerIds indices.
			ArrayList partners = db.getConstraintPartners(player);
			maxGroupSize = Math.max(maxGroupSize, partners.size());
			if (partners.size() > 0) {
				for (Integer partner : (ArrayList<Integer>) partners) {
					if (!constraintPartnerLists[playerIds.indexOf(player.getNoDepart())].contains(playerIds.indexOf(partner))) {
						constraintPartnerLists[playerIds.indexOf(player.getNoDepart())].add(Integer.valueOf(playerIds.indexOf(partner)));
					}
				}
			}
		}
	}

	/**
	 * Same reset and shuffle as startPartie, but attemptCount, totalAttempts and ValueP keep their
	 * values.
	 */
	public void startReshuffle(int partyConst, int teamConst) {
		buildLayout.setVisibility(View.VISIBLE);
		buildLayout.requestFocus();
		buildLayout.requestFocusFromTouch();

		ballAnimation.start();

		progress = 0;
		currentGroup = new ArrayList(teamsPerDepart);

		db.deleteAllEquipes(tableNumber);
		generatedGroups.clear();
		processedCount = 0;

		shuffleOrder.clear();
		for (int i = 0; i < teamTotal; i++) {
			shuffleOrder.add(Integer.valueOf(i));
		}

		long seed = SystemClock.currentThreadTimeMillis();
		Collections.shuffle(shuffleOrder, new Random(seed));

		complete = false;

		// Same start as startPartie, except that a ReshuffleThread is started instead of a
		// ScheduleThread.
		runPartie = new ReshuffleThread(this);
		running = true;
		runPartie.start();
	}

	/**
	 * Compares counts only. With 20 distinct current players and 18 in the saved departures it
	 * returns false, but two different sets of the same size still match.
	 */
	public boolean playersMatch() {
		return playerIdsDistinct.size() == groupedIds.size();
	}

	/**
	 * ValueO receives repeatFreeParties, or the requested partyCount when none were generated. In
	 * mode 1 the message also reports totalAttempts.
	 */
	public void showMaxPartiesDialog() {
		if (repeatFreeParties == 0) {
			currentPrint.setValueO(partyCount);
			db.updateParameters(currentPrint);
			refreshPrintStates();
		} else {
			currentPrint.setValueO(repeatFreeParties);
			db.updateParameters(currentPrint);
			refreshPrintStates();
		}
		// Four messages: nothing generated; mode 0 with ValueN reached or not; any other mode the
		// same two cases with totalAttempts added.
		if (repeatFreeParties == 0) {
			alertDB0 = buildDialog(R.string.dialog_partie_plus_max_titre_1,
					getResources().getString(R.string.dialog_partie_plus_max_msg_1));
		} else if (mode == 0) {
			if (repeatFreeParties >= currentPrint.getValueN()) {
				alertDB0 = buildDialog(R.string.dialog_partie_max_atteint_titre,
						getResources().getString(R.string.dialog_partie_max_atteint_msg) + " " + repeatFreeParties + " "
								+ getResources().getString(R.string.dialog_partie_max_atteint_msg1));
			} else {
				alertDB0 = buildDialog(R.string.dialog_partie_plus_max_titre,
						getResources().getString(R.string.dialog_partie_plus_max_msg1) + " " + repeatFreeParties + " ."
								+ getResources().getString(R.string.dialog_partie_plus_max_msg2));
			}
		} else if (repeatFreeParties >= currentPrint.getValueN()) {
			alertDB0 = buildDialog(R.string.dialog_partie_max_atteint_titre,
					getResources().getString(R.string.dialog_partie_max_atteint_msg) + " " + repeatFreeParties + " "
							+ getResources().getString(R.string.dialog_partie_max_atteint_msg1)
							+ getResources().getString(R.string.dialog_partie_plus_max_msg3)
							+ " " + totalAttempts);
		} else {
			alertDB0 = buildDialog(R.string.dialog_partie_plus_max_titre,
					getResources().getString(R.string.dialog_partie_plus_max_msg1) + " " + repeatFreeParties + " ."
							+ getResources().getString(R.string.dialog_partie_plus_max_msg2)
							+ getResources().getString(R.string.dialog_partie_plus_max_msg3)
							+ " " + totalAttempts);
		}
		// Only a neutral OK button is given; what follows is up to DepartsDoneListener.
		alertDB0.setNeutralButton(getResources().getString(R.string.dialog_ok), new DepartsDoneListener(this));
		alertDB0.show();
	}

	// Copies the stored parameters of tables 1 and 2, or zeroes them when absent
	public void refreshPrintStates() {
		// Only tables 1 and 2 are read. The three codes and N, O, P are copied, as
		// Rapports.updatePrintState copies them.
		for (int i = 1; i <= 2; i++) {
			if (db.paraExists(i)) {
				AccessCodes stored = db.getParameters(i);
				if (i == 1) {
					printStateOne.setSecondCode(stored.getSecondCode());
					printStateOne.setThirdCode(stored.getThirdCode());
					printStateOne.setValueN(stored.getValueN());
					printStateOne.setValueO(stored.getValueO());
					printStateOne.setValueP(stored.getValueP());
					printStateOne.setFirstCode(stored.getFirstCode());
				}
				if (i == 2) {
					printStateTwo.setSecondCode(stored.getSecondCode());
					printStateTwo.setThirdCode(stored.getThirdCode());
					printStateTwo.setValueN(stored.getValueN());
					printStateTwo.setValueO(stored.getValueO());
					printStateTwo.setValueP(stored.getValueP());
					printStateTwo.setFirstCode(stored.getFirstCode());
				}
			} else {
				// A table with no stored parameters gets its three codes generated from 0 and its
				// N, O and P values set to 0.
				if (i == 1) {
					printStateOne.generateSecondCode(0);
					printStateOne.generateThirdCode(0);
					printStateOne.setValueN(0);
					printStateOne.setValueO(0);
					printStateOne.setValueP(0);
					printStateOne.generateFirstCode(0);
				}
				if (i == 2) {
					printStateTwo.generateSecondCode(0);
					printStateTwo.generateThirdCode(0);
					printStateTwo.setValueN(0);
					printStateTwo.setValueO(0);
					printStateTwo.setValueP(0);
					printStateTwo.generateFirstCode(0);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// While the worker thread is alive, leaving needs confirmation through the yes and no
		// listeners; otherwise the screen just closes.
		if (runPartie != null && runPartie.isAlive()) {
			alertDB0 = buildDialog(R.string.dlg_algo_nonterminer_titre,
					getResources().getString(R.string.dlg_algo_nonterminer_msg));
			alertDB0.setPositiveButton(getResources().getString(R.string.dialog_yes), new DepartsRefreshListener(this));
			alertDB0.setNegativeButton(getResources().getString(R.string.dialog_no), new DepartsCancelListener(this));
			alertDB0.show();
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.creer_layout);
		// Kept for the device registration check at the end of onCreate.
		androidId = Settings.Secure.getString(getContentResolver(), "android_id");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		running = false;
		db = new TeamDatabase(this);
		// Write-ahead logging lets SQLite reads run alongside a write on the same database.
		db.database.enableWriteAheadLogging();
		licence = db.getLastOrder();
		screen = db.getLastDimension();
		if (screen.getTablet() == 1) {
			textSize = 25.0F;
			smallTextSize = 10.0F;
			tinyTextSize = 8.0F;
			labelTextSize = textSize;
		}
		cellWidth = (int) (screen.getScreenWidth() / 2.5F) + screen.getMargin();

		ifilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
		// Passing a null receiver returns the last sticky battery broadcast without registering
		// anything.
		batteryStatus = getApplicationContext().registerReceiver(null, ifilter);
		level = batteryStatus.getIntExtra("level", -1);
		scale = batteryStatus.getIntExtra("scale", -1);
		status = batteryStatus.getIntExtra("status", -1);
		isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
		plugged = batteryStatus.getIntExtra("plugged", -1);
		isPlugUSB = plugged == BatteryManager.BATTERY_PLUGGED_USB;
		isPlugAC = plugged == BatteryManager.BATTERY_PLUGGED_AC;
		// With level 45 and scale 100 this gives 45; below 10 and on neither USB nor AC power, a
		// warning is shown.
		batteryPct = (int) ((float) level / scale * 100.0F);
		if (!isPlugUSB && !isPlugAC && batteryPct < 10) {
			alertDB0 = buildDialog(R.string.bat_titre,
					getResources().getString(R.string.bat_msg1) + " " + batteryPct + " %"
							+ getResources().getString(R.string.bat_msg2));
			alertDB0.setPositiveButton(getResources().getString(R.string.dialog_ok), new DepartsCloseListener(this));
			alertDB0.show();
		}

		// The empty or "_us" suffix picks the help pages and the ball animation drawable.
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {
			langue = "";
		} else {
			langue = "_us";
		}

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		click_sound = MediaPlayer.create(this, R.raw.bouton_bruit);
		click_sound.setLooping(false);
		trumpet_sound = MediaPlayer.create(this, R.raw.trompet);
		trumpet_sound.setLooping(false);

		boutonLargeur = (int) ((screen.getScreenWidth() - screen.getMargin() * 2) / 5.2);
		boutonHauteur = (int) ((textSize + 10.0F) * screen.getScale() + 10.0F);
		// Example: screen height 1920, margin 20, scale 2: cellHeight = (960 - 80) / 9 = 97, the
		// button height is 145, and textSize = 145 / 2.5 / 2 = 29.
		cellHeight = (int) ((screen.getScreenHeight() * 0.5 - screen.getMargin() * 4) / 9.0);
		boutonHauteur = (int) (1.5 * cellHeight);
		if (boutonHauteur < 100) {
			scaleRatio = 2.0F;
		} else {
			scaleRatio = 3.0F;
		}
		scaleRatio = 2.5F;
		textSize = boutonHauteur / scaleRatio / screen.getScale();
		smallTextSize = textSize * 0.8F;
		tinyTextSize = textSize * 0.6F;
		labelTextSize = smallTextSize;

		et_parties = (EditText) findViewById(R.id.et_cge_parties);
		// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so text sizes scale with the user's font setting.
		et_parties.setTextSize(2, textSize);
		et_equipe = (EditText) findViewById(R.id.et_cge_equipe);
		et_equipe.setTextSize(2, textSize);
		et_auto = (EditText) findViewById(R.id.et_cge_nbr_auto);
		et_auto.setTextSize(2, textSize);
		b_generer = (Button) findViewById(R.id.b_generer);
		b_generer.setHeight(boutonHauteur);
		b_generer.setTextSize(2, textSize);
		b_contraintes = (Button) findViewById(R.id.b_contraintes);
		b_contraintes.setHeight(boutonHauteur);
		b_contraintes.setTextSize(2, textSize);
		b_generer.setOnTouchListener(this);
		b_contraintes.setOnTouchListener(this);
		tv_cge_titre = (TextView) findViewById(R.id.tv_cge_titre);
		tv_cge_titre.setTextSize(2, tinyTextSize);
		tv_cge_parties = (TextView) findViewById(R.id.tv_cge_parties);
		tv_cge_parties.setTextSize(2, textSize);
		tv_cge_equipe = (TextView) findViewById(R.id.tv_cge_equipe);
		tv_cge_equipe.setTextSize(2, textSize);
		tv_cge_table = (TextView) findViewById(R.id.tv_cge_table);
		tv_cge_table.setTextSize(2, textSize);
		tv_cge_mode = (TextView) findViewById(R.id.tv_cge_mode);
		tv_cge_mode.setTextSize(2, textSize);
		autoLabel = (TextView) findViewById(R.id.tv_cge_nbr_auto);
		autoLabel.setTextSize(2, textSize);

		players = new ArrayList();
		players.clear();
		tempGroups = new ArrayList();
		tempGroups.clear();
		playerGroups = new ArrayList();
		playerGroups.clear();
		teamGroups = new ArrayList();
		teamGroups.clear();
		generatedGroups = new ArrayList();
		generatedGroups.clear();

		players = db.getAllJoueurs();
		nbrPlayers = players.size();
		playerTotal = nbrPlayers;
		// players beyond the licence limit are removed
		if (playerTotal > licence.getMaxPlayers()) {
			// Players from the licence maximum to the end of the list are deleted, so the first
			// ones in database order are the ones kept.
			for (int i = licence.getMaxPlayers(); i < playerTotal; i++) {
				db.deleteJoueur((Player) players.get(i));
			}
			players.clear();
			players = db.getAllJoueurs();
			nbrPlayers = players.size();
			playerTotal = nbrPlayers;
		}
		// Below 12 players a warning is shown here; onTouch refuses generation only below 10.
		if (playerTotal < 12) {
			alertDB0 = buildDialog(R.string.dialog_min_joueur_titre,
					getResources().getString(R.string.dialog_min_joueur_msg));
			alertDB0.setPositiveButton(getResources().getString(R.string.dialog_ok), new DepartsLeaveListener(this));
			alertDB0.show();
		}

		printStateOne = new AccessCodes(1);
		printStateTwo = new AccessCodes(2);
		refreshPrintStates();
		// A second code check digit of 1 on either table blocks a non-free licence: the dialog's
		// listener handles the exit.
		if ((printStateOne.getSecondCodeCheckDigit() == 1 || printStateTwo.getSecondCodeCheckDigit() == 1)
				&& !licence.getSku().equals("com.rdteamsware.tee.off.times_free")) {
			alertDB0 = buildDialog(R.string.dialog_etatprint_titre,
					getResources().getString(R.string.dialog_etatprint_msg));
			alertDB0.setPositiveButton(getResources().getString(R.string.dialog_ok), new ExitActivityDialogListener(this));
			alertDB0.show();
		}

		// With the depth equal to the player count, assignPlayers excludes every distinct recent
		// partner until it has to lower the depth.
		repeatDepth = playerTotal;
		if (playerTotal <= 40) {
			maxAttempts = 2000;
		} else {
			maxAttempts = 1000;
		}

		// The paid limit needs a recorded order whose SKU is not the free one and whose mode is
		// not "0"; every other case gets the free limit.
		if (db.getOrdersCount() > 0) {
			licence = db.getLastOrder();
			if (!licence.getSku().equals("com.rdteamsware.tee.off.times_free")
					&& !licence.getMode().equals("0")) {
				maxParties = paidMaxParties;
			} else {
				maxParties = freeMaxParties;
			}
		} else {
			maxParties = freeMaxParties;
		}

		spinner_table = (Spinner) findViewById(R.id.spinner_table);
		spinner_mode = (Spinner) findViewById(R.id.spinner_mode);
		spinnerAdapter_table = new SpinnerAdapter2(this, R.layout.custom_spinner,
				getResources().getStringArray(R.array.no_table), textSize);
		spinnerAdapter_mode = new SpinnerAdapter2(this, R.layout.custom_spinner,
				getResources().getStringArray(R.array.mode), textSize);
		spinner_table.setAdapter(spinnerAdapter_table);
		spinner_mode.setAdapter(spinnerAdapter_mode);
		spinner_table.setOnItemSelectedListener(new PeriodSpinnerListener(this));
		// Selecting item 0 with animation triggers the table listener for the first table.
		spinner_table.setSelection(0, true);
		spinner_mode.setOnItemSelectedListener(new ToggleVisibilitySpinnerListener(this));

		if (playerTotal < 1) {
			alertDB0 = buildDialog(R.string.dialog_generer_titre5,
					getResources().getString(R.string.dialog_generer_msg5));
			alertDB0.setPositiveButton(getResources().getString(R.string.dialog_ok), new FinishActivityDialogListener(this));
			alertDB0.show();
		}

		// teamTotal is still 0 here because countTeamSizes runs later; the value is only an
		// initial capacity and the lists still grow.
		shuffleOrder = new ArrayList(teamTotal);
		blockList = new ArrayList(teamTotal);
		playerIds = new ArrayList(teamTotal);
		playerIds = collectPlayerIds();
		sortedIds = new ArrayList(teamTotal);
		playerIdsDistinct = new ArrayList();
		groupedIds = new ArrayList();
		unusedIds = new ArrayList();
		playerIdsDistinct.clear();
		groupedIds.clear();
		unusedIds.clear();
		// Departure number -1 is left out here and in groupedIds, so placeholder entries do not
		// affect playersMatch.
		for (int i = 0; i < players.size(); i++) {
			if (!playerIdsDistinct.contains(((Player) players.get(i)).getNoDepart())
					&& ((Player) players.get(i)).getNoDepart() != -1) {
				playerIdsDistinct.add(Integer.valueOf(((Player) players.get(i)).getNoDepart()));
			}
		}

		// The table's parameters are read, or created and read back, so currentPrint always holds
		// the stored row; minTeams and storedTeamsPerDepart both come from ValueE.
		if (db.paraExists(tableNumber)) {
			currentPrint = db.getParameters(tableNumber);
			groupSize = currentPrint.getValueG();
			extraLimit = currentPrint.getValueH();
			minTeams = currentPrint.getValueE();
			maxTeams = currentPrint.getValueF();
			storedParties = currentPrint.getValueC();
			storedTeamsPerDepart = currentPrint.getValueE();
		} else {
			currentPrint = new AccessCodes(tableNumber);
			db.addParameters(currentPrint);
			currentPrint = db.getParameters(tableNumber);
			groupSize = currentPrint.getValueG();
			extraLimit = currentPrint.getValueH();
			minTeams = currentPrint.getValueE();
			maxTeams = currentPrint.getValueF();
			storedParties = currentPrint.getValueC();
			storedTeamsPerDepart = currentPrint.getValueE();
		}

		// Round 0 of the saved departures gives the set of departure numbers they used.
		teamGroups = db.getDeparts(0, storedTeamsPerDepart, tableNumber);
		if (teamGroups.size() > 0) {
			for (int i = 0; i < teamGroups.size(); i++) {
				for (int j = 0; j < ((TeamScores) teamGroups.get(i)).getTeamNumbers().size(); j++) {
					if (!groupedIds.contains(((TeamScores) teamGroups.get(i)).getTeamNumbers().get(j))
							&& !((TeamScores) teamGroups.get(i)).getTeamNumbers().get(j).equals(-1)) {
						groupedIds.add(((TeamScores) teamGroups.get(i)).getTeamNumbers().get(j));
					}
				}
			}
			// the player list changed since the saved departures were made
			if (!playersMatch() && db.getDepartCount(tableNumber) > 0) {
				db.deleteAllJoueursChecked();
				alertDB0 = buildDialog(R.string.creer_liste_mod_titre,
						getResources().getString(R.string.creer_liste_mod_msg));
				alertDB0.setPositiveButton(getResources().getString(R.string.dialog_ok), new DepartsAckListener(this));
				alertDB0.show();
			}
		}

		// This is the same view as tv_cge_titre; the summary replaces its text.
		tv_summary = (TextView) findViewById(R.id.tv_cge_titre);
		countTeamSizes();
		String summary = "";
		if (singleTeams != 0) {
			summary = "" + getResources().getString(R.string.nbr_equipes_1) + " " + singleTeams + "\n";
		}
		if (doubleTeams != 0) {
			summary = summary + getResources().getString(R.string.nbr_equipes_2) + " " + doubleTeams + "\n";
		}
		if (tripleTeams != 0) {
			summary = summary + getResources().getString(R.string.nbr_equipes_3) + " " + tripleTeams + "\n";
		}
		summary = quadTeams != 0
				? summary + getResources().getString(R.string.nbr_equipes_4) + " " + quadTeams + "\n"
				: summary;
		// teamTotal has to be set here, before the per-player arrays below are sized from it.
		teamTotal = singleTeams + doubleTeams + tripleTeams + quadTeams;
		summary = summary + getResources().getString(R.string.nbr_total_equipes) + " " + teamTotal;
		summary = summary + "\n" + getResources().getString(R.string.nbr_total_contraintes) + " "
				+ db.getConstraintsCount();
		tv_summary.setText(getResources().getString(R.string.tv_cge_titre) + " " + playerTotal + "\n" + summary);

		tv_titre = (TextView) findViewById(R.id.tv2_titre);
		tv_titre.setTextSize(2, smallTextSize);
		tv_msg = (TextView) findViewById(R.id.tv2_msg);
		tv_msg.setTextSize(2, smallTextSize);
		tv_pourcent = (TextView) findViewById(R.id.tv2_poucent);
		tv_pourcent.setTextSize(2, smallTextSize);
		tv_100 = (TextView) findViewById(R.id.tv2_100);
		tv_100.setTextSize(2, smallTextSize);
		tv_titre.setText(getResources().getString(R.string.tv2_titre));
		tv_msg.setText(getResources().getString(R.string.tv2_msg));
		tv_pourcent.setText(getResources().getString(R.string.tv2_pourcent) + " " + 0 + "%");
		tv_100.setText("0/100");

		imageview2 = (ImageView) findViewById(R.id.imageView2);
		lparams2 = imageview2.getLayoutParams();
		// The animation image is 20% of the screen width, capped at 200 pixels per side.
		lparams2.height = (int) Math.min(200.0F, screen.getScreenWidth() * 0.2F);
		lparams2.width = (int) Math.min(200.0F, screen.getScreenWidth() * 0.2F);
		imageview2.setLayoutParams(lparams2);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setProgress(0);
		buildLayout = (RelativeLayout) findViewById(R.id.layout_contruire);
		buildLayout.setVisibility(View.INVISIBLE);
		image = (ImageView) findViewById(R.id.imageView2);
		if (langue.equals("")) {
			image.setBackgroundResource(R.drawable.boule_golf);
		} else {
			image.setBackgroundResource(R.drawable.boule_golf_us);
		}
		// The background set above must be an AnimationDrawable, or this cast fails.
		ballAnimation = (AnimationDrawable) image.getBackground();

		// All per-player arrays share one index, the player's position in playerIds.
		sameGroupLists = new List[teamTotal];
		constraintPartnerLists = new List[teamTotal];
		conflictLists = new List[teamTotal];
		spareLists = new List[teamTotal];
		altConflictLists = new List[teamTotal];
		repeatLists = new List[teamTotal];
		matricePlayers = new int[teamTotal][teamTotal];
		for (int i = 0; i < teamTotal; i++) {
			sameGroupLists[i] = new ArrayList();
			constraintPartnerLists[i] = new ArrayList();
			conflictLists[i] = new ArrayList();
			spareLists[i] = new ArrayList();
			altConflictLists[i] = new ArrayList();
			repeatLists[i] = new ArrayList();
		}
		// Needs constraintPartnerLists allocated just above, and playerIds already filled.
		buildConstraintPartners();
		progressHandler = new GenerationMessageHandler(this);
		// When this device's id is not registered on the licence, a dialog is shown whose listener
		// decides what follows.
		if (!licence.isRegisteredDevice(androidId)) {
			alertDB0 = buildDialog(R.string.dlg_bad_id_titre,
					getResources().getString(R.string.dlg_bad_id_msg));
			alertDB0.setPositiveButton(getResources().getString(R.string.dialog_ok), new DepartsShutdownListener(this));
			alertDB0.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
			case R.id.menu1_aide: {
				// commit writes the page name right away so HelpActivity can read it when it
				// starts.
				SharedPreferences.Editor editor = getSharedPreferences("MyPrefsHelp", MODE_PRIVATE).edit();
				editor.putString("help_html", "index_12" + langue + ".html");
				editor.commit();
				startActivity(new Intent(this, HelpActivity.class));
				break;
			}
			case R.id.menu1_about: {
				SharedPreferences.Editor editor = getSharedPreferences("MyPrefsHelp", MODE_PRIVATE).edit();
				editor.putString("help_html", "about" + langue + ".html");
				editor.commit();
				startActivity(new Intent(this, HelpActivity.class));
				break;
			}
			case R.id.menu1_quit:
				if (runPartie != null && runPartie.isAlive()) {
					alertDB0 = buildDialog(R.string.dlg_algo_nonterminer_titre,
							getResources().getString(R.string.dlg_algo_nonterminer_msg));
					alertDB0.setPositiveButton(getResources().getString(R.string.dialog_yes),
							new PostRunnableOnClickListener(this));
					alertDB0.setNegativeButton(getResources().getString(R.string.dialog_no), new DismissDialogListener(this));
					alertDB0.show();
					break;
				}
				finish();
				break;
			// Returning false for other items lets the framework handle them.
			default:
				handled = false;
				break;
		}
		return handled;
	}

	@Override
	public void onPause() {
		// A running worker is stopped through a runnable posted to progressHandler, and the user
		// is told with a dialog.
		if (runPartie != null && runPartie.isAlive()) {
			progressHandler.post(new PauseStopRunnable(this));
			alertDB0 = buildDialog(R.string.dlg_algo_nonterminer_titre,
					getResources().getString(R.string.dlg_algo_nonterminer_msg_1));
			alertDB0.setNeutralButton(getResources().getString(R.string.dialog_ok), new DepartsEndListener(this));
			alertDB0.show();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		// Both players are released on stop; onTouch creates a new click player on each press.
		if (click_sound != null) {
			click_sound.release();
			click_sound = null;
		}
		if (trumpet_sound != null) {
			trumpet_sound.stop();
			trumpet_sound.reset();
			trumpet_sound.release();
			trumpet_sound = null;
		}
		// The stop runnable goes through progressHandler, so it runs on the handler's thread, not
		// here.
		if (runPartie != null && runPartie.isAlive()) {
			progressHandler.post(new StopRunnable(this));
		}
		super.onStop();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Only ACTION_DOWN is handled, so one press triggers one action.
			// The previous click player is freed before a press makes its own.
			if (click_sound != null) click_sound.release();
			switch (view.getId()) {
				case R.id.b_contraintes:
					// Both buttons do nothing while a generation is running.
					if (!running) {
						click_sound = MediaPlayer.create(this, R.raw.bouton_bruit);
						click_sound.setLooping(false);
						click_sound.start();
						click_sound.setOnCompletionListener(new DepartsPlayerReleaseListener(this));
						// The screen closes itself before opening the constraints screen.
						finish();
						startActivity(new Intent(this, EntrerContraintes.class));
					}
					break;
				case R.id.b_generer:
					if (!running) {
						click_sound = MediaPlayer.create(this, R.raw.bouton_bruit);
						click_sound.setLooping(false);
						click_sound.start();
						click_sound.setOnCompletionListener(new DepartsPlayerStopListener(this));
						// Rebuilds the partner lists from the database, so constraints stored
						// since the last call are included.
						buildConstraintPartners();
						// Java groups this as (neither check digit is 1) or (free SKU), so a free
						// licence always passes this check.
						if (printStateOne.getSecondCodeCheckDigit() != 1 && printStateTwo.getSecondCodeCheckDigit() != 1
								|| licence.getSku().equals("com.rdteamsware.tee.off.times_free")) {
							if (playerTotal < 10) {
								alertDB0 = buildDialog(R.string.dialog_min_joueur_titre,
										getResources().getString(R.string.dialog_min_joueur_msg));
								alertDB0.setPositiveButton(getResources().getString(R.string.dialog_ok),
										new DepartsExitListener(this));
								alertDB0.show();
								break;
							}
							if (!et_parties.getText().toString().equals("")) {
								// Only a non-empty field is parsed; with an empty field the branch
								// below shows the missing-party dialog.
								partyCount = Integer.parseInt(et_parties.getText().toString());
							}
							// Checks run in this order: party count, teams per departure 2 to 4, automatic
							// entries in mode 1, departure count, then memory. Each failure shows
							// its dialog and stops.
							if (!et_parties.getText().toString().equals("") && partyCount > 1) {
								Intent intent = new Intent(this, AbonnementsMensuels.class);
								if (partyCount > 1 && partyCount <= maxParties) {
									if (!et_equipe.getText().toString().equals("")) {
										teamsPerDepart = Integer.parseInt(et_equipe.getText().toString());
									}
									if (!et_equipe.getText().toString().equals("") && teamsPerDepart > 1) {
										if (teamsPerDepart > 1 && teamsPerDepart <= 4) {
											// ValueN must be recomputed for these teams per departure before
											// the automatic entries are checked against it.
											applyParams(partyCount, teamsPerDepart);
											if (mode == 1) {
												if (!et_auto.getText().toString().equals("")) {
													desiredRepeatFree = Integer.parseInt(et_auto.getText().toString());
												} else {
													desiredRepeatFree = 0;
												}
												if (desiredRepeatFree < 1 || desiredRepeatFree > currentPrint.getValueN()) {
													alertDB0 = buildDialog(R.string.dialog_nbr_desirer_titre,
															getResources().getString(R.string.dialog_nbr_desirer_msg)
																	+ " " + currentPrint.getValueN() + "\n");
													alertDB0.setPositiveButton(getResources()
															.getString(R.string.dialog_ok),
															new DepartsClearFieldListener(this));
													alertDB0.show();
													break;
												}
											}
											currentPrint.setValueE(teamsPerDepart);
											db.updateParameters(currentPrint);
											refreshPrintStates();
											// Example: 22 teams with 4 per departure gives
											// ceil(5.5) = 6 departures; fewer than 3 stops here.
											departCount = (int) Math.ceil((float) teamTotal / teamsPerDepart);
											if (departCount < 3) {
												alertDB0 = buildDialog(R.string.dialog_min_depart_titre,
														getResources().getString(R.string.dialog_min_depart_msg));
												alertDB0.setPositiveButton(getResources()
														.getString(R.string.dialog_ok),
														new DepartsFinishListener(this));
												alertDB0.show();
												break;
											}
											if (teamsPerDepart >= departCount) {
												teamsExceedDeparts = 1;
											}
											// Continuing the example with 22 entries in playerIds:
											// 6 x 4 = 24 is not 22, so lastGroupSize = 22 % 4 = 2.
											if (departCount * teamsPerDepart == playerIds.size()) {
												evenSplit = true;
												lastGroupSize = teamsPerDepart;
											} else {
												evenSplit = false;
												lastGroupSize = teamTotal % teamsPerDepart;
											}
											// Estimate in bytes, computed in int and widened to
											// long. For 3 parties, 40 players and 4 per departure:
											// 3 x (4000 + 300 + 30) = 12990.
											long requiredMemory = partyCount * (playerTotal * 100 + playerTotal / teamsPerDepart * 30 + 30);
											if (StorageUtils.getFreeExternalBytes() < requiredMemory) {
												alertDB0 = buildDialog(R.string.mem_titre,
														getResources().getString(R.string.mem_msg1) + " "
																+ requiredMemory + " "
																+ getResources().getString(R.string.mem_msg2));
												alertDB0.setPositiveButton(getResources()
														.getString(R.string.dialog_ok),
														new DepartsFocusFieldListener(this));
												alertDB0.show();
												break;
											}
											((InputMethodManager) getSystemService("input_method"))
													.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
											// When no players are marked as checked in the
											// database, every current player is added as checked.
											if (db.getJoueursCountChecked() <= 0) {
												for (Player player : (ArrayList<Player>) players) {
													db.addJoueurChecked(player);
												}
											}
											// Paid path: the overlay must be hidden and the first
											// code check digit below maxGenerations. The dialog
											// shows the generations left as maxGenerations - digit
											// - 1, so a digit of 1 shows 3/5.
											if (!buildLayout.isShown() && currentPrint.getFirstCodeCheckDigit() < maxGenerations
													&& !licence.getSku().equals("com.rdteamsware.tee.off.times_free")) {
												db.createDepartTable(teamsPerDepart, tableNumber);
												// departureSlots is reallocated on each generation
												// because departCount depends on the teams per departure just
												// entered.
												departureSlots = new List[departCount];
												for (int i = 0; i < departCount; i++) {
													departureSlots[i] = new ArrayList(teamsPerDepart);
												}
												// Run again after the slots are allocated, so ValueN
												// and the print states match the parameters shown in
												// the dialog.
												applyParams(partyCount, teamsPerDepart);
												refreshPrintStates();
												String message = ""
														+ getResources().getString(R.string.dlg_maxgenpermisdispo_msg_1)
														+ " " + (maxGenerations - currentPrint.getFirstCodeCheckDigit() - 1) + "/" + maxGenerations
														+ " "
														+ getResources().getString(R.string.dlg_maxgenpermisdispo_msg_2)
														+ " " + tableNumber + "\n\n"
														+ getResources().getString(R.string.dlg_maxgenpermisdispo_msg_3)
														+ "\n"
														+ getResources().getString(R.string.tv_cge_parties_str)
														+ " = " + partyCount + "\n"
														+ getResources().getString(R.string.tv_cge_joueur_str)
														+ " = " + teamsPerDepart + "\n"
														+ getResources().getString(R.string.tv_cge_mode_str)
														+ " = ";
												// Mode 0 shows the first mode label; any other mode
												// shows the second label and the requested automatic
												// count.
												String message1 = mode == 0
														? message + getResources().getStringArray(R.array.mode)[0] + "\n\n"
														: message + getResources().getStringArray(R.array.mode)[1] + "\n"
																+ getResources().getString(R.string.tv_cge_nbr_auto_str)
																+ " = " + desiredRepeatFree + "\n\n";
												alertDB0 = buildDialog(R.string.dlg_maxgenpermisdispo_titre,
														message1
																+ getResources().getString(R.string.dlg_maxgenpermisdispo_msg_4)
																+ "\n");
												alertDB0.setPositiveButton(getResources()
														.getString(R.string.dialog_yes),
														new BatteryCheckListener(this));
												alertDB0.setNegativeButton(getResources()
														.getString(R.string.dialog_no),
														new DepartsDismissListener(this));
												alertDB0.show();
											}
											// Free path: no generation count is checked, and the
											// yes button goes to a different listener than on the
											// paid path.
											if (!buildLayout.isShown() && licence.getSku().equals("com.rdteamsware.tee.off.times_free")) {
												db.createDepartTable(teamsPerDepart, tableNumber);
												departureSlots = new List[departCount];
												for (int i = 0; i < departCount; i++) {
													departureSlots[i] = new ArrayList(teamsPerDepart);
												}
												applyParams(partyCount, teamsPerDepart);
												refreshPrintStates();
												String message = ""
														+ getResources().getString(R.string.dlg_maxgenpermisdispo_msg_3)
														+ "\n"
														+ getResources().getString(R.string.tv_cge_parties_str)
														+ " = " + partyCount + "\n"
														+ getResources().getString(R.string.tv_cge_joueur_str)
														+ " = " + teamsPerDepart + "\n"
														+ getResources().getString(R.string.tv_cge_mode_str)
														+ " = ";
												String message1 = mode == 0
														? message + getResources().getStringArray(R.array.mode)[0] + "\n\n"
														: message + getResources().getStringArray(R.array.mode)[1] + "\n"
																+ getResources().getString(R.string.tv_cge_nbr_auto_str)
																+ " = " + desiredRepeatFree + "\n\n";
												alertDB0 = buildDialog(R.string.dlg_maxgenpermisdispo_titre,
														message1
																+ getResources().getString(R.string.dlg_maxgenpermisdispo_msg_4)
																+ "\n");
												alertDB0.setPositiveButton(getResources()
														.getString(R.string.dialog_yes),
														new BatteryRecheckListener(this));
												alertDB0.setNegativeButton(getResources()
														.getString(R.string.dialog_no),
														new DismissDialogListener2(this));
												alertDB0.show();
											}
											break;
										}
										// Reached when more than 4 teams per departure were
										// entered.
										alertDB0 = buildDialog(R.string.dialog_equipes_depasse_titre,
												getResources().getString(R.string.dialog_equipes_depasse_msg));
										alertDB0.setPositiveButton(getResources()
												.getString(R.string.dialog_ok), new DepartsSelectOtherListener(this));
										alertDB0.show();
										break;
									}
									// Reached when the teams-per-departure field is empty or holds
									// 1 or less.
									alertDB0 = buildDialog(R.string.dialog_joueurs_absents_titre,
											getResources().getString(R.string.dialog_joueurs_absents_msg));
									alertDB0.setPositiveButton(getResources()
											.getString(R.string.dialog_ok), new DepartsFocusOtherListener(this));
									alertDB0.show();
									break;
								}
								// Reached when the party count is above maxParties; a free licence
								// is offered the subscription screen through the prepared intent.
								if (licence.getSku().equals("com.rdteamsware.tee.off.times_free")) {
									alertDB0 = buildDialog(R.string.dialog_parties_depasse_titre,
											getResources().getString(R.string.dialog_parties_depasse_msg_free)
													+ " " + maxParties + " "
													+ getResources().getString(R.string.dialog_parties_depasse_msg_1_free));
									alertDB0.setPositiveButton(getResources()
											.getString(R.string.dialog_sub_max_bouton_oui),
											new DepartsLaunchIntentListener(this, intent));
									alertDB0.setNegativeButton(getResources()
											.getString(R.string.dialog_sub_max_bouton_non),
											new ExitOnClickListener(this));
									alertDB0.show();
									break;
								}
								alertDB0 = buildDialog(R.string.dialog_parties_depasse_titre,
										getResources().getString(R.string.dialog_parties_depasse_msg)
												+ " " + maxParties + " "
												+ getResources().getString(R.string.dialog_parties_depasse_msg_1));
								alertDB0.setPositiveButton(getResources().getString(R.string.dialog_ok),
										new DepartsSelectAllListener(this));
								alertDB0.show();
								break;
							}
							// Reached when the party field is empty or holds 1 or less.
							alertDB0 = buildDialog(R.string.dialog_partie_absente_titre,
									getResources().getString(R.string.dialog_partie_absente_msg));
							alertDB0.setPositiveButton(getResources().getString(R.string.dialog_ok),
									new DepartsFocusListener(this));
							alertDB0.show();
							break;
						}
						// Reached when a second code check digit is 1 on a non-free licence; the
						// message names table 1 if its digit is 1, otherwise table 2.
						String message = "" + getResources().getString(R.string.dialog_etatprint_msg);
						alertDB0 = buildDialog(R.string.dialog_etatprint_titre,
								printStateOne.getSecondCodeCheckDigit() == 1 ? message + " 1" : message + " 2");
						alertDB0.setPositiveButton(getResources().getString(R.string.dialog_ok),
								new DepartsQuitListener(this));
						alertDB0.show();
					}
					break;
				default:
					break;
			}
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}
}
