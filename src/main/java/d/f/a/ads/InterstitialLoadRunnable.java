/*
 * Loads the manager's interstitial ad again with a new request; the manager posts it to the task
 * executor after a failed load or a close.
 */
package d.f.a.ads;

import com.google.android.gms.ads.AdRequest;

public class InterstitialLoadRunnable implements Runnable {
    public final InterstitialAdManager manager;

    public InterstitialLoadRunnable(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
