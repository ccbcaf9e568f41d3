/*
 * A container the user drags to the right to unlock. Once a horizontal move passes the touch slop,
 * it is taken from the child views, and the content follows the finger through scrollBy. On
 * release, a Scroller animates the content either back to the start or a full width to the right.
 * A release unlocks when the drag covered more than half the width or the speed beat
 * flingThreshold; unlocked is then set, and computeScroll calls the listener once the animation
 * ends. lastX and downX carry finger positions between touch events.
 */
package com.telrobex.person.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class SlideUnlockView extends RelativeLayout {
  private Context context;
  private Scroller scroller;
  private VelocityTracker velocityTracker;
  /**
   * Must be set before an unlock animation ends, because computeScroll calls it without a null
   * check.
   */
  private UnlockListener unlockListener;
  private int lastX = 0;
  private int downX = 0;
  /**
   * Release speed, in pixels per second, above which a rightward release unlocks even when short.
   */
  private int flingThreshold;
  /**
   * True from an unlocking release until the animation has ended and the listener has run.
   */
  private boolean unlocked = false;

  public SlideUnlockView(Context context) {
    super(context);
    this.context = context;
    initScroller();
  }

  public SlideUnlockView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    // Every constructor creates the Scroller and threshold that computeScroll and onTouchEvent
    // rely on.
    initScroller();
  }

  public SlideUnlockView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    initScroller();
  }

  /**
   * 初始化Scroller、flingThreshold的值
   */
  private void initScroller() {
    scroller = new Scroller(context);
    float density = getResources().getDisplayMetrics().density;
    // 400 dp per second in pixels: on a screen of density 3, the threshold is 1200.
    flingThreshold = (int) (density * 400);
  }

  /**
   * 释放VelocityTracker
   */
  private void releaseVelocityTracker() {
    if (velocityTracker != null) {
      velocityTracker.clear();
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }

  /**
   * 复位滚动
   */
  public void resetScroll() {
    // Animates from the current offset back to scrollX 0 over 300 ms; for example, from -250 it
    // moves by +250.
    startSmoothScroll(getScrollX(), -getScrollX(), 300);
  }

  @Override public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      // postInvalidate requests another draw, which calls computeScroll again, so each frame
      // advances the animation until the Scroller is done.
      scrollTo(scroller.getCurrX(), scroller.getCurrY());
      postInvalidate();
    } else {
      // The flag is cleared after the call, so the listener runs once per unlock.
      if (unlocked) {
        unlockListener.onUnlocked();
        unlocked = false;
      }
    }
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean intercept = false;
    int action = ev.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN: {
        downX = (int) ev.getX();
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        int disX = (int) Math.abs(ev.getX() - downX);
        int scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // 只有水平移动时，才会拦截
        if (disX >= scaledTouchSlop) {
          intercept = true;
        }
        break;
      }
      case MotionEvent.ACTION_UP:
        break;
    }
    return intercept;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Every event is fed to the tracker, so the velocity read at ACTION_UP covers the whole
    // gesture.
    trackVelocity(event);
    int x = (int) event.getX();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // A touch during an animation stops it in place, so the user can catch the content
        // mid-flight.
        if (!scroller.isFinished()) {
          scroller.abortAnimation();
        }
        break;
      case MotionEvent.ACTION_MOVE: {
        // dis is the movement since the previous event, because lastX is updated at the end of
        // every call. The content follows only while the finger is right of the down point.
        // scrollBy(-dis) makes scrollX negative, which shifts the content right.
        int dis = x - lastX;
        if ((x - downX) > 0) {
          scrollBy(-dis, 0);
        }
        break;
      }
      case MotionEvent.ACTION_UP: {
        // computeCurrentVelocity(1000) yields pixels per second, the same unit as flingThreshold.
        // It must be read before the tracker is released.
        velocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) velocityTracker.getXVelocity();
        releaseVelocityTracker();
        if ((x - downX) > 0) {
          // With a 600-pixel width, a 320-pixel drag unlocks by distance alone. A 200-pixel drag
          // unlocks only if released faster than flingThreshold.
          if ((Math.abs(x - downX) > getWidth() / 2) || velocity > flingThreshold) {
            // Ends at scrollX equal to minus the width, with the content moved a full width to the
            // right, out of view.
            startSmoothScroll(getScrollX(), -getWidth() - getScrollX(), 300);
            unlocked = true;
          } else {
            startSmoothScroll(getScrollX(), -getScrollX(), 300);
          }
        } else {
          startSmoothScroll(getScrollX(), -getScrollX(), 300);
        }

        break;
      }

    }
    lastX = x;
    // Consuming every event keeps the rest of the gesture coming to this view.
    return true;
  }

  /**
   * 监听解锁状态
   */
  public interface UnlockListener {
    void onUnlocked();
  }

  public void setOnUnlockListener(UnlockListener unlockListener) {
    this.unlockListener = unlockListener;
  }

  private void trackVelocity(MotionEvent event) {
    if (velocityTracker == null) {
      // The tracker is obtained lazily at the first event after each release, pairing with recycle
      // in releaseVelocityTracker.
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(event);
  }

  private void startSmoothScroll(int originX, int distanceX, int duration) {
    // Only x moves. invalidate triggers a draw, and the draw calls computeScroll, which starts
    // stepping the Scroller.
    scroller.startScroll(originX, 0, distanceX, 0, duration);
    invalidate();
  }
}
