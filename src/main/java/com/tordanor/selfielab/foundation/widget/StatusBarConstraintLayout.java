/*
 * A ConstraintLayout that adds only the inflation constructor, plus a static helper any activity
 * can call to clear its status bar colour and replace its decor view's system UI flags.
 */
package com.tordanor.selfielab.foundation.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A layout drawn under a transparent status bar.
 */
public class StatusBarConstraintLayout extends ConstraintLayout {
    public StatusBarConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lets the screen draw under a transparent status bar, with dark icons when asked. */
    public static void setupStatusBar(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // reported insets fixed as the bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // setSystemUiVisibility replaces the whole flag set, so any flag set earlier and missing
        // from this mask is cleared.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
