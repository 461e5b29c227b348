/*
 * Robolectric tests of the rewarded and interstitial ad managers and the watch-ad dialog, each
 * starting a TextActivity so the ads and dialogs have a screen to show over. They check the
 * futures the ad calls return: true after a reward, false when a video closes without one, and a
 * cancel with a null result when the progress dialog is cancelled or no ad was loaded.
 */
package com.tordanor.selfielab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tordanor.selfielab.activity.settings.TextActivity;
import com.tordanor.selfielab.ad.WatchAdDialog;

import org.junit.Test;

import d.f.a.ads.InterstitialAdManager;
import d.f.a.ads.RewardedAdManager;
import lib.app.core.util.future.ResultFuture;

public class AdsTest extends AppTestCase {

    @Test
    public void theRewardedVideoResolvesTrueOnlyAfterAReward() {
        start(TextActivity.class, new Intent());
        RewardedAdManager ads = RewardedAdManager.getInstance();
        ads.loadAd();
        host.step();
        // The future stays open while the ad is showing; one more host step delivers the reward
        // and resolves it to true.
        ResultFuture<Boolean> watched = ads.showRewardedVideo();
        assertFalse(watched.done);
        host.step();
        assertEquals(Boolean.TRUE, watched.result);

        ResultFuture<Boolean> skipped = ads.showRewardedVideo();
        // Closing right after showing, with no step in between, resolves the second future to
        // false.
        ads.onRewardedVideoAdClosed();
        assertEquals(Boolean.FALSE, skipped.result);
    }

    @Test
    public void cancellingTheProgressDialogCancelsThePendingAd() {
        start(TextActivity.class, new Intent());
        RewardedAdManager ads = RewardedAdManager.getInstance();
        ads.loadAd();
        ResultFuture<Boolean> pending = ads.showRewardedVideo();
        assertTrue(ads.progressDialog.isShowing());
        // Cancelling the progress dialog must complete the future as a cancel and also clear the
        // manager's pendingResult.
        ads.progressDialog.getDialog().cancel();
        host.step();
        assertTrue(pending.done);
        assertNull(pending.result);
        assertNull(ads.pendingResult);
        assertFalse(ads.progressDialog.isShowing());
    }

    @Test
    public void aRewardedVideoShownBeforeAnyLoadCancelsAndClosesTheProgress() {
        start(TextActivity.class, new Intent());
        RewardedAdManager ads = RewardedAdManager.getInstance();
        // With no loadAd first, the future still ends, as a cancel with a null result, and the
        // progress dialog is not left showing.
        ResultFuture<Boolean> none = ads.showRewardedVideo();
        host.step();
        assertTrue(none.done);
        assertNull(none.result);
        assertFalse(ads.progressDialog.isShowing());
    }

    @Test
    public void theWatchAdDialogAnswersItsFutureAndOffersRemovalOverTheScreenOnTop() {
        TextActivity first = start(TextActivity.class, new Intent());
        // The dialog is then found by its class-name tag and cancelled, which completes this
        // future as a cancel with a null result.
        ResultFuture<Boolean> closed = WatchAdDialog.showWatchAdDialog();
        ((WatchAdDialog) first.getSupportFragmentManager().findFragmentByTag(WatchAdDialog.class.getName())).getDialog().cancel();
        host.step();
        assertTrue(closed.done);
        assertNull(closed.result);

        TextActivity second = start(TextActivity.class, new Intent());
        InterstitialAdManager.getInstance().loadAd();
        host.step();
        ResultFuture<Boolean> watched = WatchAdDialog.showWatchAdDialog();
        WatchAdDialog dialog = (WatchAdDialog) second.getSupportFragmentManager().findFragmentByTag(WatchAdDialog.class.getName());
        dialog.getView().findViewById(R.id.btn_Play_watch_ads).performClick();
        // The predicate never holds, so this waits the full span, giving the ad time to finish and
        // the removal offer time to appear.
        host.runUntil(600, () -> false);
        assertEquals(Boolean.TRUE, watched.result);
        // The removal offer must attach to the second screen, which is the top one now, and not to
        // the first.
        assertSame(second, WatchAdDialog.removeAllAdsDialog.activity);
        assertTrue(WatchAdDialog.removeAllAdsDialog.isShowing());
    }

    @Test
    public void aFailedLoadLoadsAgain() {
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        assertFalse(ads.interstitialAd.isLoaded());
        // Reporting a failed load, with code 3, must lead to another load that eventually
        // succeeds.
        ads.onAdFailedToLoad(3);
        assertTrue(host.waitFor(ads.interstitialAd::isLoaded));
    }
}
