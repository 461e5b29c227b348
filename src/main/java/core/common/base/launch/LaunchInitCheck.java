/*
 * A Runnable that holds a LaunchActivity and, when run, passes it to the activity's static
 * initialization check, so the check can be posted or delayed as an ordinary task.
 */
package core.common.base.launch;

import com.tordanor.selfielab.activity.LaunchActivity;

/**
 * Checks, on the launch screen, whether startup has finished.
 */
public class LaunchInitCheck implements Runnable {
    public final LaunchActivity activity;

    public LaunchInitCheck(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LaunchActivity.runInitializationCheck(activity);
    }
}
