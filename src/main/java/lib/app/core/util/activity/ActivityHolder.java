/*
 * A singleton list of live activities, guarded by the instance lock and ordered by the latest add,
 * so the last entry is the top screen. ActivityLifecycleTracker adds and removes its entries.
 * startActivity builds an explicit intent from a class-name fragment and starts it from the top
 * activity, or from the application context when no activity is live.
 */
package lib.app.core.util.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import shared.selfie.core.common.AppContextHolder;

/**
 * Knows the live activities, the top one last, and opens screens by name.
 */
public class ActivityHolder {
    private static final ActivityHolder instance = new ActivityHolder();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityHolder getInstance() {
        return instance;
    }

    public synchronized void add(Activity activity) {
        // Removing first moves an activity that is already listed to the end instead of listing it
        // twice.
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized List<Activity> getActivities() {
        // Returns a copy, so callers can remove entries while they iterate over it.
        return new ArrayList<>(activities);
    }

    /**
     * Opens the screen named like ".activity.x.Name": the package, the name and "Activity". A code
     * other than -1 starts it for a result from the top activity.
     */
    public void startActivity(String name, Intent intent, int requestCode) {
        Activity top = getTopActivity();
        Context context = top != null ? top : AppContextHolder.getInstance().context;
        Intent target = intent != null ? intent : new Intent();
        // In package p, the name ".activity.subscribe.Subscribe" gives the class
        // p.activity.subscribe.SubscribeActivity.
        target.setClassName(context, context.getPackageName() + name + "Activity");
        if (top == null) {
            // The application context is not an activity, so starting from it needs NEW_TASK, and
            // the request code is ignored on this path.
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(target);
        } else if (requestCode != -1) {
            top.startActivityForResult(target, requestCode);
        } else {
            top.startActivity(target);
        }
    }
}
