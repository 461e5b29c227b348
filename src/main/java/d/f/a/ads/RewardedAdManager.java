package d.f.a.ads;

import android.content.DialogInterface;

import com.tordanor.selfielab.app.AppApplication;
import com.tordanor.selfielab.foundation.widget.ProgressDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import lib.app.core.util.future.ResultFuture;
import shared.selfie.core.common.task.TaskExecutor;
import shared.selfie.core.analytics.AnalyticsTracker;

/**
 * 广告管理类 for rewarded video ad.
 */
public class RewardedAdManager implements DialogInterface.OnCancelListener, RewardedVideoAdListener {
    /**
     * Create a manager for the given ad unit.
     */
    public RewardedAdManager(String adUnitId) {
        this.adUnitId = adUnitId;
        progressDialog = new ProgressDialog();
        progressDialog.setBackCancelable(true);
        progressDialog.setOnCancelListener(this);
    }

    // Singleton.
    public static RewardedAdManager instance;

    /**
     * Singleton.
     *
     * @return Singleton instance
     */
    public static RewardedAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardedAdManager.class) {
                if (instance == null) {
                    // Checked again inside the lock so that concurrent first calls build only one
                    // manager.
                    instance = new RewardedAdManager("YOUR_REWARDED_AD_UNIT_ID");
                }
            }
        }
        return instance;
    }

    /**
     * The unique ad unit ID.
     */
    public String adUnitId;

    /**
     * Main rewarded video ad object.
     */
    public RewardedVideoAd rewardedAd;

    /**
     * Load a rewarded video ad.
     */
    public void loadAd() {
        // A new ad instance is fetched and the listener reattached on every load. rewardedAd stays
        // null until loadAd first runs, so showRewardedVideo cancels before then.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(AppApplication.instance);
        rewardedAd.setRewardedVideoAdListener(this);
        rewardedAd.loadAd(adUnitId, new AdRequest.Builder().build());
    }

    /**
     * Whether waiting for the ad or not. (PROGRESS DIALOG SHOWED)
     */
    public ProgressDialog progressDialog;

    /**
     * Pending task until ad closed.
     */
    public ResultFuture<Boolean> pendingResult;

    /**
     * Whether rewarded or not for current ad.
     */
    public boolean rewarded;

    /**
     * Show a rewarded video ad.
     */
    public ResultFuture<Boolean> showRewardedVideo() {
        // Check if in a waiting process.
        if (pendingResult != null && !pendingResult.done && progressDialog.isShowing()) {
            return pendingResult;
        }

        pendingResult = new ResultFuture<>();
        progressDialog.showDialog();
        // Reset on every show, so only an onRewarded for this ad can make the result true.
        rewarded = false;
        // Check if ready.
        if (rewardedAd == null) {
            progressDialog.dismissDialog();
            pendingResult.cancel();
            return pendingResult;
        }
        // If the ad isn't loaded yet, the future stays pending. onRewardedVideoAdLoaded shows the
        // ad later, as long as progressDialog.isShowing() still holds.
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();

            AnalyticsTracker.logAdShown("rewarded_video");
            AnalyticsTracker.logAdImpression("rewarded_video");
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
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Each failed load schedules another load through TaskExecutor.
        TaskExecutor.getInstance().post(new RewardedLoadRunnable(this));
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        if (progressDialog.isShowing()) {
            rewardedAd.show();

            AnalyticsTracker.logAdShown("rewarded_video");
            AnalyticsTracker.logAdImpression("rewarded_video");
            progressDialog.dismissDialog();
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (pendingResult != null) {
            // Completes with whether onRewarded fired. For example, an ad closed before the reward
            // yields false.
            pendingResult.setResult(rewarded);
            pendingResult = null;
        }
        // Load another ad for next time.
        TaskExecutor.getInstance().post(new RewardedLoadRunnable(this));
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Only sets the flag. The result is delivered when the ad closes.
        rewarded = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRewardedVideoAdOpened() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
    }
}
