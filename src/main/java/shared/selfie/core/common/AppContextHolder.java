/*
 * A singleton that holds the Application passed to init as a plain Context; the field stays null
 * until init runs, so anything that reads it earlier gets null.
 */
package shared.selfie.core.common;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has none at hand.
 */
public class AppContextHolder {
    private static final AppContextHolder instance = new AppContextHolder();

    public Context context;

    public static AppContextHolder getInstance() {
        return instance;
    }

    public void init(Application application) {
        context = application;
    }
}
