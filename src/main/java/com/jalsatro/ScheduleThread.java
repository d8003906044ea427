package com.jalsatro;

import android.os.SystemClock;

import java.util.Collections;
import java.util.Random;

/**
 * Builds the schedule one round at a time on a worker thread. Each round is retried with a new
 * shuffle until every slot is full. UI updates are only posted to handlers.
 */
class ScheduleThread extends Thread {

	boolean running;
	long lastSeed;
	final Creer_Gerer_Departs departures;
	
	ScheduleThread(Creer_Gerer_Departs departures) {
		this.departures=departures;
	}
	
	public void run() {
		int tour=0;
		while (departures.progress<100) {
			while (tour<departures.totalSteps) {
				// this.interrupt() sets this thread's own interrupt flag, so the sleep below
				// throws at once and the thread returns. A pause therefore ends this run.
				if (departures.pauseRequested) { // pause requested: put the thread to sleep
					this.interrupt();
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
				// Round 0 starts a fresh attempt. It resets the encounter history, the slots, the
				// scheduler period, the used pairs and the player order.
				if (tour==0) {
					for (int i=0;i<departures.playerCount;i++) {
						departures.encounters[i].clear();
					}
					for (int i=0;i<departures.slotCount;i++) {
						departures.slots[i].clear();
					}
					departures.scheduler.reset(departures.selectedPeriod);
					departures.usedPairs.clear();
					departures.order.clear();
					for (int i=0;i<departures.playerCount;i++) {
						departures.order.add(i);
					}				
					departures.pauseRequested=false;
					departures.attempts=0;
				}
				running=true;
				while (running) { 
					lastSeed=SystemClock.currentThreadTimeMillis();
					Collections.shuffle(departures.order,new Random(lastSeed));
					departures.fillRound(tour);
					// every slot must be full; the last slot has its own size
					boolean isFilled=true;
					for(int i=0;i<departures.slotCount;i++) {
						if ((i<departures.slotCount-1) && departures.slots[i].size()!=departures.slotSize)
							isFilled=false;
						if (isFilled && i==departures.slotCount-1 && departures.slots[i].size()!=departures.lastSlotSize)
							isFilled=false;
					}
					if (isFilled) { 
						running=false;
						for(int i=0;i<departures.slotCount;i++) {
							departures.group.clear();
							for(int j=0;j<departures.slots[i].size();j++) {
								departures.group.add(departures.playerIds.get(departures.slots[i].get(j)));
							}
							departures.scheduler.assignGroup(tour, i, departures.group, departures.selectedPeriod);
						}
						// Each pair in a slot is recorded from both sides. A slot of 4 adds 3
						// entries for each of its members.
						for(int i=0;i<departures.slotCount;i++) { 
							for(int j=0;j<departures.slots[i].size();j++) {
								int player=departures.slots[i].get(j);
								for(int p=0;p<departures.slots[i].size();p++) {
									if (departures.slots[i].get(p)!=player) {
										departures.encounters[player].add(departures.slots[i].get(p));
									}
								}
							}
						}					
						// 0 also means "not set", so a conflict found in round 0 is never recorded
						// here.
						if (departures.firstValidRound==0 && departures.countConflicts(tour)>0) {
							departures.firstValidRound=tour;
						}
						if (departures.firstValidRound!=0 && departures.firstValidRound<departures.minRounds) {
							// cancel the current attempt and start again from the first round
							departures.firstValidRound=0;
							departures.failStreak++;
							departures.restartCount++;
							departures.uiHandler.post(new RestartRunnable(this));
							// More than maxFailures restarts in a row lower minRounds by one and
							// reset the streak.
							if (departures.failStreak>departures.maxFailures) {
								departures.minRounds--;
								departures.uiHandler.post(new ReduceRoundsRunnable(this));
								departures.failStreak=0;
							}
							departures.scheduler.reset(departures.selectedPeriod); 
							departures.usedPairs.clear(); 
							// Setting tour to 0 also makes the next pass run the full round-0
							// reset.
							tour=0;
						} else
							tour++;
					}
				}
				// Example: tour 3 of 12 gives 25. A restart drops progress back to 0. tour equal
				// to totalSteps gives 100 and ends both loops.
				departures.progress=(int)(((float)tour)/departures.totalSteps*100);
				departures.completedSchedules++;
				departures.progressHandler.post(new ScheduleProgressUpdate(this));
			}
		}
		
		// Waits before posting the finish. The second sleep throws at once after the
		// self-interrupt.
		if (departures.progress>=100) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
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
