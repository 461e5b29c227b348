/*
 * Robolectric builds each activity the app asks for through `start` and records it in
 * `controllers`. `step` then drains the intents the app started and tears down finished
 * activities, so each pass keeps that list in step with the app. `runUntil` and `waitFor` both
 * repeat a loop that advances the main looper's clock, calls `step` and tests a condition, with a
 * short real sleep between passes. `texts` walks a view tree depth-first and collects visible,
 * non-empty text.
 */
package com.tordanor.selfielab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import lib.app.core.util.activity.ActivityHolder;

/**
 * Plays Android's part for the app under Robolectric: starts the activities it asks for, destroys
 * the ones it finishes, and lets its clock, main thread and background threads run.
 */
public final class Host {
    /**
     * Every activity this host has started and not yet destroyed; `step` takes out the ones that
     * are finishing.
     */
    public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // `setup()` takes the activity through create, start, resume and visible before it is
            // returned.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        return ActivityHolder.getInstance().getTopActivity();
    }

    /** Runs the app for up to {@code millis} of its clock, or until {@code done} holds. */
    public boolean runUntil(long millis, BooleanSupplier done) {
        // The clock moves in 50 ms steps; 500 millis gives 11 passes (t = 0, 50, ..., 500), so 550
        // ms of clock.
        return run(50, millis, done);
    }

    /** Waits for background work that {@code done} tells of: 2000 short steps, each with a real pause. */
    public boolean waitFor(BooleanSupplier done) {
        // Runs 2001 passes of 10 ms, about 20 s of clock and at least 10 s of real time if `done`
        // never holds.
        return run(10, 20_000, done);
    }

    private boolean run(long stepMillis, long clockMillis, BooleanSupplier done) {
        // The bound is inclusive, so even a limit of 0 makes one pass.
        for (long t = 0; t <= clockMillis; t += stepMillis) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            step();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                // The real pause lets threads that don't run on the paused main looper make
                // progress between passes.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // The interrupt flag is set again and the loop goes on.
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Starts what the app asked for and destroys what it finished. */
    public void step() {
        // Idling first runs posted work that may start activities before the queue of started
        // intents is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // Each intent is returned once; activities started during another's setup join the queue
        // and are drained by the same loop.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                start(next);
            }
        }
        // Iterates over a copy because finishing controllers are removed inside the loop.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
            if (controller.get().isFinishing()) {
                controllers.remove(controller);
                controller.pause().stop().destroy();
            }
        }
        // Runs what the starts and destroys posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a screen shows. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view (INVISIBLE or GONE) hides its whole subtree, since the children are never
        // visited.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
