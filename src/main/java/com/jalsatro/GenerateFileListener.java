/*
 * Dialog button that closes the dialog, switches Fabriquer_print into its busy state by hiding the
 * message, setting the busy title and text, starting the ball animation and focusing gen_button,
 * and then starts the worker thread.
 */
package com.jalsatro;

import android.content.DialogInterface;
import android.view.View;

class GenerateFileListener implements DialogInterface.OnClickListener {
    final Fabriquer_print parent;

    GenerateFileListener(Fabriquer_print activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        dlg.cancel();
        // The message gets its new text while hidden, so this handler shows no new wording.
        this.parent.messageView.setVisibility(View.INVISIBLE);
        this.parent.boxTitle.setText(this.parent.getResources().getString(R.string.fab_box_titre));
        this.parent.messageView.setText(this.parent.getResources().getString(R.string.fab_box_msg));
        this.parent.myBallRoll.start();
        // Both focus calls are made so gen_button holds focus in touch mode as well.
        this.parent.gen_button.requestFocus();
        this.parent.gen_button.requestFocusFromTouch();
        // exportDepartures runs on a new thread kept in the static field, so the UI thread is not
        // blocked.
        Fabriquer_print.worker = new GenerateThread(this, new GenerateFileTask(this));
        Fabriquer_print.worker.start();
    }
}
