/*
 * Frees the MediaPlayer once its playback completes by stopping, resetting and releasing it, so
 * the instance is unusable afterwards.
 */
package com.jalsatro;

import android.media.MediaPlayer;

class ConsultationPlayerStopListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    final Consultation consultation;

    ConsultationPlayerStopListener(Consultation consultation)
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
