/*
 * Handles taps on the face filter list: a tap on a new non-zero position with a photo loaded shows
 * the progress dialog and applies that filter. Without a subscription, one run is allowed and
 * counted in activity.facing; after that, the subscribe dialog is shown instead.
 */
package d.f.a.b.listeners.face;

import android.view.View;
import android.widget.AdapterView;

import com.tordanor.selfielab.activity.face.TakeFacePhotoActivity;

import app.selfie.core.effect.FaceFilterApplier;
import lib.app.core.billing.SessionManager;

public class FaceItemClickListener implements AdapterView.OnItemClickListener {
    public final TakeFacePhotoActivity activity;

    public FaceItemClickListener(TakeFacePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on the current position do nothing; limitState changes before the checks below, so
        // a tap that ends at the subscribe dialog still makes that position current.
        if (activity.limitState != position) {
            activity.limitState = position;
            if (position != 0)
                if (activity.photoPath != null) {
                    // Without unlock, only the first filter use goes through; later ones show the subscribe dialog.
                    if (!SessionManager.getInstance().isSubscribed()) {
                        if (activity.facing > 0) {
                            if (activity.subscribeDialog != null && !activity.subscribeDialog.isHostGone() && !activity.subscribeDialog.isShowing() && !activity.subscribeDialog.isAdded()) {
                                activity.subscribeDialog.showDialog();
                            }
                            return;
                        }
                        activity.facing++;
                    }
                    if (activity.progressDialog != null && !activity.progressDialog.isHostGone() && !activity.progressDialog.isShowing() && !activity.progressDialog.isAdded()) {
                        activity.progressDialog.showDialog();
                        // Position 0 has no style name, so position n maps to styleNames[n - 1];
                        // e.g. position 3 uses styleNames[2].
                        FaceFilterApplier.apply(activity.photoPath, activity.styleNames[position - 1], activity.styleIndex);
                    }
                }
        }
    }
}
