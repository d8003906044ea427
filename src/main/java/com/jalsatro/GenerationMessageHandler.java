package com.jalsatro;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Runs the activity's side of the generation process. Each message carries a status string under
 * the key "Message".
 */
class GenerationMessageHandler extends Handler {

	final Creer_Gerer_Departs activity;
	
	GenerationMessageHandler(final Creer_Gerer_Departs creer_gerer_departs) {
		activity = creer_gerer_departs;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// A message without a "Message" string yields null here, and the equals calls below then
		// throw NullPointerException.
		String generationStatus = msg.getData().getString("Message");
		if (generationStatus.equals("bad_gen")) {
			activity.dialogBuilder = activity.buildMessageDialog(R.string.dialog_algo_titre, activity.getResources().getString(R.string.dialog_algo_msg));
			// On OK the listener stops generation and closes the activity.
			activity.dialogBuilder.setPositiveButton(activity.getResources().getString(R.string.dialog_ok), new StopGenerationDialogListener(GenerationMessageHandler.this));
			activity.dialogBuilder.show();
		}
		// Successful end. The tournament is marked with generation status 1 and its generation
		// count goes up by one.
		if (generationStatus.equals("gen_ended")) {
			// Each interrupt is followed by a 2000 ms sleep on the thread running this handler
			// before the views are touched.
			if ((activity.generationThread != null) && (activity.generationThread.isAlive())) {
				activity.generationThread.interrupt();
				activity.generationRunning = false;
				try {
					Thread.sleep(2000);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
			activity.progressIndicator.stop();
			activity.tournament.setGenerationStatus(1);
			activity.tournament.setGenerationCount(activity.tournament.getGenerationCount() + 1);
			// The statistics counter goes up on the fifth generation and every later one. A count
			// going from 4 to 5 adds 1, and so does 5 to 6.
			if (activity.tournament.getGenerationCount() >= 5) {
				activity.statistics.setCounter(activity.statistics.getCounter() + 1);
				activity.database.updateStatistics(activity.statistics);
			}
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.nbr_fois_gen) + " " + activity.tournament.getGenerationCount(), Toast.LENGTH_LONG).show();
			// The tournament is saved before refreshViews, so the saved status and count are what
			// get redrawn.
			activity.database.updateTournament(activity.tournament);
			activity.refreshViews();
			activity.endSound.seekTo(0);
			activity.endSound.start();
			activity.displayDepartures();
		}
		// Abort. Both worker threads are stopped, status 0 is saved and the activity closes.
		if (generationStatus.equals("gen_non_completed")) {
			activity.generationCancelled = true;
			if (activity.generationThread != null && activity.generationThread.isAlive()) {
				activity.generationThread.interrupt();
				activity.generationRunning = false;
				try {
					Thread.sleep(2000);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
			// The max-search thread is interrupted separately and gets its own 2000 ms wait.
			if (activity.maxSearchThread != null && activity.maxSearchThread.isAlive()) {
				activity.maxSearchThread.interrupt();
				try {
					Thread.sleep(2000);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
			activity.progressIndicator.stop();
			activity.tournament.setGenerationStatus(0);
			activity.database.updateTournament(activity.tournament);
			activity.refreshViews();
			activity.finish();
		}
		// Same as the abort path, except the activity stays open.
		if (generationStatus.equals("gen_non_completed_pause")) {
			activity.generationCancelled = true;
			if (activity.generationThread != null && activity.generationThread.isAlive()) {
				activity.generationThread.interrupt();
				activity.generationRunning = false;
				try {
					Thread.sleep(2000);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
			if (activity.maxSearchThread != null && activity.maxSearchThread.isAlive()) {
				activity.maxSearchThread.interrupt();
				try {
					Thread.sleep(2000);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
			activity.progressIndicator.stop();
			activity.tournament.setGenerationStatus(0);
			activity.database.updateTournament(activity.tournament);
			activity.refreshViews();
		}
		
		if (generationStatus.equals("essai")) {
			// Shows progress as "label attempts / max", for example "... 12 / 500".
			activity.attemptCounterView.setText(activity.getResources().getString(R.string.tv2_msg_compteur) + " " + activity.attemptCount + " / " + activity.maxAttempts);
		}
		
		if (generationStatus.equals("mod_nbr_desirer")) {
			activity.desiredCountView.setText("" + activity.desiredCount);
		}
		
		// The max-search thread is stopped before the departures are shown.
		if (generationStatus.equals("max_trouver")) {
			if (activity.maxSearchThread != null && activity.maxSearchThread.isAlive()) {
				activity.maxSearchThread.interrupt();
				try {
					Thread.sleep(2000);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
			activity.displayDepartures();
		}
		
	}

}
