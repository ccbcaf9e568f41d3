/*
 * Draws three small grey dots in a row and enlarges one of them at a time, moving the large dot
 * along every 500 ms in an endless loop. onDraw schedules a handler message; the handler advances
 * the shared frame index (0, 1, 2, then back to 0) and calls invalidate, which triggers the next
 * onDraw.
 */
package com.telrobex.person.driver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class CirclePointsTransformView extends View {

    /**
     * These field initializers run after the View constructor, so getContext() in dpToPx already
     * has a context.
     */
    private int smallRadius = dpToPx(2.5f);

    private int activeRadius = dpToPx(3.5f);

    private int gap = dpToPx(7);

    private int frame;

    private Paint paint;

    private int measuredWidth;
    private int measuredHeight;

    public CirclePointsTransformView(Context context) {
        this(context, null);
    }

    public CirclePointsTransformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size ignores the measure specs. Example at density 2: smallRadius 5, activeRadius 7
        // and gap 14 give a width of 30 + 28 + 4 = 62 and a height of 14.
        measuredWidth = (smallRadius * 3 * 2) + (gap * 2) + (activeRadius - smallRadius) * 2;
        measuredHeight = 2 * activeRadius;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawDots(canvas);
        // A draw queues the next frame in 500 ms unless one is already pending, so the animation
        // keeps looping.
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 500);
        }

    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#E5E5E5"));
    }

    private void drawDots(Canvas canvas) {
        // Shifts by the extra radius of the large dot so the first enlarged dot is not clipped at
        // the left edge.
        canvas.translate(activeRadius - smallRadius, 0);
        //第一个点
        drawDot(canvas, 0);
        //第二个点
        drawDot(canvas, 1);
        //第三个点
        drawDot(canvas, 2);

    }


    private void drawDot(Canvas canvas, int i) {
        int radius = (frame == i) ? activeRadius : smallRadius;
        // Dot i is centred at (2i + 1) * smallRadius + i * gap; with the density-2 values the
        // centres land at 5, 29 and 53, plus the shift of 2.
        canvas.drawCircle((2 * i + 1) * smallRadius + i * gap, measuredHeight / 2, radius, paint);
    }

    public int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. Example: 2.5 dp at density 2
        // gives 5.5, which becomes 5.
        return (int) (dp * density + 0.5f);
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            frame++;

            if (frame > 2) {
                frame = 0;
            }

            invalidate();
        }
    };
}
