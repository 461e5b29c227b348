package shared.selfie.core.common.util;

import android.app.Application;
import android.content.res.Resources;

public class DeviceUtils {
    public static String getCurrentProcessName() {
        return Application.getProcessName();
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
