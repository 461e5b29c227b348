package d.f.a.startup;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tordanor.selfielab.R;
import com.tordanor.selfielab.activity.face.TakeFacePhotoActivity;
import com.tordanor.selfielab.app.AppApplication;
import com.tordanor.selfielab.foundation.widget.AlertDialog;

import app.selfie.core.base.permission.PermissionRequester;

/**
 * Permission related static helper class.
 */
public class PermissionHelper {

    // Callback interface for permission request.
    public interface PermissionCallback {}

    // Camera permission.
    private static final String[] permissions = new String[]{
            android.Manifest.permission.CAMERA
    };

    // Required permissions for storage.
    private static final String[] storagePermissions = new String[]{
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    // Required permissions for camera and storage.
    public static final String[] storagePermissionsCamera = new String[]{
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Request all require permissions.
     *
     * @param callback Callback for this permission request
     */
    public static void requestPermissions(final PermissionCallback callback) {
        final Context context = AppApplication.instance;
        PermissionRequester.request(storagePermissionsCamera, context.getString(R.string.permission_001), context.getString(R.string.permission_002), new PermissionRequester.PermissionResultCallback() {
            // Only grantResults[0] and [1] are checked, which are CAMERA and READ_EXTERNAL_STORAGE
            // by array order. The write-storage result does not affect the outcome.
            @Override
            public void onResult(String[] permissions, int[] grantResults) {
                // Check grant result.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // callback must be a TakeFacePhotoActivity.PermissionResultListener. Any other
                    // PermissionCallback fails with a ClassCastException.
                    if (callback != null) {
                        // Callback with granted.
                        ((TakeFacePhotoActivity.PermissionResultListener) callback).onPermissionResult(true);
                    }
                } else {
                    if (callback != null) {
                        // Callback with denied.
                        ((TakeFacePhotoActivity.PermissionResultListener) callback).onPermissionResult(false);
                    }

                    // Show a permission alert dialog.
                    showPermissionAlert(context.getString(R.string.permission_001),
                            context.getString(R.string.permission_002));
                }
            }
        });
    }

    /**
     * Show permission alert.
     *
     * @param title   Title of alert
     * @param message Permission message to be shown
     */
    public static void showPermissionAlert(String title, String message) {
        AppApplication app = AppApplication.instance;

        // resetOnDismiss is false here, so pressing either button of this alert does not exit the
        // app.
        new AlertDialog()
                .setTitle(title)
                .setMessage(message)
                .setButtonTextIds(new Integer[]{R.string.ok, R.string.setting})
                .setOnButtonClickListener(new SettingsDialogListener(app, false))
                .showDialog();
    }

}
