/*
 * Only three callbacks act, each passing the activity to the ActivityHolder singleton; the rest
 * are left empty.
 */
package shared.selfie.core.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import lib.app.core.util.activity.ActivityHolder;

/**
 * Keeps ActivityHolder's list: a created or resumed activity goes on top, a destroyed one leaves.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityHolder.getInstance().add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Adding again on resume moves a returning screen back to the top, because add first
        // removes any existing entry.
        ActivityHolder.getInstance().add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only destruction removes an entry, so a paused or stopped activity still counts as live
        // and can stay on top.
        ActivityHolder.getInstance().remove(activity);
    }
}
