/*
 * Handles the permission alert's buttons. The second button (code 1) opens this app's system
 * details page from the top activity; when resetOnDismiss is set, any button also exits the app.
 * Every click returns false.
 */
package d.f.a.startup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.tordanor.selfielab.app.AppApplication;
import com.tordanor.selfielab.foundation.widget.BaseDialog;

import lib.app.core.util.activity.ActivityHolder;

public final class SettingsDialogListener implements BaseDialog.OnButtonClickListener {
    public final Context context;
    public final boolean resetOnDismiss;

    public SettingsDialogListener(Context context, boolean resetOnDismiss) {
        this.context = context;
        this.resetOnDismiss = resetOnDismiss;
    }

    @Override
    public boolean onButtonClick(BaseDialog dialog, int code) {
        // Second button opens the app's system settings page.
        if (code == 1) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI built from the context's package name selects this app's entry in
            // system settings.
            intent.setData(Uri.fromParts("package", this.context.getPackageName(), null));
            // With no activity in front, nothing opens.
            if (ActivityHolder.getInstance().getTopActivity() != null) {
                ActivityHolder.getInstance().getTopActivity().startActivity(intent);
            }
        }

        if (resetOnDismiss) {
            AppApplication.instance.exitApp(false);
        }
        return false;
    }
}
