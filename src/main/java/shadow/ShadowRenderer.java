/*
 * Paints soft drop shadows for shapes outlined by arcs and straight edges: corners use a radial
 * gradient and edges a linear one, both fading through three alphas of one base colour. The static
 * colour and position arrays are shared by all instances and overwritten on every draw. Both draw
 * methods change the RectF they are passed.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowRenderer {
    private static final int[] edgeColors = new int[3];
    private static final float[] edgePositions = {0.0f, 0.5f, 1.0f};
    private static final int[] cornerColors = new int[4];
    private static final float[] cornerPositions = {0.0f, 0.0f, 0.5f, 1.0f};
    private int shadowStartColor;
    private int shadowMidColor;
    private int shadowEndColor;
    private final Path cornerPath = new Path();
    private Paint transparentPaint = new Paint();
    private final Paint paint = new Paint();
    private final Paint cornerPaint;
    private final Paint edgePaint;

    public ShadowRenderer() {
        // -16777216 is opaque black, 0xFF000000.
        this(-16777216);
    }

    public ShadowRenderer(int color) {
        setShadowColor(color);
        this.transparentPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG, which smooths banding in the gradients.
        this.cornerPaint = new Paint(4);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        // The edge paint starts as a copy of the corner paint's settings.
        this.edgePaint = new Paint(this.cornerPaint);
    }

    public void drawCorner(Canvas canvas, Matrix matrix, RectF rect, int shadowSize, float startAngle, float sweepAngle) {
        // A negative sweep draws the shadow on the inner side of the arc.
        boolean inverted = sweepAngle < 0.0f;
        Path path = this.cornerPath;
        if (inverted) {
            int[] colors = cornerColors;
            colors[0] = 0;
            colors[1] = this.shadowEndColor;
            colors[2] = this.shadowMidColor;
            colors[3] = this.shadowStartColor;
        } else {
            // For an outward corner, a pie wedge of the original oval is built before the rect
            // grows, so it can later be clipped out and no shadow falls inside the shape.
            path.rewind();
            path.moveTo(rect.centerX(), rect.centerY());
            path.arcTo(rect, startAngle, sweepAngle);
            path.close();
            float inset = -shadowSize;
            // A negative inset grows the caller's rect outward by shadowSize on every side.
            rect.inset(inset, inset);
            int[] colors = cornerColors;
            colors[0] = 0;
            colors[1] = this.shadowStartColor;
            colors[2] = this.shadowMidColor;
            colors[3] = this.shadowEndColor;
        }
        float radius = rect.width() / 2.0f;
        // A zero or negative width would divide by zero below, so nothing is drawn.
        if (radius <= 0.0f) {
            return;
        }
        // Example: after growth the rect is 40 wide, so radius is 20; with shadowSize 5, positions
        // become 0, 0.75, 0.875 and 1, leaving the inner three quarters transparent.
        float gradientStart = 1.0f - shadowSize / radius;
        float[] positions = cornerPositions;
        positions[1] = gradientStart;
        positions[2] = (1.0f - gradientStart) / 2.0f + gradientStart;
        RadialGradient gradient = new RadialGradient(rect.centerX(), rect.centerY(), radius, cornerColors, positions, Shader.TileMode.CLAMP);
        this.cornerPaint.setShader(gradient);
        canvas.save();
        canvas.concat(matrix);
        // Scaling y by height over width turns the circular gradient into an ellipse that fits
        // non-square rects.
        canvas.scale(1.0f, rect.height() / rect.width());
        if (!inverted) {
            // Drawing is blocked inside the wedge, so the shadow only shows outside the shape.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, this.transparentPaint);
        }
        canvas.drawArc(rect, startAngle, sweepAngle, true, this.cornerPaint);
        canvas.restore();
    }

    public void drawEdge(Canvas canvas, Matrix matrix, RectF rect, int shadowSize) {
        // Growing the bottom and then shifting up moves only the top: top 10, bottom 10,
        // shadowSize 4 gives top 6, bottom 10. The gradient runs from transparent at the top to
        // the strongest alpha at the bottom.
        rect.bottom += shadowSize;
        rect.offset(0.0f, -shadowSize);
        int[] colors = edgeColors;
        colors[0] = this.shadowEndColor;
        colors[1] = this.shadowMidColor;
        colors[2] = this.shadowStartColor;
        this.edgePaint.setShader(new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, colors, edgePositions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rect, this.edgePaint);
        canvas.restore();
    }

    public Paint getPaint() {
        return this.paint;
    }

    public void setShadowColor(int color) {
        // Alphas 68, 20 and 0 out of 255 give the strong, middle and clear stops; getPaint's paint
        // uses the strongest.
        this.shadowStartColor = ColorUtils.setAlphaComponent(color, 68);
        this.shadowMidColor = ColorUtils.setAlphaComponent(color, 20);
        this.shadowEndColor = ColorUtils.setAlphaComponent(color, 0);
        this.paint.setColor(this.shadowStartColor);
    }
}
