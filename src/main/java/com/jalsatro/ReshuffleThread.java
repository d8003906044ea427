/*
 * Background thread that regenerates the groups of every round for the current period. For each
 * round it reshuffles shuffleOrder until assignPlayers fills all departure slots, stores each slot
 * as an equipe and records slot mates in sameGroupLists. It then posts progress to
 * progressHandler. It uses shuffleOrder as it is and does not delete stored equipes first. When
 * done, it posts FinishedReshuffleRunnable to uiHandler, and an early repeat can stop it through
 * CancelScheduleRunnable.
 */
package com.jalsatro;

import android.os.SystemClock;

import java.util.Collections;
import java.util.Random;

class ReshuffleThread extends Thread {

	boolean running;
	long lastSeed;
	boolean checkEarlyRepeats;
	final Creer_Gerer_Departs departures;
	
	ReshuffleThread(Creer_Gerer_Departs departures) {
		this.departures=departures;
		checkEarlyRepeats=false;
	}
	
	public void run() {
		// Example: with 40 players, (int)(0.15*40) = 6, so this is true only when
		// getMaxConstraints() is 6 or less, playerTotal exceeds 16 and getValueP() exceeds 3.
		checkEarlyRepeats=((departures.db.getMaxConstraints()<=(int) (0.15d*departures.db.getJoueursCount())
		&& departures.playerTotal > 16
		&& departures.currentPrint.getValueP() > 3));		

		while (departures.progress<100) {
			for (int tour=0;tour<departures.partyCount;tour++) {
				// Interrupting itself makes the sleep throw at once, so run returns here.
				if (departures.generationCancelled) { // pause requested: put the thread to sleep
					this.interrupt();
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
				// Mate lists and slots are cleared only at round 0, so mates build up across the
				// rounds of one pass.
				if (tour==0) {
					for (int i=0;i<departures.teamTotal;i++) {
						departures.sameGroupLists[i].clear();
					}
					for (int i=0;i<departures.departCount;i++) {
						departures.departureSlots[i].clear();
					}
				}
				running=true;
				while (running) { 
					// Each try uses a new seed from this thread's CPU time, giving a new order
					// until a fill succeeds.
					lastSeed=SystemClock.currentThreadTimeMillis();
					Collections.shuffle(departures.shuffleOrder,new Random(lastSeed));
					departures.assignPlayers(tour);
					// every slot must be full; the last slot has its own size
					boolean isFilled=true;
					for(int i=0;i<departures.departCount;i++) {
						// Example: with departCount 4, teamsPerDepart 4 and lastGroupSize 3, slots
						// 0 to 2 need 4 entries and slot 3 needs 3.
						if ((i<departures.departCount-1) && departures.departureSlots[i].size()!=departures.teamsPerDepart)
							isFilled=false;
						if (isFilled && i==departures.departCount-1 && departures.departureSlots[i].size()!=departures.lastGroupSize)
							isFilled=false;
					}
					if (isFilled) { 
						running=false;
						for(int i=0;i<departures.departCount;i++) {
							departures.currentGroup.clear();
							for(int j=0;j<departures.departureSlots[i].size();j++) {
								// Slots hold indices into playerIds, and the stored equipe holds
								// the playerIds entries.
								departures.currentGroup.add(departures.playerIds.get(departures.departureSlots[i].get(j)));
							}
							departures.db.addEquipe(tour, i, departures.currentGroup, departures.tableNumber);
						}
						for(int i=0;i<departures.departCount;i++) {
							for(int j=0;j<departures.departureSlots[i].size();j++) {
								int player=departures.departureSlots[i].get(j);
								for(int p=0;p<departures.departureSlots[i].size();p++) {
									if (departures.departureSlots[i].get(p)!=player) {
										// Each member gets every other member of its slot; entries
										// from earlier rounds stay, so a mate can appear more than
										// once.
										departures.sameGroupLists[player].add(departures.departureSlots[i].get(p));
									}
								}
							}
						}				
						// Set once, to the first round whose countConflicts is above zero; 0 means
						// no conflict yet.
						if (departures.repeatFreeParties==0 && departures.countConflicts(tour)>0) {
							departures.repeatFreeParties=tour;
						}
						if (checkEarlyRepeats && (departures.repeatFreeParties==1 || departures.repeatFreeParties==2)) {
							// Only with checkEarlyRepeats: a first conflict at round 1 or 2 posts
							// the cancel, and the self-interrupt then ends run.
							departures.uiHandler.post(new CancelScheduleRunnable(this));
							this.interrupt();
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
								return;
							}
						}
					}
				}
				// Divides by partyCount-1 so that the last round gives 100. Example: with 10
				// steps, tour 9 gives 9/9*100 = 100.
				departures.progress=(int)(((float)tour)/(departures.partyCount-1)*100);
				departures.processedCount++;
				departures.progressHandler.post(new ReshuffleProgressUpdate(this));
			}
		}
		if (departures.progress>=100) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				// stopped during the wait: the finish is not posted
				return;
			}
			departures.uiHandler.post(new FinishedReshuffleRunnable(this));
			this.interrupt();
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
		}
		
	}
}
