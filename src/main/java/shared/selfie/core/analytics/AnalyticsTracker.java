/*
 * Static methods that write each analytics event as one info line to the Android log under a
 * single tag: the application package on init, and the ad type on ad events.
 */
package shared.selfie.core.analytics;

import android.app.Application;
import android.util.Log;

/**
 * Logs the app's analytics events.
 */
public class AnalyticsTracker {
    private static final String TAG = "Analytics";

    public static void init(Application application) {
        Log.i(TAG, "init " + application.getPackageName());
    }

    public static void logAdShown(String adType) {
        Log.i(TAG, "ad_shown " + adType);
    }

    public static void logAdImpression(String adType) {
        Log.i(TAG, "ad_impression " + adType);
    }
}
