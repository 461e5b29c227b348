/*
 * Singleton Runnable that reflectively sets DebouncingOnClickListener's static enabled flag back
 * to true, ignoring any reflection failure.
 */
package app.support;

import butterknife.internal.DebouncingOnClickListener;

public final class ClickReenabler implements Runnable {
  public static final ClickReenabler INSTANCE = new ClickReenabler();

  private ClickReenabler() {
  }

  @Override public void run() {
    try {
      java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
      enabled.setAccessible(true);
      // A null receiver works because the field is static.
      enabled.setBoolean(null, true);
    } catch (ReflectiveOperationException ignored) {
    }
  }
}
