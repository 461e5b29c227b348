/*
 * Base class for the app's Robolectric tests. Before each test it resets click debouncing, the
 * billing stub, sticky events and the ad and dialog singletons, then waits for the application to
 * report itself initialized. After each test it empties ActivityHolder and restores the product
 * id. start launches an activity class through the test Host and returns it with the right type.
 */
package com.tordanor.selfielab;

import android.app.Activity;
import android.content.Intent;

import com.tordanor.selfielab.activity.LaunchActivity;
import com.tordanor.selfielab.activity.subscribe.BeautifulPageDialog;
import com.tordanor.selfielab.app.AppApplication;

import app.support.ClickReenabler;
import com.tordanor.selfielab.foundation.app.BaseActivity;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import d.b.a.a.BillingClient;
import d.f.a.ads.InterstitialAdManager;
import d.f.a.ads.RewardedAdManager;
import lib.app.core.billing.SessionManager;
import lib.app.core.util.activity.ActivityHolder;

/**
 * Each test starts from a fresh, started app: the app's singletons are cleared and the startup
 * task has finished.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh Host.
     */
    protected final Host host = new Host();

    @Before
    public void startApp() {
        // The click debounces remember earlier tests, whose clocks started where this one does.
        ClickReenabler.INSTANCE.run();
        try {
            Field lastClickTime = BaseActivity.class.getDeclaredField("lastClickTime");
            lastClickTime.setAccessible(true);
            // Half of Long.MIN_VALUE lies far in the past yet leaves room: any current time minus
            // it still fits in a long, where Long.MIN_VALUE itself would wrap to a negative
            // number.
            lastClickTime.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        BillingClient.clearForTest();
        EventBus.getDefault().removeAllStickyEvents();
        // Set back to false, as at a first start.
        LaunchActivity.isAdsInitialized = false;
        // Dropping the ad manager instances keeps one test from seeing ad state left by another.
        InterstitialAdManager.instance = null;
        RewardedAdManager.instance = null;
        BeautifulPageDialog.instance = new BeautifulPageDialog();
        // Fails the test if startup has not finished by the end of the host's wait.
        assertTrue(host.waitFor(() -> AppApplication.instance.isInitialized()));
    }

    @After
    public void forgetActivities() {
        // getActivities returns a copy, so remove can run inside the loop.
        for (Activity activity : ActivityHolder.getInstance().getActivities()) {
            ActivityHolder.getInstance().remove(activity);
        }
        // Tests may change the static product id; this puts back the value SessionManager starts
        // with.
        SessionManager.productId = "ca_app_seflielab_week99";
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // Whatever class the intent had, it is replaced by the requested type.
        return type.cast(host.start(intent.setClass(RuntimeEnvironment.getApplication(), type)));
    }
}
