/*
 * A round picture (the user's avatar) with a ring around it that fills with the progress
 * (0-100) to the next level, and the level text on a badge at its bottom.
 */
package com.jaldenex.property.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Draws the image clipped to a circle inset by the ring width. Over its edge it draws a light grey
 * ring, then an orange arc from the top, clockwise, for the progress. When level text is set, it
 * adds an orange rounded badge with white text across the bottom of the circle. setProgress and
 * setLevelText store their values and invalidate, so onDraw repaints.
 */
public class CircleProgressImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ring stroke width (3 dp, so 6 px at density 2). It is also the inset of the picture circle
     * from the view edge, and the badge padding unit.
     */
    private final float ringWidth;
    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private int progress;
    private String levelText;

    public CircleProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringWidth = 3 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the 10 sp text follow the user's font-size setting.
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Clamped to 0-100, so 150 becomes 100 and -5 becomes 0, and the arc sweep stays within
        // 360 degrees.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setLevelText(String levelText) {
        this.levelText = levelText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the shorter side less the ring width: a 100x80 view with ringWidth 6 gives cx
        // 50, cy 40, r 34.
        float cx = getWidth() / 2F, cy = getHeight() / 2F, r = Math.min(cx, cy) - ringWidth;
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        // The save and restore pair limits the clip to the image, so the ring and badge drawn
        // afterwards are not cut off.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        rect.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(rect, paint);
        paint.setColor(Color.rgb(255, 152, 0));
        // -90 starts the arc at twelve o'clock; each percent is 3.6 degrees, so progress 25 sweeps
        // 90 degrees.
        canvas.drawArc(rect, -90, progress * 3.6F, false, paint);
        if (levelText != null && !levelText.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            // The paint is still orange here, so the badge is filled orange. w is half the badge
            // width: half the text width plus two ring widths. h is the text size, used for badge
            // height and corner radius.
            float w = paint.measureText(levelText) / 2 + ringWidth * 2, h = paint.getTextSize();
            // The badge reaches from h above the circle's bottom edge to one ring width below it.
            rect.set(cx - w, cy + r - h, cx + w, cy + r + ringWidth);
            canvas.drawRoundRect(rect, h, h, paint);
            paint.setColor(Color.WHITE);
            // The baseline sits half a ring width above the circle bottom; the CENTER alignment
            // set in the constructor centres the text on cx.
            canvas.drawText(levelText, cx, cy + r - ringWidth / 2, paint);
        }
    }
}
