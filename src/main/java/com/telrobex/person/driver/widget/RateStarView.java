package com.telrobex.person.driver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * One five-pointed star filled from the left by a rate between 0 and 1, so a row of these shows
 * a score like 3.4 as three full stars and one 40% star. Rates outside 0..1 are clamped.
 */
public class RateStarView extends View {

    private static final int COLOR_FILLED = Color.parseColor("#FFB400");
    private static final int COLOR_EMPTY = Color.parseColor("#E0E0E0");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rate;

    public RateStarView(Context context) {
        super(context);
    }

    public RateStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RateStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRate(float rate) {
        this.rate = Math.max(0f, Math.min(1f, rate));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Outer points on a circle of the view's half size, inner points at 0.4 of that radius,
        // starting from the top point.
        float cx = w / 2f;
        float cy = h / 2f;
        float outer = Math.min(w, h) / 2f;
        float inner = outer * 0.4f;
        star.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(COLOR_EMPTY);
        canvas.drawPath(star, paint);
        if (rate > 0) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * rate, getHeight());
            paint.setColor(COLOR_FILLED);
            canvas.drawPath(star, paint);
            canvas.restore();
        }
    }
}
