/*
 * Selection listener whose callbacks do nothing; the constructor neither stores nor uses the
 * activity, so attaching this listener gives selection changes no effect.
 */
package d.f.a.b.listeners.face;

import android.view.View;
import android.widget.AdapterView;

import com.tordanor.selfielab.activity.face.TakeFacePhotoActivity;

public class EmptyFaceSelectListener implements AdapterView.OnItemSelectedListener {
    public EmptyFaceSelectListener(TakeFacePhotoActivity activity) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
