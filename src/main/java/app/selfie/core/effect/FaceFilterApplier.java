/*
 * Hands the styling call to TaskExecutor and posts whatever it returns on the default EventBus.
 * Subscribers to that result type, such as the photo screen, receive it; nothing is returned to
 * the caller.
 */
package app.selfie.core.effect;

import com.tordanor.selfielab.activity.vo.selfieLab.ResultImageStyleVo;

import org.greenrobot.eventbus.EventBus;

import shared.selfie.core.common.task.TaskExecutor;
import style.service.StyleServiceClient;

/**
 * Restyles a photo off the main thread; the styled result is posted as a {@link ResultImageStyleVo}.
 */
public class FaceFilterApplier {
    public static void apply(final String photoPath, final String styleName, final int styleIndex) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(StyleServiceClient.getInstance().stylize(photoPath, styleName, styleIndex));
            }
        });
    }
}
