package app.selfie.core.base.lifecycle;

/**
 * The event posted once the app's startup work is done.
 */
public class BaseStartupTask {
}
