package com.jalsatro;

import android.content.DialogInterface;

class ExportFileListener implements DialogInterface.OnClickListener {
    final Fabriquer_print parent;

    ExportFileListener(Fabriquer_print activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        // Same steps as GenerateFileListener, but through ExportThread and ExportFileTask.
        dlg.cancel();
        this.parent.progressPanel.setVisibility(4);
        this.parent.titleView.setText(this.parent.getResources().getString(R.string.fab_box_titre));
        this.parent.messageView.setText(this.parent.getResources().getString(R.string.fab_box_msg));
        this.parent.progressSound.start();
        this.parent.startButton.requestFocus();
        this.parent.startButton.requestFocusFromTouch();
        // The export thread also ends in generateFile, stored in the same static field.
        Fabriquer_print.generatorThread = new ExportThread(this, new ExportFileTask(this));
        Fabriquer_print.generatorThread.start();
    }
}
