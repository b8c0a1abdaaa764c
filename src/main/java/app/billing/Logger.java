/*
 * Writes debug log lines under one fixed tag, and tells from the application's flags whether the
 * running build is debuggable.
 */
package app.billing;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.smart.cleaner.phoneclean.AppClass;

public final class Logger {
    private static final String TAG = "PhoneCleaner";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    // True for a debuggable build of the app.
    public static boolean isDebug() {
        AppClass app = AppClass.Companion.getInstance();
        // Before the application instance exists, the build counts as not debuggable.
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
