/*
 * Starts the launch screen and checks the app's start-up: the database file is in place, the
 * progress text moves, and the screen routes to subscribe or to the photo screen by paid state. It
 * also checks that a deep-link channel lands in default preferences and that a database file that
 * is already there is left as it is.
 */
package com.tordanor.selfielab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.tordanor.selfielab.activity.LaunchActivity;
import com.tordanor.selfielab.activity.face.TakeFacePhotoActivity;
import com.tordanor.selfielab.activity.subscribe.SubscribeActivity;
import com.tordanor.selfielab.app.AppApplication;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import a.y.ImageFiles;
import d.b.a.a.BillingClient;
import d.f.a.startup.AppStartupTask;
import lib.app.core.billing.SessionManager;

public class LaunchFlowTest extends AppTestCase {

    @Test
    public void appStartCopiesTheDbAndTheLaunchScreenFillsThenOpensSubscribeWhenUnpaid() {
        // The database file exists before the test starts any activity.
        assertTrue(new File(ImageFiles.filesDir() + "db/magiccastle.db").length() > 0);
        LaunchActivity launch = start(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        String before = launch.tv_progress_percents.getText().toString();
        // The condition is never true, so this only moves the clock 550 ms for the progress text
        // to change.
        host.runUntil(500, () -> false);
        assertNotEquals(before, launch.tv_progress_percents.getText().toString());
        assertTrue(host.runUntil(5000, () -> host.top() instanceof SubscribeActivity));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void aPaidSessionSkipsTheSubscribeScreen() {
        BillingClient.markPaidForTest(SessionManager.productId);
        // Restore runs after the mark and before the launch screen starts, so the session already
        // holds the paid state when the launch screen routes.
        SessionManager.getInstance().restore();
        start(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(host.runUntil(5000, () -> host.top() instanceof TakeFacePhotoActivity));
    }

    @Test
    public void aDeepLinkChannelIsStored() {
        start(LaunchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("selfielab://open?~channel=spring")));
        // `waitFor` gives up to 20000 ms of clock with real pauses, for work that does not finish
        // on the main looper.
        assertTrue(host.waitFor(() -> "spring".equals(PreferenceManager
                .getDefaultSharedPreferences(AppApplication.instance).getString("adChannel", null))));
    }

    @Test
    public void theDbCopyIsSkippedWhenTheFileExists() throws Exception {
        File db = new File(ImageFiles.filesDir() + "db/magiccastle.db");
        // Overwrites the file with a marker, so running start-up again must leave "kept" in place.
        Files.write(db.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        new AppStartupTask().init(AppApplication.instance);
        assertEquals("kept", new String(Files.readAllBytes(db.toPath()), StandardCharsets.UTF_8));
    }
}
