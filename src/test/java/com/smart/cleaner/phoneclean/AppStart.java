/*
 * Walks the app screen by screen under Robolectric. Each activity built gets half a second of
 * looper time, is captured, then gets ten more seconds, after which whatever activity it started
 * becomes the next one. The screens counter both numbers the PNG files and ends the walk after
 * eight captures.
 */
package com.smart.cleaner.phoneclean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: starts the app as its manifest says (AppClass, then the launcher activity,
 * or the activity named by -Dstart), follows each screen it opens, and for each prints the
 * activity and its visible texts and saves a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private int screens;

    @Test
    public void start() throws Exception {
        // An empty -Dstart means the launcher intent; otherwise the class name is resolved within
        // the app package.
        String name = System.getProperty("start", "");
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        // Ends when no activity was started or after eight screens, so screens that start each
        // other in a loop cannot run forever.
        while (intent != null && screens < 8) {
            // The started intent must name a component; Class.forName and asSubclass throw if the
            // class is missing or not an Activity.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Half a second of looper time lets posted first-frame work run before the capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            show(activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private void show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // createBitmap throws if the decor view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The pre-increment makes numbering start at 1, so the third screen, of class X, is saved
        // as 3-X.png.
        File file = new File("target/screens", ++screens + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private void printTexts(View view) {
        // isShown also checks every ancestor, so a hidden subtree is skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
