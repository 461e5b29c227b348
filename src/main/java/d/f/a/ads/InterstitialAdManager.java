package d.f.a.ads;

import android.content.DialogInterface;

import com.tordanor.selfielab.app.AppApplication;
import com.tordanor.selfielab.foundation.widget.ProgressDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import lib.app.core.util.future.ResultFuture;
import shared.selfie.core.common.task.TaskExecutor;
import shared.selfie.core.analytics.AnalyticsTracker;

/**
 * 广告管理类 for interstitial ad.
 */
public class InterstitialAdManager extends AdListener implements DialogInterface.OnCancelListener {
    // Singleton.
    public static InterstitialAdManager instance;

    /**
     * Singleton.
     *
     * @return Singleton instance
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                // Checked again inside the lock so that concurrent first calls build only one
                // manager.
                if (instance == null) {
                    instance = new InterstitialAdManager("YOUR_INTERSTITIAL_AD_UNIT_ID");
                }
            }
        }
        return instance;
    }

    /**
     * Main interstitial ad object.
     */
    public InterstitialAd interstitialAd;

    /**
     * Create an instance of InterstitialAdManager.
     */
    public InterstitialAdManager(String adUnitId) {
        // The interstitial ad object.
        interstitialAd = new InterstitialAd(AppApplication.instance);
        interstitialAd.setAdUnitId(adUnitId);
        // Registered as its own ad listener so that load, failure and close events come back here.
        interstitialAd.setAdListener(this);
        progressDialog = new ProgressDialog();
        progressDialog.setBackCancelable(true);
        progressDialog.setOnCancelListener(this);
    }

    /**
     * Load an interstitial ad.
     */
    public void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Whether waiting for the ad or not. (PROGRESS DIALOG SHOWED)
     */
    public ProgressDialog progressDialog;

    /**
     * Pending task until ad closed.
     */
    public ResultFuture<Void> pendingResult;

    /**
     * Show an interstitial ad.
     */
    public ResultFuture<Void> showInterstitial() {
        // Check if in a waiting process.
        if (pendingResult != null && !pendingResult.done && progressDialog.isShowing()) {
            // A request still in progress returns the same future, so repeated calls don't stack
            // requests.
            return pendingResult;
        }

        // Create a new pending result object.
        pendingResult = new ResultFuture<>();
        progressDialog.showDialog();
        // Check if ready.
        if (interstitialAd == null) {
            // With no ad object, the caller gets an already cancelled future.
            progressDialog.dismissDialog();
            pendingResult.cancel();
            return pendingResult;
        }
        // If the ad isn't loaded yet, the future stays pending. onAdLoaded shows the ad later, as
        // long as progressDialog.isShowing() still holds.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            AnalyticsTracker.logAdShown("interstitial");
            AnalyticsTracker.logAdImpression("interstitial");
            progressDialog.dismissDialog();
        }
        return pendingResult;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // State is cleared only when cancel() returns true. Otherwise the future and the dialog
        // are left as they are.
        if (pendingResult != null && pendingResult.cancel()) {
            progressDialog.dismissDialog();
            pendingResult = null;
        }
    }

    @Override
    public void onAdLoaded() {
        if (progressDialog.isShowing()) {
            interstitialAd.show();
            AnalyticsTracker.logAdShown("interstitial");
            AnalyticsTracker.logAdImpression("interstitial");
            progressDialog.dismissDialog();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Each failed load schedules another load through TaskExecutor.
        TaskExecutor.getInstance().post(new InterstitialLoadRunnable(this));
    }

    @Override
    public void onAdClosed() {
        if (pendingResult != null) {
            // Completes the waiting future with null and clears it, so the next showInterstitial
            // starts fresh.
            pendingResult.setResult(null);
            pendingResult = null;
        }

        // Load another interstitial ad for next time.
        TaskExecutor.getInstance().post(new InterstitialLoadRunnable(this));
    }
}
