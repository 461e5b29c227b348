/*
 * A singleton pairing a cached pool of daemon threads with a handler on the main looper: post runs
 * work on the pool, postDelayed runs it later on the main thread, and init chains the two for a
 * BackgroundTask.
 */
package shared.selfie.core.common.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.selfie.core.base.task.BackgroundTask;

/**
 * Runs work off the main thread and delayed work on it.
 */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();

    private final ExecutorService background = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "TaskExecutor");
        // Daemon threads do not keep the JVM alive once the other threads have ended.
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        return instance;
    }

    /** Runs the task's init off the main thread, then its release with init's result on it. */
    public void init(final Object app, final BackgroundTask task) {
        post(() -> {
            final Object result = task.init(app);
            // release runs on the main thread only after init returns; if init throws, release
            // never runs.
            main.post(() -> task.release(result));
        });
    }

    public void post(Runnable runnable) {
        background.execute(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        main.postDelayed(runnable, delayMillis);
    }
}
