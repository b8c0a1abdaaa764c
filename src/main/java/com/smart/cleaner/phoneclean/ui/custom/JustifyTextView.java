/*
 * Draws the text itself in place of TextView's own drawing, so that each full line is stretched to
 * the view's width. onDraw takes line breaks from the Layout built by TextView and walks the
 * lines, moving the baseline down by a computed line height each time. Lines ending in a newline,
 * and the final line, are drawn unchanged; the others go to drawJustifiedLine, which draws them
 * one character at a time with equal added gaps. viewWidth and baseline are set in onDraw and read
 * by drawJustifiedLine, so that method only works inside a draw pass.
 */
package com.smart.cleaner.phoneclean.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView {
    private int viewWidth;
    private int baseline;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    // Spreads the space left on the line evenly between its characters.
    private void drawJustifiedLine(Canvas canvas, int lineStart, String line, float lineWidth) {
        // An indent of two plain spaces, on a line longer than three characters, is drawn at its
        // natural width and cut from the string before stretching.
        boolean indented = this.isIndented(lineStart, line);
        float x = 0.0F;
        if (indented) {
            canvas.drawText("  ", 0.0F, this.baseline, this.getPaint());
            x = 0.0F + StaticLayout.getDesiredWidth("  ", this.getPaint());
            line = line.substring(2);
        }

        int gapCount = line.length() - 1;
        int length = line.length();
        int charIndex = 2;
        // A leading pair of full-width spaces is drawn as is, without stretching.
        if (length > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
            String prefix = line.substring(0, 2);
            float prefixWidth = StaticLayout.getDesiredWidth(prefix, this.getPaint());
            canvas.drawText(prefix, x, this.baseline, this.getPaint());
            x += prefixWidth;
        } else {
            charIndex = 0;
        }

        float gap = (this.viewWidth - lineWidth) / gapCount;
        for (; charIndex < line.length(); charIndex++) {
            // Each character is measured on its own, so that the gap can be placed after it.
            String character = String.valueOf(line.charAt(charIndex));
            float charWidth = StaticLayout.getDesiredWidth(character, this.getPaint());
            canvas.drawText(character, x, this.baseline, this.getPaint());
            x += charWidth + gap;
        }

    }

    private boolean isIndented(int lineStart, String line) {
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    private boolean isJustifiable(String line) {
        return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = this.getPaint();
        paint.setColor(this.getCurrentTextColor());
        paint.drawableState = this.getDrawableState();
        // This width is the target that justified lines are stretched to.
        this.viewWidth = this.getMeasuredWidth();
        String text = this.getText().toString();
        this.baseline = 0;
        // The first baseline is placed one text size below the top of the view.
        this.baseline = (int) (0 + this.getTextSize());
        Layout layout = this.getLayout();
        // Before the first layout pass there are no line breaks to follow, so nothing is drawn.
        if (layout == null) {
            return;
        }

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Example: ascent -28 and descent 7 give 35; with multiplier 1.2 and add 0, each line
        // moves the baseline down by 42.
        int lineHeight = (int) ((int) Math.ceil(fontMetrics.descent - fontMetrics.ascent) * layout.getSpacingMultiplier()
                + layout.getSpacingAdd());

        for (int lineIndex = 0; lineIndex < layout.getLineCount(); lineIndex++) {
            int lineStart = layout.getLineStart(lineIndex);
            int lineEnd = layout.getLineEnd(lineIndex);
            // The width covers the whole line range, including any trailing space or newline.
            float lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, this.getPaint());
            String line = text.substring(lineStart, lineEnd);
            // The last line and lines ending a paragraph stay left-aligned.
            if (this.isJustifiable(line) && lineIndex < layout.getLineCount() - 1) {
                this.drawJustifiedLine(canvas, lineStart, line, lineWidth);
            } else {
                canvas.drawText(line, 0.0F, this.baseline, paint);
            }

            this.baseline += lineHeight;
        }
    }
}
