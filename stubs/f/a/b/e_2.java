package f.a.b;

import android.content.Context;

/**
 * Plain stand-in for a third-party library's start, which the code does not name; it only keeps
 * the context it is given.
 */
public class e_2 {
    public static Context context;

    public static void a(Context context) {
        e_2.context = context;
    }
}
