/*
 * Highlights the selected item of a list and records its position as activity.styleIndex.
 */
package d.f.a.b.listeners.face;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tordanor.selfielab.R;
import com.tordanor.selfielab.activity.face.TakeFacePhotoActivity;

public class FaceItemSelectListener implements AdapterView.OnItemSelectedListener {
    public final TakeFacePhotoActivity activity;

    public FaceItemSelectListener(TakeFacePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Every visible child is reset to normal scale and a white label before the selected
            // view is styled, so only one item stays highlighted.
            for (int i = 0; i < parent.getChildCount(); i++) {
                parent.getChildAt(i).setScaleX(1f);
                parent.getChildAt(i).setScaleY(1f);
                ((TextView) parent.getChildAt(i).findViewById(R.id.tv_subscribe_four_age_num)).setTextColor(Color.parseColor("#ffffff"));
            }
            // The selected view also keeps scale 1, so only its label colour marks it.
            view.setScaleX(1f);
            view.setScaleY(1f);
            ((TextView) view.findViewById(R.id.tv_subscribe_four_age_num)).setTextColor(Color.parseColor("#D66C41"));

            // This is set last, so a failure above (a missing label view) leaves the previous
            // styleIndex in place.
            activity.styleIndex = position;
        } catch (Exception e) {
            // A failure here, such as a child without the label view, is only logged, and the
            // listener returns normally.
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
