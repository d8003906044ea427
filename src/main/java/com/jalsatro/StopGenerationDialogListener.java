/*
 * Answers the button of GenerationMessageHandler's bad_gen dialog: marks generation cancelled,
 * interrupts each live worker thread and waits 2000 ms after each, stops the ball animation, saves
 * the tournament with valueP 0, refreshes the display and finishes the activity.
 */
package com.jalsatro;

import android.content.DialogInterface;

class StopGenerationDialogListener implements DialogInterface.OnClickListener {
	
	final GenerationMessageHandler handler;
	
	StopGenerationDialogListener(final GenerationMessageHandler generationMessageHandler) {
		handler = generationMessageHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		handler.activity.generationCancelled = true;
		if (handler.activity.runPartie != null && handler.activity.runPartie.isAlive()) {
			handler.activity.runPartie.interrupt();
			handler.activity.running = false;
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (handler.activity.maxSearchThread != null && handler.activity.maxSearchThread.isAlive()) {
			handler.activity.maxSearchThread.interrupt();
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The waits come first, so the animation stop and the save run only after both workers
		// were signalled.
		handler.activity.ballAnimation.stop();
		handler.activity.currentPrint.setValueP(0);
		handler.activity.db.updateParameters(handler.activity.currentPrint);
		handler.activity.refreshPrintStates();
		handler.activity.finish();
	}

}
