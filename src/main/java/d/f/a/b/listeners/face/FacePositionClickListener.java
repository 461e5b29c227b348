/*
 * Stores the tapped position as the activity's styleIndex, the same field the face filter click
 * passes to FaceFilterApplier.apply.
 */
package d.f.a.b.listeners.face;

import android.view.View;
import android.widget.AdapterView;

import com.tordanor.selfielab.activity.face.TakeFacePhotoActivity;

public class FacePositionClickListener implements AdapterView.OnItemClickListener {
    public final TakeFacePhotoActivity activity;

    public FacePositionClickListener(TakeFacePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.styleIndex = position;

    }
}
