/*
 * Checks each permission first and answers at once, without a prompt, when all are already
 * granted. Otherwise it keeps the callback in the static pending slot and asks the top activity.
 * The activity's permission result is then passed to onRequestPermissionsResult, which hands it to
 * that callback once. Only one callback is held at a time.
 */
package app.selfie.core.base.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import lib.app.core.util.activity.ActivityHolder;

/**
 * Asks the top activity for permissions; the answer comes back through BaseActivity.
 */
public class PermissionRequester {
    public static final int REQUEST_CODE = 0x5e1f;

    public interface PermissionResultCallback {
        void onResult(String[] permissions, int[] grantResults);
    }

    private static PermissionResultCallback pending;

    public static void request(String[] permissions, String title, String message, PermissionResultCallback callback) {
        Activity activity = ActivityHolder.getInstance().getTopActivity();
        int[] results = new int[permissions.length];
        boolean allGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
            // One denied permission makes allGranted false. An empty array leaves it true, so the
            // callback is answered at once with empty arrays.
            allGranted &= results[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            callback.onResult(permissions, results);
            return;
        }
        pending = callback;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE && pending != null) {
            PermissionResultCallback callback = pending;
            // Cleared before the call, so a repeated or stray result isn't delivered twice and the
            // callback can start a new request.
            pending = null;
            callback.onResult(permissions, grantResults);
        }
    }
}
