package com.jalsatro;

class ExportFileTask implements Runnable {
    final ExportFileListener parent;

    ExportFileTask(ExportFileListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        try {
            this.parent.parent.exportScores();
        } catch (Exception err) {
            // Any exception from exportScores is only printed; the thread then ends.
            System.out.println("GENERER FICHIER ERROR " + err);
        }
    }
}
