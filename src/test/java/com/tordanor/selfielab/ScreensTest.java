package com.tordanor.selfielab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tordanor.selfielab.activity.face.TakeFacePhotoActivity;
import com.tordanor.selfielab.activity.settings.TextActivity;
import com.tordanor.selfielab.activity.subscribe.BeautifulPageDialog;
import com.tordanor.selfielab.activity.subscribe.SubscribeActivity;
import com.tordanor.selfielab.ad.WatchAdDialog;

import org.junit.Test;

import java.time.Duration;

import d.f.a.ads.InterstitialAdManager;
import d.f.a.ads.RewardedAdManager;
import lib.app.core.billing.PriceProvider;

public class ScreensTest extends AppTestCase {

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // 600 ms in 50 ms steps is 13 passes, so 650 ms of clock.
        host.runUntil(600, () -> false);
    }

    @Test
    public void textScreenShowsTitleAndAssetThenFinishesOnBack() {
        TextActivity text = start(TextActivity.class, new Intent()
                .putExtra("TITLE", R.string.settings_title_privacy).putExtra("CONTENT", "privacy.txt"));
        assertEquals("Privacy policy", text.tv_text_title.getText().toString());
        assertTrue(((TextView) text.findViewById(R.id.mainWords)).getText().toString().startsWith("Privacy Policy"));
        click(text, R.id.tv_ic_toolbar_back_black_pressed);
        assertTrue(text.isFinishing());
    }

    @Test
    public void readMoreSwapsTheTextAndBack() {
        SubscribeActivity subscribe = start(SubscribeActivity.class, new Intent());
        String payment = subscribe.tv_desc_content.getText().toString();
        click(subscribe, R.id.tv_read_more);
        assertEquals(subscribe.getString(R.string.privacy_text), subscribe.tv_desc_content.getText().toString());
        assertEquals(subscribe.getString(R.string.put_away), subscribe.tv_read_more.getText().toString());
        click(subscribe, R.id.tv_read_more);
        assertEquals(payment, subscribe.tv_desc_content.getText().toString());
        assertEquals(subscribe.getString(R.string.read_more), subscribe.tv_read_more.getText().toString());
    }

    @Test
    public void thePriceTextShowsTheStorePriceOrFallsBack() {
        SubscribeActivity priced = start(SubscribeActivity.class, new Intent());
        // With store prices the weekly price reads $9.99; once `PriceProvider.prices` is null, a
        // screen started afterwards shows $89.99.
        assertEquals("3 days free trial, then $9.99 a week", priced.tv_3_day_free_trial_then_199_99_month.getText().toString());
        PriceProvider.prices = null;
        SubscribeActivity unpriced = start(SubscribeActivity.class, new Intent());
        assertEquals("3 days free trial, then $89.99 a week", unpriced.tv_3_day_free_trial_then_199_99_month.getText().toString());
    }

    @Test
    public void continuingThroughFourPagesThenBuyingEndsUnpaidAndOpensTheBackOffer() {
        SubscribeActivity subscribe = start(SubscribeActivity.class, new Intent());
        // Each of the first three presses moves the pager to pages 1, 2 and 3 in turn.
        for (int page = 1; page <= 3; page++) {
            click(subscribe, R.id.btnFlash);
            assertEquals(page, subscribe.cycleView.getmAdvPager().getCurrentItem());
        }
        // The fourth press shows the back offer and the subscribe view while the screen stays
        // open.
        click(subscribe, R.id.btnFlash);
        assertTrue(subscribe.backPageDialog.isShowing());
        assertEquals(View.VISIBLE, subscribe.rbv_subscribe_view.getVisibility());
        assertTrue(!subscribe.isFinishing());
    }

    @Test
    public void closingTheBackOffersWalksTheChainToTheWatchAdOffer() {
        SubscribeActivity subscribe = start(SubscribeActivity.class, new Intent());
        // The chain runs back offer, beautiful page, first, second and third offer, watch-ad
        // dialog, remove-ads dialog, then the photo screen.
        click(subscribe, R.id.tv_close_subscribe_enter);
        View back = subscribe.backPageDialog.getView();
        back.findViewById(R.id.tv_close_subscribe_enter).performClick();
        host.runUntil(600, () -> false);
        BeautifulPageDialog beautiful = BeautifulPageDialog.instance;
        assertTrue(beautiful.isShowing());
        beautiful.getView().findViewById(R.id.tv_close_subscribe_enter).performClick();
        host.runUntil(600, () -> false);
        assertTrue(beautiful.backFirstPageDialog.isShowing());
        // On this dialog the try button, not the close one, leads to the second offer.
        beautiful.backFirstPageDialog.getView().findViewById(R.id.dialog_subscript_try).performClick();
        host.runUntil(600, () -> false);
        assertTrue(beautiful.backFirstPageDialog.secondPageDialog.isShowing());
        beautiful.backFirstPageDialog.secondPageDialog.getView().findViewById(R.id.tv_close_subscribe_enter).performClick();
        host.runUntil(600, () -> false);
        beautiful.backFirstPageDialog.secondPageDialog.thirdPageDialog.getView().findViewById(R.id.tv_close_subscribe_enter).performClick();
        host.runUntil(600, () -> false);
        WatchAdDialog watchAd = (WatchAdDialog) subscribe.getSupportFragmentManager().findFragmentByTag(WatchAdDialog.class.getName());
        assertTrue(watchAd.isShowing());
        InterstitialAdManager.getInstance().loadAd();
        host.step();
        watchAd.getView().findViewById(R.id.btn_Play_watch_ads).performClick();
        host.runUntil(600, () -> false);
        assertTrue(WatchAdDialog.removeAllAdsDialog.isShowing());
        WatchAdDialog.removeAllAdsDialog.getView().findViewById(R.id.tv_close_subscribe_enter).performClick();
        // Closing the last dialog must lead to the photo screen within 1000 ms of clock.
        assertTrue(host.runUntil(1000, () -> host.top() instanceof TakeFacePhotoActivity));
    }

    @Test
    public void theBackOffersTryButtonPlaysTheRewardedVideo() {
        // The rewarded ad is loaded before the screen starts, so the try button can play it.
        RewardedAdManager.getInstance().loadAd();
        SubscribeActivity subscribe = start(SubscribeActivity.class, new Intent());
        click(subscribe, R.id.tv_close_subscribe_enter);
        subscribe.backPageDialog.getView().findViewById(R.id.dialog_subscript_try).performClick();
        host.runUntil(600, () -> false);
        assertTrue(subscribe.backPageDialog.purchased);
        assertFalse(subscribe.backPageDialog.isShowing());
        assertTrue(BeautifulPageDialog.instance.isShowing());
    }

    @Test
    public void closingInUnlockModeFinishesWithResultOkAfterTheInterstitial() {
        InterstitialAdManager.getInstance().loadAd();
        // Runs the posted interstitial load so the ad is loaded when the screen starts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        SubscribeActivity subscribe = start(SubscribeActivity.class, new Intent().putExtra("Unlock", 1));
        subscribe.onBackPressed();
        assertTrue(host.runUntil(1000, subscribe::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(subscribe).getResultCode());
    }
}
