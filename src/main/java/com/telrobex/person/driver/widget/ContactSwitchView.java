package com.telrobex.person.driver.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch that does not flip by itself. A tap only asks the listener to open or close;
 * the shown state changes when the owner calls setOpened (no animation, e.g. for the initial
 * state) or updateSwitch (the thumb slides, e.g. once the server has accepted the change).
 */
public class ContactSwitchView extends View {

    private static final int COLOR_OPENED = Color.parseColor("#4CD964");
    private static final int COLOR_CLOSED = Color.parseColor("#E5E5E5");

    public interface OnSwitchStateChangedListener {
        /**
         * The switch is closed and was tapped.
         */
        void onSwitchOpened(ContactSwitchView v);

        /**
         * The switch is open and was tapped.
         */
        void onSwitchClosed(ContactSwitchView v);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private OnSwitchStateChangedListener listener;
    private boolean opened;
    /**
     * Thumb position from 0 (left, closed) to 1 (right, opened).
     */
    private float progress;
    private ValueAnimator animator;

    public ContactSwitchView(Context context) {
        this(context, null);
    }

    public ContactSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener == null) return;
            if (opened) {
                listener.onSwitchClosed(this);
            } else {
                listener.onSwitchOpened(this);
            }
        });
    }

    public void setOnStateChangedListener(OnSwitchStateChangedListener listener) {
        this.listener = listener;
    }

    public void setOpened(boolean opened) {
        if (animator != null) animator.cancel();
        this.opened = opened;
        progress = opened ? 1f : 0f;
        invalidate();
    }

    public void updateSwitch(boolean opened) {
        if (animator != null) animator.cancel();
        this.opened = opened;
        animator = ValueAnimator.ofFloat(progress, opened ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wraps to 51 x 31 dp, the usual switch size, unless the layout fixes the size.
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(blend(COLOR_CLOSED, COLOR_OPENED, progress));
        canvas.drawRoundRect(track, radius, radius, paint);
        float inset = h * 0.06f;
        float thumbRadius = radius - inset;
        float cx = radius + (w - 2 * radius) * progress;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, thumbRadius, paint);
    }

    private static int blend(int from, int to, float fraction) {
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.rgb(r, g, b);
    }
}
