/*
 * Sets up process-wide services when the application starts and can close every open activity. The
 * constructor publishes the instance statically so that other code can reach the application
 * context. onCreate then initialises the context holder, activity tracking, the task executor and
 * analytics, and runs the library setup only in the main process.
 */
package com.tordanor.selfielab.app;

import android.app.Activity;

import androidx.multidex.MultiDexApplication;

import shared.selfie.core.analytics.AnalyticsTracker;
import shared.selfie.core.common.AppContextHolder;
import lib.app.core.util.activity.ActivityHolder;
import shared.selfie.core.common.task.TaskExecutor;
import shared.selfie.core.common.util.ActivityLifecycleTracker;
import shared.selfie.core.common.util.DeviceUtils;
import d.f.a.startup.AppStartupTask;
import d.f.a.startup.StartupTaskBase;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppApplication extends MultiDexApplication {

    public static AppApplication instance;

    public AppApplication() {
        instance = this;
    }

    public boolean initialized = false;

    public void startServices() {
        // Marks the app as initialised, then posts a sticky event that EventBus subscribers
        // registering later will still receive.
        initialized = true;

        EventBus.getDefault().postSticky(
                new StartupTaskBase()
        );
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isMainProcess() {
        // True when this process's name equals the package name, which is the name of the app's
        // default process.
        return getApplicationInfo().packageName.equals(DeviceUtils.getCurrentProcessName());
    }

    public final void initLibrary() {
        f.a.b.e_2.a(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());


        if (isMainProcess()) {
            initLibrary();
        }
        TaskExecutor.getInstance().init(this, new AppStartupTask());
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
            }

        }, 5000);

        AnalyticsTracker.init(instance);
    }

    public void exitApp(boolean goSplash) {
        ActivityHolder context = ActivityHolder.getInstance();
        if (context != null) {
            List<Activity> activityList = context.getActivities();
            if (activityList != null) {
                for (Activity act : activityList) {
                    act.finish();
                }
            }
            // With goSplash set, the process ends once every activity has been asked to finish;
            // otherwise only the activities close.
            if (goSplash)
                System.exit(0);
        }
    }

}
