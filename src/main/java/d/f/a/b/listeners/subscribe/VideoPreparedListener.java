/*
 * When the player is prepared, hands it to the dialog and plays the video muted, looping and
 * scaled to fill with cropping.
 */
package d.f.a.b.listeners.subscribe;

import android.media.MediaPlayer;

import com.tordanor.selfielab.activity.subscribe.BeautifulPageDialog;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final BeautifulPageDialog dialog;

    public VideoPreparedListener(BeautifulPageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Stored on the dialog so its code can reach the running player.
        dialog.mediaPlayer = mp;
        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        mp.setLooping(true);
        mp.start();
        mp.setVolume(0, 0);
    }
}
