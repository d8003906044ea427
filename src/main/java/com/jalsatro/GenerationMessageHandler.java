/*
 * Turns status strings, read from the "Message" key of each message's data bundle, into UI and
 * state changes on Creer_Gerer_Departs. The background generation reports its outcome here:
 * "bad_gen" offers to stop, "gen_ended" records a finished run, the two "gen_non_completed" values
 * cancel it, and the other values update progress or show the max dialog. The worker threads
 * runPartie and maxSearchThread and the currentPrint tournament are the state shared with the
 * activity.
 */
package com.jalsatro;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class GenerationMessageHandler extends Handler {

	final Creer_Gerer_Departs activity;
	
	GenerationMessageHandler(final Creer_Gerer_Departs creer_gerer_departs) {
		activity = creer_gerer_departs;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The status values are distinct, so at most one of the independent if blocks below runs,
		// and an unknown value changes nothing.
		String generationStatus = msg.getData().getString("Message");
		if (generationStatus.equals("bad_gen")) {
			// The dialog's only button is StopGenerationDialogListener, which cancels the
			// generation and finishes the activity.
			activity.alertDB0 = activity.buildDialog(R.string.dialog_algo_titre, activity.getResources().getString(R.string.dialog_algo_msg));
			activity.alertDB0.setPositiveButton(activity.getResources().getString(R.string.dialog_ok), new StopGenerationDialogListener(GenerationMessageHandler.this));
			activity.alertDB0.show();
		}
		if (generationStatus.equals("gen_ended")) {
			// The worker is interrupted and running is cleared, then this thread waits 2000 ms
			// before the ball animation is stopped.
			if ((activity.runPartie != null) && (activity.runPartie.isAlive())) {
				activity.runPartie.interrupt();
				activity.running = false;
				try {
					Thread.sleep(2000);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
			activity.ballAnimation.stop();
			activity.currentPrint.setValueP(1);
			// generateFirstCode receives the current check digit plus one; when
			// getFirstCodeCheckDigit then reads 5 or more, the licence counter goes up by one and
			// is saved through updateOrder.
			activity.currentPrint.generateFirstCode(activity.currentPrint.getFirstCodeCheckDigit() + 1);
			if (activity.currentPrint.getFirstCodeCheckDigit() >= 5) {
				activity.licence.setCounter(activity.licence.getCounter() + 1);
				activity.db.updateOrder(activity.licence);
			}
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.nbr_fois_gen) + " " + activity.currentPrint.getFirstCodeCheckDigit(), Toast.LENGTH_LONG).show();
			// The tournament is saved before refreshPrintStates, so the saved status and count are what
			// get redrawn.
			activity.db.updateParameters(activity.currentPrint);
			activity.refreshPrintStates();
			activity.trumpet_sound.seekTo(0);
			activity.trumpet_sound.start();
			activity.showMaxPartiesDialog();
		}
		if (generationStatus.equals("gen_non_completed")) {
			// Unlike the pause case below, this branch ends by finishing the activity; both set
			// valueP to 0 and save it before refreshing.
			activity.generationCancelled = true;
			if (activity.runPartie != null && activity.runPartie.isAlive()) {
				activity.runPartie.interrupt();
				activity.running = false;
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
			activity.ballAnimation.stop();
			activity.currentPrint.setValueP(0);
			activity.db.updateParameters(activity.currentPrint);
			activity.refreshPrintStates();
			activity.finish();
		}
		if (generationStatus.equals("gen_non_completed_pause")) {
			activity.generationCancelled = true;
			if (activity.runPartie != null && activity.runPartie.isAlive()) {
				activity.runPartie.interrupt();
				activity.running = false;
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
			activity.ballAnimation.stop();
			activity.currentPrint.setValueP(0);
			activity.db.updateParameters(activity.currentPrint);
			activity.refreshPrintStates();
		}
		
		if (generationStatus.equals("essai")) {
			// Shows progress as a count over a limit, e.g. "… 3 / 10" when attemptCount is 3 and
			// maxAttempts is 10.
			activity.tv_msg.setText(activity.getResources().getString(R.string.tv2_msg_compteur) + " " + activity.attemptCount + " / " + activity.maxAttempts);
		}
		
		if (generationStatus.equals("mod_nbr_desirer")) {
			// Concatenating with an empty string turns the int desiredRepeatFree into text.
			activity.et_auto.setText("" + activity.desiredRepeatFree);
		}
		
		if (generationStatus.equals("max_trouver")) {
			// Only the max-search thread is stopped here; runPartie is left running before the max
			// dialog is shown.
			if (activity.maxSearchThread != null && activity.maxSearchThread.isAlive()) {
				activity.maxSearchThread.interrupt();
				try {
					Thread.sleep(2000);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
			activity.showMaxPartiesDialog();
		}
		
	}

}
