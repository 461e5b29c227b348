/*
 * Static helpers that report the current process name and the screen width in pixels.
 */
package shared.selfie.core.common.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Process;

import shared.selfie.core.common.AppContextHolder;

public class DeviceUtils {
    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P the platform reports the name directly; earlier versions search the
            // running processes for this process id.
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) AppContextHolder.getInstance().context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                return process.processName;
            }
        }
        // Null when no running process has the current pid.
        return null;
    }

    public static int getScreenWidth() {
        // Width in pixels from the system resources' display metrics.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
