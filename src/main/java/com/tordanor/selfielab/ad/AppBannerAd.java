/*
 * Frame layout with one ad unit id shared by every instance.
 */
package com.tordanor.selfielab.ad;

import android.widget.FrameLayout;

public class AppBannerAd extends FrameLayout{
    public static String adUnitId;

    protected AppBannerAd() {
        super(null);

    }
}
