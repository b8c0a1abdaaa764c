/*
 * Builds a plain-text ACTION_SEND intent with the app name as subject and a store link made from
 * the package name, wraps it in a chooser titled with the share string and starts it from the
 * application context.
 */
package utils;

import android.content.Intent;

import com.smart.cleaner.phoneclean.AppClass;
import com.smart.cleaner.phoneclean.R;

public final class ShareHelper {
    public static final ShareHelper INSTANCE = new ShareHelper();

    private ShareHelper() {
    }

    // Opens the system chooser to share the app's store link.
    public void shareApp() {
        AppClass app = AppClass.Companion.getInstance();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, app.getString(R.string.app_name));
        send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + app.getPackageName());
        Intent chooser = Intent.createChooser(send, app.getString(R.string.share));
        // Required because the start comes from the application context, not from an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(chooser);
    }
}
