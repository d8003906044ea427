/*
 * Starts the export from a dialog button: it closes the dialog, puts the Fabriquer_print screen
 * into its busy state with the message hidden, busy title and text set, the ball animation running
 * and focus on gen_button, then launches the background worker.
 */
package com.jalsatro;

import android.content.DialogInterface;
import android.view.View;

class ExportFileListener implements DialogInterface.OnClickListener {
    final Fabriquer_print parent;

    ExportFileListener(Fabriquer_print activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        dlg.cancel();
        // The message text is changed while the view is invisible, so the new wording is not shown
        // by this handler.
        this.parent.messageView.setVisibility(View.INVISIBLE);
        this.parent.boxTitle.setText(this.parent.getResources().getString(R.string.fab_box_titre));
        this.parent.messageView.setText(this.parent.getResources().getString(R.string.fab_box_msg));
        this.parent.myBallRoll.start();
        // Focus is requested both normally and from touch, so gen_button keeps focus even in touch
        // mode.
        this.parent.gen_button.requestFocus();
        this.parent.gen_button.requestFocusFromTouch();
        // The export thread also ends in exportDepartures, stored in the same static field.
        Fabriquer_print.worker = new ExportThread(this, new ExportFileTask(this));
        Fabriquer_print.worker.start();
    }
}
