package com.jalsatro;

class PrintRunnable implements Runnable {
    final Fabriquer_print parent;

    PrintRunnable(Fabriquer_print activity) {
        this.parent = activity;
    }

    @Override
    public void run() {
        // Runs markTablePrinted on whatever thread executes this runnable.
        this.parent.markTablePrinted();
    }
}
