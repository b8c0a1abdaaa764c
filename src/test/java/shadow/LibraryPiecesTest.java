/*
 * Exercises small library helpers under Robolectric. It checks the shadow renderer's starting
 * paint colour and how its draw calls enlarge the given rectangles in place. It also checks the
 * format bits of the QR error-correction levels and ThrowableSuppressor's handling of suppressed
 * exceptions. The last test checks that AppLifeStateObserver follows the process between
 * foreground and background.
 */
package shadow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.ads.library.AppLifeStateObserver;

import java.lang.reflect.InvocationTargetException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import qrcode.ErrorCorrectionLevel;
import throwable.ThrowableSuppressor;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void shadowRendererGrowsItsRectsAndPaintsWithTheStartColour() {
        ShadowRenderer renderer = new ShadowRenderer(Color.RED);
        // The start colour keeps its RGB and is given alpha 68, so red becomes argb(68, 255, 0,
        // 0).
        assertEquals(Color.argb(68, 255, 0, 0), renderer.getPaint().getColor());
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        RectF edge = new RectF(0, 10, 10, 20);
        // drawEdge with a size of 5 moves the rect's top up from 10 to 5 and leaves the other
        // sides as they were.
        renderer.drawEdge(canvas, new Matrix(), edge, 5);
        assertEquals(new RectF(0, 5, 10, 20), edge);
        RectF corner = new RectF(0, 0, 20, 20);
        // A corner with a positive sweep of 90 grows by 5 on every side, from 0..20 to -5..25.
        renderer.drawCorner(canvas, new Matrix(), corner, 5, 0, 90);
        assertEquals(new RectF(-5, -5, 25, 25), corner);
        RectF inner = new RectF(0, 0, 20, 20);
        // With a negative sweep the rect is left unchanged.
        renderer.drawCorner(canvas, new Matrix(), inner, 5, 0, -90);
        assertEquals(new RectF(0, 0, 20, 20), inner);
    }

    @Test
    public void errorCorrectionLevelsKeepTheirFormatBits() {
        // The bits do not follow declaration order: L is 1, M is 0, Q is 3 and H is 2.
        assertArrayEquals(new int[]{1, 0, 3, 2}, new int[]{ErrorCorrectionLevel.L.getBits(),
                ErrorCorrectionLevel.M.getBits(), ErrorCorrectionLevel.Q.getBits(), ErrorCorrectionLevel.H.getBits()});
    }

    @Test
    public void suppressorAddsSuppressedAndPassesOnItsErrors() throws Exception {
        Exception cause = new Exception("cause");
        Exception other = new Exception("other");
        new ThrowableSuppressor().addSuppressed(cause, other);
        assertArrayEquals(new Throwable[]{other}, cause.getSuppressed());
        try {
            // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException; it
            // arrives wrapped in InvocationTargetException, so the suppressor makes the call
            // through reflection.
            new ThrowableSuppressor().addSuppressed(cause, cause);
        } catch (InvocationTargetException expected) {
            assertTrue(expected.getCause() instanceof IllegalArgumentException);
        }
        new ThrowableSuppressor().getStrategy().nextInt();
    }

    @Test
    public void appLifeStateFollowsTheProcess() {
        // Android starts the lifecycle-process provider; Robolectric does so only when asked.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        AppLifeStateObserver.INSTANCE.register();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(AppLifeStateObserver.INSTANCE.isBackgrounded());
        // ProcessLifecycleOwner sends its stop event only after a short delay following the last
        // activity's stop, so the looper is advanced one second before checking.
        activity.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppLifeStateObserver.INSTANCE.isBackgrounded());
        // Starting the activity again brings the app back to the foreground immediately, with no
        // idling needed.
        activity.start();
        assertFalse(AppLifeStateObserver.INSTANCE.isBackgrounded());
    }
}
