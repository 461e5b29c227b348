/*
 * Declares the two-stage contract only; subclasses supply both stages and whatever passes between
 * them.
 */
package app.selfie.core.base.task;

/**
 * Work in two stages: init off the main thread, then release with init's result on it.
 */
public abstract class BackgroundTask {
    public abstract Object init(Object o);

    public abstract void release(Object o);
}
