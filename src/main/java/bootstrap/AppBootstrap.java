package bootstrap;

import android.app.Activity;

import com.google.firebase.FirebaseApp;

public final class AppBootstrap {
    private AppBootstrap() {
    }

    // Firebase must be initialised before FirebaseMessaging is used.
    public static void setup(Activity activity) {
        if (FirebaseApp.getApps(activity).isEmpty()) {
            FirebaseApp.initializeApp(activity);
        }
    }
}
