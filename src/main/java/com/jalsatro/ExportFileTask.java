package com.jalsatro;

class ExportFileTask implements Runnable {
    final ExportFileListener parent;

    ExportFileTask(ExportFileListener listener) {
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
