/*
 * Background thread that builds a new schedule of partyCount rounds for the current period. Each
 * time tour is 0, it clears mates, slots, stored equipes and generatedGroups, and rebuilds
 * shuffleOrder. Each round is reshuffled until assignPlayers fills all slots; the round is then
 * stored and its slot mates recorded. If a conflict appears before desiredRepeatFree rounds,
 * everything restarts from round 0. Progress goes to progressHandler and restart and finish
 * notices to uiHandler.
 */
package com.jalsatro;

import android.os.SystemClock;

import java.util.Collections;
import java.util.Random;

class ScheduleThread extends Thread {

	boolean running;
	long lastSeed;
	final Creer_Gerer_Departs departures;
	
	ScheduleThread(Creer_Gerer_Departs departures) {
		this.departures=departures;
	}
	
	public void run() {
		// Kept outside the loops so a restart can set it back to 0.
		int tour=0;
		while (departures.progress<100) {
			while (tour<departures.partyCount) {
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
				if (tour==0) {
					for (int i=0;i<departures.teamTotal;i++) {
						departures.sameGroupLists[i].clear();
					}
					for (int i=0;i<departures.departCount;i++) {
						departures.departureSlots[i].clear();
					}
					departures.db.deleteAllEquipes(departures.tableNumber);
					departures.generatedGroups.clear();
					// Example: teamTotal 6 gives shuffleOrder 0, 1, 2, 3, 4, 5 before the first
					// shuffle.
					departures.shuffleOrder.clear();
					for (int i=0;i<departures.teamTotal;i++) {
						departures.shuffleOrder.add(i);
					}				
					departures.loopCount=0;
				}
				running=true;
				while (running) { 
					lastSeed=SystemClock.currentThreadTimeMillis();
					Collections.shuffle(departures.shuffleOrder,new Random(lastSeed));
					departures.assignPlayers(tour);
					// every slot must be full; the last slot has its own size
					boolean isFilled=true;
					for(int i=0;i<departures.departCount;i++) {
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
								departures.currentGroup.add(departures.playerIds.get(departures.departureSlots[i].get(j)));
							}
							departures.db.addEquipe(tour, i, departures.currentGroup, departures.tableNumber);
						}
						for(int i=0;i<departures.departCount;i++) { 
							for(int j=0;j<departures.departureSlots[i].size();j++) {
								int player=departures.departureSlots[i].get(j);
								for(int p=0;p<departures.departureSlots[i].size();p++) {
									if (departures.departureSlots[i].get(p)!=player) {
										departures.sameGroupLists[player].add(departures.departureSlots[i].get(p));
									}
								}
							}
						}					
						// Set once, to the first round whose countConflicts is above zero; 0 means
						// no conflict yet, which never triggers a restart.
						if (departures.repeatFreeParties==0 && departures.countConflicts(tour)>0) {
							departures.repeatFreeParties=tour;
						}
						// Example: with desiredRepeatFree 5, a first conflict at round 3 restarts,
						// while one at round 5 is kept and generation goes on.
						if (departures.repeatFreeParties!=0 && departures.repeatFreeParties<departures.desiredRepeatFree) {
							// cancel the current attempt and start again from the first round
							departures.repeatFreeParties=0;
							departures.attemptCount++;
							departures.totalAttempts++;
							departures.uiHandler.post(new RestartRunnable(this));
							// More than maxAttempts restarts in a row lower desiredRepeatFree by one and
							// reset the streak.
							if (departures.attemptCount>departures.maxAttempts) {
								departures.desiredRepeatFree--;
								departures.uiHandler.post(new ReduceRoundsRunnable(this));
								departures.attemptCount=0;
							}
							// Stored equipes and generatedGroups are dropped so the next attempt
							// starts empty.
							departures.db.deleteAllEquipes(departures.tableNumber); 
							departures.generatedGroups.clear(); 
							tour=0;
						} else
							tour++;
					}
				}
				// Example: tour 3 of 12 gives 25. A restart drops progress back to 0. tour equal
				// to partyCount gives 100 and ends both loops.
				departures.progress=(int)(((float)tour)/departures.partyCount*100);
				departures.processedCount++;
				departures.progressHandler.post(new ScheduleProgressUpdate(this));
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
			// Posted only when the wait above was not interrupted; the self-interrupt after it
			// makes the next sleep throw at once.
			departures.uiHandler.post(new FinishedRunnable(this));
			this.interrupt();
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}
}
