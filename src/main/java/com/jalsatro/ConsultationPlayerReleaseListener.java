/*
 * On playback completion, stops, resets and releases the MediaPlayer; after release that player
 * cannot play again and must be created anew.
 */
package com.jalsatro;

import android.media.MediaPlayer;

class ConsultationPlayerReleaseListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    final Consultation consultation;

    ConsultationPlayerReleaseListener(Consultation consultation)
    {
        this.consultation = consultation;
    }

    public void onCompletion(MediaPlayer mediaplayer)
    {
        mediaplayer.stop();
        mediaplayer.reset();
        mediaplayer.release();
    }
}
