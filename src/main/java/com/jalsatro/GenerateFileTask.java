package com.jalsatro;

class GenerateFileTask implements Runnable {
    final GenerateFileListener parent;

    GenerateFileTask(GenerateFileListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        try {
            this.parent.parent.exportDepartures();
        } catch (Exception err) {
            // The user is told, and the screen leaves its generating state.
            System.out.println("GENERER FICHIER ERROR " + err);
            Fabriquer_print.uiHandler.post(new ShowExportFailedTask(this.parent.parent));
        }
    }
}
