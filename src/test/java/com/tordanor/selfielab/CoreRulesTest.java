/*
 * Checks ResultFuture's first-completion rule and callback choice, mapTo's handling of each
 * outcome, and how ActivityHolder turns a name fragment and a request code into a started intent.
 * The evidence is log strings and Robolectric's record of started intents.
 */
package com.tordanor.selfielab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tordanor.selfielab.activity.settings.TextActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import lib.app.core.util.activity.ActivityHolder;
import lib.app.core.util.future.ResultFuture;

public class CoreRulesTest extends AppTestCase {

    private static <T> ResultFuture.Callback<T> record(final List<String> log, final String name) {
        // Each entry holds the callback's name and the future's result, so the log shows both
        // which callbacks ran and with what value.
        return future -> log.add(name + ":" + future.result);
    }

    @Test
    public void aResultFutureCompletesOnceAndCallsTheMatchingCallbacks() {
        List<String> log = new ArrayList<>();
        ResultFuture<String> future = new ResultFuture<>();
        future.onSuccess(record(log, "success")).onError(record(log, "error")).onCancel(record(log, "cancel"));
        // The first completion wins: setResult returns true, and a later cancel or second value
        // both return false and leave "a" in place.
        assertTrue(future.setResult("a"));
        assertFalse(future.cancel());
        assertFalse(future.setResult("b"));
        // Added after success: the success callback runs at once with "a" and the cancel callback
        // never runs, which gives the two-entry log.
        future.onSuccess(record(log, "late"));
        future.onCancel(record(log, "lateCancel"));
        assertEquals(List.of("success:a", "late:a"), log);

        ResultFuture<String> cancelled = new ResultFuture<>();
        // A cancelled future never runs success callbacks and keeps a null result, so the log
        // still holds two entries.
        cancelled.onSuccess(record(log, "never"));
        assertTrue(cancelled.cancel());
        assertFalse(cancelled.cancel());
        assertTrue(cancelled.done);
        assertNull(cancelled.result);
        assertEquals(2, log.size());
    }

    @Test
    public void mapToCarriesEachOutcome() {
        ResultFuture<Integer> source = new ResultFuture<>();
        ResultFuture<String> mapped = new ResultFuture<>();
        // Through this mapper, 3 becomes "n3".
        source.mapTo(mapped, value -> "n" + value);
        source.setResult(3);
        assertEquals("n3", mapped.result);

        ResultFuture<Integer> failing = new ResultFuture<>();
        ResultFuture<String> failed = new ResultFuture<>();
        failing.mapTo(failed, value -> "unused");
        IllegalStateException error = new IllegalStateException("x");
        failing.setError(error);
        // The same Throwable object reaches the target, and the mapper is never called.
        assertEquals(error, failed.error);

        ResultFuture<Integer> cancelling = new ResultFuture<>();
        ResultFuture<String> cancelled = new ResultFuture<>();
        cancelling.mapTo(cancelled, value -> "unused");
        cancelling.cancel();
        // cancel returns false because mapTo has already cancelled the target, and no error was
        // set.
        assertFalse(cancelled.cancel());
        assertNull(cancelled.error);
    }

    @Test
    public void activityHolderOpensScreensByNameAndForAResultOnlyWithACode() {
        TextActivity top = start(TextActivity.class, new Intent());
        ShadowActivity shadow = shadowOf(top);
        // With a live top activity and code -1, a plain startActivity records an intent for the
        // full class name.
        ActivityHolder.getInstance().startActivity(".activity.subscribe.Subscribe", null, -1);
        Intent plain = shadow.getNextStartedActivity();
        assertEquals("com.tordanor.selfielab.activity.subscribe.SubscribeActivity", plain.getComponent().getClassName());

        // Code 7 goes through startActivityForResult, reusing the given intent with its class set.
        ActivityHolder.getInstance().startActivity(".activity.face.TakeFacePhoto", new Intent(), 7);
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        assertEquals(7, forResult.requestCode);
        assertEquals("com.tordanor.selfielab.activity.face.TakeFacePhotoActivity", forResult.intent.getComponent().getClassName());
    }
}
