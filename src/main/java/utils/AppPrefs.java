/*
 * Reads and writes flags in the private "app_prefs" SharedPreferences of the running AppClass;
 * each accessor fetches the preferences anew through getPrefs, so AppClass must exist before the
 * first call.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.cleaner.phoneclean.AppClass;

/**
 * The app's one preferences file.
 */
public final class AppPrefs {
    public static final AppPrefs INSTANCE = new AppPrefs();

    private AppPrefs() {
    }

    public SharedPreferences getPrefs() {
        return AppClass.Companion.getInstance().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public boolean isOptimized() {
        return getPrefs().getBoolean("optimized", false);
    }

    public void markOptimized(boolean optimized) {
        // apply changes the in-memory value at once and writes to disk in the background.
        getPrefs().edit().putBoolean("optimized", optimized).apply();
    }

    // Bit 0 of mask selects the default, optimized = true.
    public static void markOptimized$default(AppPrefs prefs, boolean optimized, int mask, Object marker) {
        // Traced: mask 1 with optimized false stores true; mask 0 with optimized false stores
        // false.
        prefs.markOptimized((mask & 1) != 0 || optimized);
    }

    public void markJunkScanned() {
        getPrefs().edit().putBoolean("junk_scanned", true).apply();
    }
}
