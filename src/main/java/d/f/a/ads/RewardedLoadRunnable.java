/*
 * Runs the manager's full loadAd, which fetches the rewarded video instance and sets its listener
 * again before requesting an ad.
 */
package d.f.a.ads;

public class RewardedLoadRunnable implements Runnable {

    public final RewardedAdManager manager;

    public RewardedLoadRunnable(RewardedAdManager rewardedAdManager) {
        manager = rewardedAdManager;
    }

    @Override
    public void run() {
        manager.loadAd();
    }
}
