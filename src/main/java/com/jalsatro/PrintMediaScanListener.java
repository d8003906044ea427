/*
 * Client for the media scanner connection held in Fabriquer_print's scanner field: once connected
 * it asks for outputFile to be scanned, and when that scan ends it logs the path and disconnects.
 */
package com.jalsatro;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class PrintMediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    final Fabriquer_print parent;

    PrintMediaScanListener(Fabriquer_print activity) {
        this.parent = activity;
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner work it out from the file itself.
        this.parent.scanner.scanFile(this.parent.outputFile.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("Test", "Finishing scanning " + path);
        this.parent.scanner.disconnect();
    }
}
