/*
 * Completion runs through one locked step: the first call records the outcome and marks the future
 * done, and every later call returns false without changing anything. Callbacks wait in three
 * lists, one per outcome. When the future completes, only the matching list runs and the other two
 * are discarded. A callback added after completion runs on the caller's thread if it matches the
 * outcome and is dropped otherwise.
 */
package lib.app.core.util.future;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that comes later: a value, an error or a cancel, whichever comes first. Callbacks for an
 * outcome run when it comes, or at once when it came already.
 */
public class ResultFuture<T> {

    public interface Callback<T> {
        void onComplete(ResultFuture<T> future);
    }

    public interface Mapper {
        Object apply(Object value);
    }

    private static final int SUCCESS = 0;
    private static final int ERROR = 1;
    private static final int CANCEL = 2;

    /**
     * Volatile so other threads can poll it without the lock; result and error are assigned before
     * it is set.
     */
    public volatile boolean done;
    public T result;
    public Throwable error;
    /**
     * -1 until completion, then SUCCESS, ERROR or CANCEL, which also index the callbacks list.
     */
    private int outcome = -1;
    private final List<List<Callback<T>>> callbacks = new ArrayList<>();

    public ResultFuture() {
        // Builds one list per outcome, at the indexes 0, 1 and 2 that the constants name.
        for (int i = 0; i < 3; i++) {
            callbacks.add(new ArrayList<Callback<T>>());
        }
    }

    public boolean setResult(T value) {
        return complete(SUCCESS, value, null);
    }

    public boolean setError(Throwable throwable) {
        return complete(ERROR, null, throwable);
    }

    /** True only for the call that cancels; false once any outcome has come. */
    public boolean cancel() {
        return complete(CANCEL, null, null);
    }

    public ResultFuture<T> onSuccess(Callback<T> callback) {
        return listen(SUCCESS, callback);
    }

    public ResultFuture<T> onError(Callback<T> callback) {
        return listen(ERROR, callback);
    }

    public ResultFuture<T> onCancel(Callback<T> callback) {
        return listen(CANCEL, callback);
    }

    /** Completes {@code target} the way this one completes, the value passed through the mapper. */
    @SuppressWarnings("unchecked")
    public <R> void mapTo(final ResultFuture<R> target, final Mapper mapper) {
        onSuccess(new Callback<T>() {
            @Override
            public void onComplete(ResultFuture<T> future) {
                // Only a success value goes through the mapper; errors and cancels reach the
                // target unchanged.
                target.setResult((R) mapper.apply(future.result));
            }
        });
        onError(new Callback<T>() {
            @Override
            public void onComplete(ResultFuture<T> future) {
                target.setError(future.error);
            }
        });
        onCancel(new Callback<T>() {
            @Override
            public void onComplete(ResultFuture<T> future) {
                // If the target is already done this does nothing, since cancel on a completed
                // future returns false.
                target.cancel();
            }
        });
    }

    private boolean complete(int how, T value, Throwable throwable) {
        List<Callback<T>> toRun;
        synchronized (this) {
            if (done) {
                return false;
            }
            result = value;
            error = throwable;
            outcome = how;
            done = true;
            // The callbacks are copied and cleared under the lock and run outside it, so a
            // callback that adds callbacks or completes other futures does so without holding this
            // lock.
            toRun = new ArrayList<>(callbacks.get(how));
            for (List<Callback<T>> list : callbacks) {
                list.clear();
            }
        }
        for (Callback<T> callback : toRun) {
            callback.onComplete(this);
        }
        return true;
    }

    private ResultFuture<T> listen(int how, Callback<T> callback) {
        synchronized (this) {
            if (!done) {
                callbacks.get(how).add(callback);
                return this;
            }
        }
        // Reached only once the future is done; a callback for any other outcome is dropped
        // without ever running.
        if (outcome == how) {
            callback.onComplete(this);
        }
        return this;
    }
}
