/*
 * Thread that runs the given task and keeps the GenerateFileListener that created it.
 */
package com.jalsatro;

class GenerateThread extends Thread {
    final GenerateFileListener parent;

    GenerateThread(GenerateFileListener activity, Runnable run) {
        super(run);
        this.parent = activity;
    }
}
