/*
 * Keeps its SubscribeActivity in a final field; the class declares nothing beyond that field and
 * the constructor.
 */
package d.f.a.b.listeners.subscribe;

import com.tordanor.selfielab.activity.subscribe.SubscribeActivity;
import com.tordanor.selfielab.foundation.widget.cycleround.ImageCycleView;

public class SubscribeCycleListener implements ImageCycleView.ImageCycleViewListener {
    public final SubscribeActivity activity;

    public SubscribeCycleListener(SubscribeActivity activity) {
        this.activity = activity;
    }
}
