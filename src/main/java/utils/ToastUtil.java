/*
 * Shows a short toast through the application context, so callers need no Context of their own.
 */
package utils;

import android.widget.Toast;

import com.smart.cleaner.phoneclean.AppClass;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(String message) {
        Toast.makeText(AppClass.Companion.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
