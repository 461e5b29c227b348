/*
 * Launch screen that runs a progress timer and then waits for application startup before moving
 * on. initView starts the timer and posts a LaunchInitCheck with this activity after 3000 ms.
 * checkInitialization either proceeds at once or registers for the sticky startup event.
 * initializationCompleted sets up ads once per process, opens the subscription or face photo
 * screen and finishes this one. onStart separately starts a deep-link session and saves any
 * referring channel to default shared preferences.
 */
package com.tordanor.selfielab.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.tordanor.selfielab.R;
import com.tordanor.selfielab.ad.AppBannerAd;
import com.tordanor.selfielab.app.AppApplication;
import com.tordanor.selfielab.foundation.app.BaseActivity;
import com.tordanor.selfielab.foundation.widget.StatusBarConstraintLayout;
import com.google.android.gms.ads.MobileAds;

import d.f.a.ads.InterstitialAdManager;
import d.f.a.ads.RewardedAdManager;
import core.common.base.launch.LaunchInitCheck;
import core.common.base.launch.LaunchProgressTimer;
import lib.app.core.billing.SessionManager;
import d.f.a.startup.StartupTaskBase;
import lib.app.core.util.activity.ActivityHolder;
import shared.selfie.core.common.task.TaskExecutor;

import deeplink.session.client.DeepLinkClient;
import deeplink.session.client.DeepLinkError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.preference.PreferenceManager;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LaunchActivity extends BaseActivity {
    public VideoView videoView;
    public ProgressBar mProgressBar;
    public TextView tv_progress_percents;
    public MediaPlayer mediaPlayer;

    public CountDownTimer countDownTimer;

    //广告 SDK 只初始化一次
    public static boolean isAdsInitialized = false;

    /**
     * Static entry point for code that holds an activity reference; it only forwards to
     * checkInitialization.
     */
    public static void runInitializationCheck(LaunchActivity activity) {
        activity.checkInitialization();
    }

    public final void checkInitialization() {
        if (!AppApplication.instance.isInitialized()) {
            //等待初始化完成事件
            EventBus.getDefault().register(this);
        } else {
            // Passing null works because the handler never reads its argument.
            initializationCompleted(null);
        }
    }

    /**
     * Sticky events are delivered at once on register, so an event posted before registration
     * still reaches this handler on the main thread. The isInitialized check stops any
     * StartupTaskBase event that arrives before startup finishes from navigating early.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void initializationCompleted(StartupTaskBase task) {
        if (AppApplication.instance.isInitialized()) {
            if (!isAdsInitialized) {
                MobileAds.initialize(AppApplication.instance, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
                InterstitialAdManager.getInstance().loadAd();
                RewardedAdManager.getInstance().loadAd();
                AppBannerAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
                isAdsInitialized = true;
            }

            // Unsubscribed users go to the subscription screen and others to the face photo
            // screen; both branches finish this activity, so back does not return to the launch
            // screen.
            if (!SessionManager.getInstance().isSubscribed()) {
                ActivityHolder.getInstance().startActivity(".activity.subscribe.Subscribe", new Intent(), -1);
                finish();
            } else {
                ActivityHolder.getInstance().startActivity(".activity.face.TakeFacePhoto", null, -1);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Runs whether or not checkInitialization registered this activity.
        EventBus.getDefault().unregister(this);
        if (videoView != null) {
            videoView.pause();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Stores the new intent so the next onStart passes its data URI to the deep-link session.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

        DeepLinkClient branch = DeepLinkClient.getInstance();

        // Branch init
        branch.initSession(new DeepLinkClient.InitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, DeepLinkError error) {
                if (error == null) {
                    Log.d("BRANCH SDK", referringParams.toString());
                    // optString yields the empty default when the key is missing, and empty
                    // channels are not saved.
                    final String channel = referringParams.optString("~channel", "");
                    if (!TextUtils.isEmpty(channel)) {
                        TaskExecutor.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // commit writes synchronously, so the write happens in the posted
                                // task rather than in the callback.
                                PreferenceManager.getDefaultSharedPreferences(AppApplication.instance).edit().putString("adChannel", channel).commit();
                            }
                        });
                    }
                } else {
                    Log.d("BRANCH SDK", error.message);
                }
            }
        }, this.getIntent().getData(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.selfie_lab_activity_launch);
        StatusBarConstraintLayout.setupStatusBar(this, false);
        countDownTimer = new LaunchProgressTimer(this, 1000L, 30L);
        countDownTimer.start();
        TaskExecutor.getInstance().postDelayed(new LaunchInitCheck(this), 3000L);
    }
}
