/*
 * Makes every screen set up its views from onCreate through initView, binds views each time a
 * layout is set and unbinds them in onDestroy. It also forwards permission answers to
 * PermissionRequester and offers a double-click guard shared by all screens.
 */
package com.tordanor.selfielab.foundation.app;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.selfie.core.base.permission.PermissionRequester;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: runs the screen's start hook and binds its views when the layout is set.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Clicks closer together than this are dropped. */
    private static final long MIN_CLICK_DELAY = 500L;
    private static long lastClickTime;
    private static int lastClickId;

    private Unbinder unbinder;

    /** True when the same view (or null, for back and other callers) is clicked again too soon. */
    public static boolean isFastClick(View view) {
        // The guard state is static, so it spans all screens. Only a repeat of the same id within
        // 500 ms is dropped, and a dropped click doesn't move the window: clicks at 1000, 1300 and
        // 1600 ms give false, true, false.
        long now = SystemClock.elapsedRealtime();
        int id = view == null ? View.NO_ID : view.getId();
        if (id == lastClickId && now - lastClickTime < MIN_CLICK_DELAY) {
            return true;
        }
        lastClickId = id;
        lastClickTime = now;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the window exists when initView sets the layout.
        initView(savedInstanceState);
    }

    /** The screen's start hook: sets its layout and wires it. */
    public abstract void initView(Bundle savedInstanceState);

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super.setContentView, so the views being bound already exist.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the framework's own handling, so requests made through
        // PermissionRequester get their answer.
        PermissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
