package com.jalsatro;

class GenerateFileTask implements Runnable {
    final GenerateFileListener parent;

    GenerateFileTask(GenerateFileListener listener) {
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
