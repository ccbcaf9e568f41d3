package com.ixdatro.common.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. The current item sits in the middle between two lines, with the
 * neighbouring items above and below it. Dragging moves the items, a fling keeps them turning, and
 * on release the nearest item snaps into the middle. A cyclic wheel wraps from the last item to the
 * first; a non-cyclic one stops at both ends.
 */
public class WheelView extends View {

    /**
     * Duration of the snap to the nearest item, in milliseconds.
     */
    private static final int JUSTIFY_DURATION = 300;
    /**
     * Number of item rows shown: the current one and two on each side.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int VALUE_TEXT_COLOR = 0xF0000000;
    private static final int ITEMS_TEXT_COLOR = 0xFF888888;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    /**
     * Item text size in pixels. Callers set it directly after creating the wheel.
     */
    public int TEXT_SIZE = 48;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private boolean isCyclic = false;
    private String label;

    private final TextPaint itemsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Pixels the items are moved from their rest position; positive moves them down, which brings
     * earlier items towards the middle. Kept below one item height by doScroll.
     */
    private int scrollingOffset;
    private final Scroller scroller;
    private int lastScrollY;
    private boolean isJustifying;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        itemsPaint.setColor(ITEMS_TEXT_COLOR);
        itemsPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(VALUE_TEXT_COLOR);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setFakeBoldText(true);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * Replaces the items. The current index is kept, so a caller whose new list is shorter has to
     * move it back itself.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public String getLabel() {
        return label;
    }

    /**
     * Text drawn after the current item, such as a unit.
     */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects index and tells the changing listeners when it differs from the current one. A
     * cyclic wheel wraps an index outside the items; a non-cyclic wheel ignores it.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemHeight() {
        return Math.max(1, TEXT_SIZE * 2);
    }

    private void applyTextSize() {
        itemsPaint.setTextSize(TEXT_SIZE);
        valuePaint.setTextSize(TEXT_SIZE);
    }

    private int getLabelWidth() {
        return label == null || label.isEmpty() ? 0 : (int) Math.ceil(valuePaint.measureText(label)) + TEXT_SIZE / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        applyTextSize();
        int maxLength = adapter != null ? adapter.getMaximumLength() : 0;
        int textWidth = (int) Math.ceil(valuePaint.measureText("0") * Math.max(maxLength, 1));
        int desiredWidth = textWidth + 2 * getLabelWidth() + TEXT_SIZE + getPaddingLeft() + getPaddingRight();
        int desiredHeight = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(desiredWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(desiredHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        applyTextSize();
        int itemHeight = getItemHeight();
        int count = adapter.getItemsCount();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        Paint.FontMetrics metrics = valuePaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;

        // Selection lines above and below the middle row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            boolean isValue = distance < 0.5f;
            TextPaint paint = isValue ? valuePaint : itemsPaint;
            // Rows fade out towards the top and bottom edges.
            int alpha = (int) (255 * Math.max(0.15f, 1f - distance / (half + 0.5f)));
            paint.setAlpha(alpha);
            canvas.drawText(text, centerX, y + baselineShift, paint);
        }
        valuePaint.setAlpha(255);
        itemsPaint.setAlpha(255);

        if (label != null && !label.isEmpty()) {
            String current = adapter.getItem(currentItem);
            float textWidth = current != null ? valuePaint.measureText(current) : 0;
            valuePaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, centerX + textWidth / 2f + TEXT_SIZE / 6f, centerY + baselineShift, valuePaint);
            valuePaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null || adapter.getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                isJustifying = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    lastTouchY += delta;
                    doScroll(delta);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                    lastScrollY = 0;
                    isJustifying = false;
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postInvalidateOnAnimation();
                } else {
                    justify();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the items by delta pixels, changing the current item each time a whole item height
     * has passed the middle.
     */
    private void doScroll(int delta) {
        int count = adapter.getItemsCount();
        int itemHeight = getItemHeight();
        scrollingOffset += delta;
        int steps = scrollingOffset / itemHeight;
        int pos = currentItem - steps;
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        scrollingOffset = offset - steps * itemHeight;
        if (!isCyclic) {
            // At either end the items may be pulled at most half the view past the last row.
            int limit = Math.max(itemHeight, getHeight() / 2);
            scrollingOffset = Math.max(-limit, Math.min(limit, scrollingOffset));
        }
    }

    /**
     * Snaps the nearest item into the middle.
     */
    private void justify() {
        if (adapter == null || scrollingOffset == 0) {
            isJustifying = false;
            return;
        }
        int itemHeight = getItemHeight();
        int count = adapter.getItemsCount();
        int offset = scrollingOffset;
        int target = -offset;
        if (offset > itemHeight / 2 && (isCyclic || currentItem > 0)) {
            target = itemHeight - offset;
        } else if (offset < -itemHeight / 2 && (isCyclic || currentItem < count - 1)) {
            target = -itemHeight - offset;
        }
        lastScrollY = 0;
        isJustifying = true;
        scroller.startScroll(0, 0, 0, target, JUSTIFY_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (adapter == null || adapter.getItemsCount() == 0) {
            scroller.forceFinished(true);
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // A non-cyclic fling stops once it runs past either end.
            if (!isJustifying && !isCyclic
                    && ((currentItem == 0 && scrollingOffset > 0)
                    || (currentItem == adapter.getItemsCount() - 1 && scrollingOffset < 0))) {
                scroller.forceFinished(true);
            }
            if (scroller.isFinished()) {
                if (isJustifying) {
                    isJustifying = false;
                    scrollingOffset = 0;
                } else {
                    justify();
                }
            }
            postInvalidateOnAnimation();
        }
    }
}
