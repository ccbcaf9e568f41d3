/*
 * A FrameLayout the user can drag with a finger inside its parent, kept within the parent's
 * bounds. When released after a real drag, it springs horizontally with a bounce to whichever side
 * of the parent the finger was on. onTouchEvent tracks raw screen coordinates across DOWN, MOVE
 * and UP and measures the parent on DOWN. dispatchTouchEvent always reports the event handled, so
 * the rest of the gesture keeps arriving. setDrag and setAttach switch off the dragging and the
 * snap.
 */
package com.telrobex.person.driver.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;

public class AttachLayout extends FrameLayout {

    /**
     * 上次手指x,y坐标
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * 是否正在拖动View
     */
    private boolean isDragging = false;
    /**
     * 父控件的宽、高，父控件距离窗口的上边距
     */
    private int parentWidth = 0;
    private int parentHeight = 0;
    /**
     * Refreshed on each ACTION_DOWN; until the first DOWN they are 0, so the bounds check in MOVE
     * rejects every move.
     */
    private int parentTopInWindow = 0;
    // 默认吸附效果
    private boolean attachEnabled = true;
    // 默认拖拽效果
    private boolean dragEnabled = true;

    public AttachLayout(Context context) {
        this(context, null);
    }

    public AttachLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true whatever the children do keeps this view the target of the gesture, so
     * onTouchEvent still sees MOVE and UP when the view is not clickable.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /**
         * 处理:当.clickable为false的时候，onTouch事件无响应的问题
         */
        super.dispatchTouchEvent(ev);
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragEnabled) {
            // Raw screen coordinates are used because setX/setY move the view itself, which would
            // shift view-local coordinates during the drag.
            float touchX = event.getRawX();
            float touchY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDragging = false;
                    lastTouchX = touchX;
                    lastTouchY = touchY;
                    ViewGroup parent = (ViewGroup) getParent();
                    if (null != parent) {
                        int[] location = new int[2];
                        // The parent's window position supplies the top offset used to check raw Y
                        // during MOVE.
                        parent.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                        parentHeight = parent.getMeasuredHeight();
                        parentWidth = parent.getMeasuredWidth();
                        parentTopInWindow = location[1];
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves outside the parent's area, with X checked from 0 to parentWidth, are
                    // ignored without updating the last touch point.
                    if (touchX < 0 || touchX > parentWidth || touchY < parentTopInWindow || touchY > parentHeight + parentTopInWindow) {
                        break;
                    }
                    float rawX = touchX - lastTouchX;
                    float rawY = touchY - lastTouchY;
                    // Once a step from the last point reaches 2 pixels, the gesture counts as a
                    // drag until the next DOWN; smaller steps still move the view.
                    if (!isDragging) {
                        double length = Math.sqrt(rawX * rawX + rawY * rawY);
                        if (length < 2) {
                            // 位移小于2不算拖动
                            isDragging = false;
                        } else {
                            isDragging = true;
                        }
                    }
                    float x = getX();
                    float y = getY();
                    x += rawX;
                    y += rawY;
                    //可移动到的最大位置
                    float margX = parentWidth - getWidth();
                    float margY = parentHeight - getHeight();
                    //如果移动到了父控件的边缘,则停止移动
                    if (x < 0)
                        x = 0;
                    else if (x > margX) {
                        x = margX;
                    }
                    if (y < 0)
                        y = 0;
                    else if (y > margY)
                        y = margY;
                    setX(x);
                    setY(y);
                    lastTouchX = touchX;
                    lastTouchY = touchY;
                    break;
                case MotionEvent.ACTION_UP:
                    if (attachEnabled && isDragging) {
                        // Integer division: a 1080-wide parent gives 540, and a release at raw x
                        // 600 animates a 200-wide view to x = 880.
                        float halfX = parentWidth / 2;
                        if (lastTouchX <= halfX) {
                            animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(0).start();
                        } else {
                            animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(parentWidth - getWidth()).start();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // During a drag the event is consumed; otherwise the FrameLayout default handles it, so
        // taps still reach click handling.
        if (isDragging) {
            return isDragging;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置是否有吸附效果
     */
    public void setAttach(boolean attachEnable) {
        attachEnabled = attachEnable;
    }

    /**
     * 设置是否可以拖拽
     */
    public void setDrag(boolean dragEnable) {
        dragEnabled = dragEnable;
    }
}
