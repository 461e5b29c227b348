package com.tordanor.selfielab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tordanor.selfielab.activity.settings.TextActivity;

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
        ResultFuture<Boolean> watched = ads.showRewardedVideo();
        assertFalse(watched.done);
        host.step();
        assertEquals(Boolean.TRUE, watched.result);

        ResultFuture<Boolean> skipped = ads.showRewardedVideo();
        ads.onRewardedVideoAdClosed();
        assertEquals(Boolean.FALSE, skipped.result);
    }

    @Test
    public void cancellingTheProgressDialogCancelsThePendingAd() {
        start(TextActivity.class, new Intent());
        RewardedAdManager ads = RewardedAdManager.getInstance();
        ads.loadAd();
        ResultFuture<Boolean> pending = ads.showRewardedVideo();
        assertTrue(ads.progressDialog.d0());
        ads.progressDialog.R0().cancel();
        host.step();
        assertTrue(pending.done);
        assertNull(pending.result);
        assertNull(ads.pendingResult);
        assertFalse(ads.progressDialog.d0());
    }

    @Test
    public void aFailedLoadLoadsAgain() {
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        assertFalse(ads.interstitialAd.isLoaded());
        ads.onAdFailedToLoad(3);
        assertTrue(host.waitFor(ads.interstitialAd::isLoaded));
    }
}
