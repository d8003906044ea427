package com.jalsatro;

import android.os.SystemClock;

import java.util.Collections;
import java.util.Random;

/**
 * Reshuffles the rounds without restarts. Unlike ScheduleThread, it keeps the scheduler, the used
 * pairs and the player order at round 0.
 */
class ReshuffleThread extends Thread {

	boolean running;
	long lastSeed;
	boolean optimizeFlag;
	final Creer_Gerer_Departs departures;
	
	ReshuffleThread(Creer_Gerer_Departs departures) {
		this.departures=departures;
		optimizeFlag=false;
	}
	
	public void run() {
		// Computed once per run. Example: with 200 in total, at most 30 free qualifies. It also
		// needs more than 16 participants and valueP above 3.
		optimizeFlag=((departures.scheduler.getFreeCount()<=(int) (0.15d*departures.scheduler.getTotalCount())
		&& departures.participantCount > 16
		&& departures.accessCodes.getValueP() > 3));		

		while (departures.progress<100) {
			for (int tour=0;tour<departures.totalSteps;tour++) {
				if (departures.pauseRequested) { // pause requested: put the thread to sleep
					// The self-interrupt makes the sleep throw at once, so a pause ends this
					// thread.
					this.interrupt();
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
				if (tour==0) {
					for (int i=0;i<departures.playerCount;i++) {
						departures.encounters[i].clear();
					}
					for (int i=0;i<departures.slotCount;i++) {
						departures.slots[i].clear();
					}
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
						if (departures.firstValidRound==0 && departures.countConflicts(tour)>0) {
							departures.firstValidRound=tour;
						}
						// Cancels when conflicts begin in round 1 or 2. The self-interrupt makes
						// the sleep throw, and the thread returns.
						if (optimizeFlag && (departures.firstValidRound==1 || departures.firstValidRound==2)) {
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
				// Divides by totalSteps-1 so that the last round gives 100. Example: with 10
				// steps, tour 9 gives 9/9*100 = 100.
				departures.progress=(int)(((float)tour)/(departures.totalSteps-1)*100);
				departures.completedSchedules++;
				departures.progressHandler.post(new ReshuffleProgressUpdate(this));
			}
		}
		if (departures.progress>=100) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// Waits before posting the finish. The sleep after the self-interrupt throws at once.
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
