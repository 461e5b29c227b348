/*
 * A CountDownTimer that turns elapsed time into a whole percent on each tick and writes it to the
 * launch activity's progress bar and percent text, showing exactly 100 on finish.
 */
package core.common.base.launch;

import android.os.CountDownTimer;

import com.tordanor.selfielab.activity.LaunchActivity;

/**
 * Fills the launch screen's progress bar and percent text as the time runs.
 */
public class LaunchProgressTimer extends CountDownTimer {
    public final LaunchActivity activity;
    public final long millisInFuture;

    public LaunchProgressTimer(LaunchActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.millisInFuture = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Multiplying before dividing keeps whole percents: with 3000 ms in total and 1200 left,
        // (3000 - 1200) * 100 / 3000 = 60.
        show((int) ((millisInFuture - millisUntilFinished) * 100 / millisInFuture));
    }

    @Override
    public void onFinish() {
        show(100);
    }

    private void show(int percent) {
        // Nothing is shown while the activity has no progress bar.
        if (activity.mProgressBar != null) {
            activity.mProgressBar.setProgress(percent);
            activity.tv_progress_percents.setText(percent + "%");
        }
    }
}
