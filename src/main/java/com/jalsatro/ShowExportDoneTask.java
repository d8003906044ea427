package com.jalsatro;

/**
 * Posted to uiHandler once the export file is closed: the ball rests on its first image and stops.
 */
class ShowExportDoneTask implements Runnable {
    final Fabriquer_print parent;

    ShowExportDoneTask(Fabriquer_print activity) {
        this.parent = activity;
    }

    @Override
    public void run() {
        this.parent.myBallRoll.selectDrawable(0);
        this.parent.myBallRoll.stop();
    }
}
