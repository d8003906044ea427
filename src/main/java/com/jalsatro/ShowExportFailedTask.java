package com.jalsatro;

import android.view.View;

/**
 * Posted to uiHandler when the export fails: the ball stops, the progress panel hides and the
 * failure is shown where the done message goes. The table is not marked printed.
 */
class ShowExportFailedTask implements Runnable {
    final Fabriquer_print parent;

    ShowExportFailedTask(Fabriquer_print activity) {
        this.parent = activity;
    }

    @Override
    public void run() {
        this.parent.myBallRoll.selectDrawable(0);
        this.parent.myBallRoll.stop();
        this.parent.layoutFabrique.setVisibility(View.INVISIBLE);
        this.parent.messageView.setText(this.parent.getResources().getString(R.string.fabrique_msg_echec));
        this.parent.messageView.setVisibility(View.VISIBLE);
    }
}
