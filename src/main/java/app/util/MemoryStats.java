/*
 * Reads memory figures from the application's ActivityManager, fetching a fresh MemoryInfo on each
 * call, and can end the background processes of other installed apps.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.smart.cleaner.phoneclean.AppClass;

/**
 * The device's memory figures from ActivityManager.
 */
public final class MemoryStats {
    public static final MemoryStats INSTANCE = new MemoryStats();

    private MemoryStats() {
    }

    private ActivityManager activityManager() {
        return (ActivityManager) AppClass.Companion.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
    }

    private ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager().getMemoryInfo(info);
        return info;
    }

    public long totalMemoryKb() {
        // totalMem is in bytes, so dividing by 1024 gives kilobytes: 4294967296 bytes gives
        // 4194304.
        return memoryInfo().totalMem / 1024;
    }

    public long usedMemoryMb() {
        ActivityManager.MemoryInfo info = memoryInfo();
        // Used memory is total minus available, in whole megabytes rounded down: 3 GiB total with
        // 1 GiB available gives 2048.
        return (info.totalMem - info.availMem) / (1024 * 1024);
    }

    // Ends the background processes of every installed app but this one.
    public void freeMemory() {
        AppClass app = AppClass.Companion.getInstance();
        ActivityManager manager = activityManager();
        for (ApplicationInfo info : app.getPackageManager().getInstalledApplications(0)) {
            if (!info.packageName.equals(app.getPackageName())) {
                // killBackgroundProcesses requires the KILL_BACKGROUND_PROCESSES permission.
                manager.killBackgroundProcesses(info.packageName);
            }
        }
    }
}
