/*
 * Thread that runs the given task and keeps the ExportFileListener that created it.
 */
package com.jalsatro;

class ExportThread extends Thread {
    final ExportFileListener parent;

    ExportThread(ExportFileListener activity, Runnable run) {
        super(run);
        this.parent = activity;
    }
}
