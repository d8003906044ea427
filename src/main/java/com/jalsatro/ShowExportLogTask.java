package com.jalsatro;

import android.util.Log;

/**
 * Posted to uiHandler after the export; it only logs where the file was written.
 */
class ShowExportLogTask implements Runnable {
    final Fabriquer_print parent;

    ShowExportLogTask(Fabriquer_print activity) {
        this.parent = activity;
    }

    @Override
    public void run() {
        Log.i("Test", "golf_export.txt = " + this.parent.outputFile.getAbsolutePath());
    }
}
