/*
 * Draws falling snow as 40 white circles. onSizeChanged scatters them across the view with random
 * speeds. Each onDraw paints every flake, then moves it down by its speed and wraps it to the top
 * once it passes the bottom. Redraw is requested again every 40 ms while the view is visible.
 */
package com.milalin.android.steelphone.ui.view.snow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 首页节日飘雪：白色雪花从上往下落，到底后回到顶部；只在可见时重画
 */
public class SnowView extends View {

    private static final int FLAKES = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] x = new float[FLAKES];
    private final float[] y = new float[FLAKES];
    private final float[] speed = new float[FLAKES];

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffffffff);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < FLAKES; i++) {
            // nextInt needs a positive bound, and w or h can be 0 before layout, so the bound is
            // at least 1.
            x[i] = random.nextInt(Math.max(1, w));
            y[i] = random.nextInt(Math.max(1, h));
            // 2 + nextInt(6) gives 2 to 7 pixels per frame.
            speed[i] = 2 + random.nextInt(6);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < FLAKES; i++) {
            // Faster flakes are drawn larger: a speed of 2 gives radius 6, a speed of 7 gives 11.
            canvas.drawCircle(x[i], y[i], 4 + speed[i], paint);
            y[i] += speed[i];
            // With a height of 800, a flake at 798 moving 5 becomes 803 and returns to 0; x is
            // kept.
            if (y[i] > getHeight()) {
                y[i] = 0;
            }
        }
        if (getVisibility() == VISIBLE) {
            // About 25 frames a second; once the view is not VISIBLE, no further frame is
            // scheduled.
            postInvalidateDelayed(40);
        }
    }
}
