/*
 * Unlike AppTestCase, this test builds its own Host and resets no singletons, so it follows the
 * app's startup exactly as it runs and logs what a user would see in order.
 */
package com.tordanor.selfielab;

import android.app.Activity;
import android.content.Intent;

import com.tordanor.selfielab.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: opens the launcher activity through the manifest's application and prints
 * each screen it reaches, with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Host host = new Host();
        host.start(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        Activity shown = null;
        // 200 rounds of runUntil(100) with a never-true predicate give each round its full span,
        // for a fixed total run.
        for (int i = 0; i < 200; i++) {
            host.runUntil(100, () -> false);
            Activity top = host.top();
            // Comparing with the last activity printed prints each screen once, even when it stays
            // on top for many rounds.
            if (top != null && top != shown) {
                shown = top;
                System.out.println("SCREEN " + top.getClass().getSimpleName() + ": "
                        + Host.texts(top.getWindow().getDecorView()));
            }
        }
    }
}
