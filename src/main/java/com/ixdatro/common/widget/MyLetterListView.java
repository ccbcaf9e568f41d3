/*
 * Shows a vertical strip of 27 index labels, '#' then A to Z, centred in the view, and reports
 * which label a finger is over. dispatchTouchEvent maps the touch's y position to an index, calls
 * the listener when that index changes while the finger is inside the strip, and stores it in
 * selectedIndex; onDraw reads selectedIndex and touching to highlight that label and shade the
 * background. Touch mapping and drawing share the same 15dp row height and the same vertical
 * centre, which keeps them aligned.
 */
package com.ixdatro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.ixdatro.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧字母滑动条
 */
public class MyLetterListView extends View {
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private List<String> letters = new ArrayList<>();
    /**
     * -1 means no label is highlighted; it goes back to -1 whenever a gesture ends.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private boolean touching = false;
    private int pressColor = Color.parseColor("#40000000");
    private int textPressColor = Color.parseColor("#3399ff");
    private int textNormalColor = Color.parseColor("#ffffff");
    private int textSize = SizeUtils.dp2px(12);

    /**
     * Cached by getWidgetHeight; 0 means not yet known.
     */
    private int widgetHeight;

    public MyLetterListView(Context context) {
        super(context);
        initLetters();
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the color attributes. The other two keep the default
        // colors.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.letter_list_view);
        pressColor = typedArray.getColor(R.styleable.letter_list_view_press_color, Color.parseColor("#40000000"));
        textPressColor = typedArray.getColor(R.styleable.letter_list_view_text_press_color, Color.parseColor("#3399ff"));
        textNormalColor = typedArray.getColor(R.styleable.letter_list_view_text_normal_color, Color.parseColor("#ffffff"));
        typedArray.recycle();
        initLetters();
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLetters();
    }

    /**
     * Adds to the existing list, so each call appends another 27 labels; each constructor calls it
     * once.
     */
    public void initLetters() {
        letters.add("#");
        for (int i = 65; i < 91; i++) {
            letters.add(String.valueOf((char) i));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelected = selectedIndex;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Computed for every event, even outside the strip; it is used only after
        // isTouchInSlideBar confirms y lies within the strip.
        final int letterIndex = getLetterIndex(y);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Comparing with the previous index keeps the listener from firing again while the
                // finger stays on one label. Without a listener the selection is not updated
                // either.
                if (oldSelected != letterIndex) {
                    if (listener != null && isTouchInSlideBar(y)) {
                        listener.onTouchingLetterChanged(letters.get(letterIndex));
                        selectedIndex = letterIndex;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldSelected != letterIndex) {
                    if (listener != null && isTouchInSlideBar(y)) {
                        listener.onTouchingLetterChanged(letters.get(letterIndex));
                        selectedIndex = letterIndex;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                selectedIndex = -1;
                invalidate();
                break;

            default:
                break;
        }

        // Returning true without calling super keeps the whole gesture here, so onTouchEvent below
        // is not reached through this view's own dispatch.
        return true;
    }

    /**
     * 根据y坐标计算出对应的字母
     *
     * @param y 点击的y坐标
     * @return 对应字母集合中的下标
     */
    private int getLetterIndex(float y) {
        // With 27 labels, rows of 45 px and a view 1415 px tall, the strip is 1215 px and the gap
        // above it 100 px; y = 145 gives (45 / 1215) * 27 = 1, the label A.
        return (int) ((y - getEmptyHalfHeight()) / getSlideBarHeight() * letters.size());
    }

    /**
     * 判断是否在字母列表中
     */
    private boolean isTouchInSlideBar(float y) {
        return !(y < getEmptyHalfHeight() || y > getEmptyHalfHeight() + getSlideBarHeight());
    }

    /**
     * 空白区域一半的高度
     */
    private float getEmptyHalfHeight() {
        return (getWidgetHeight() - getSlideBarHeight()) / 2f;
    }

    /**
     * 滑动条高度
     */
    private float getSlideBarHeight() {
        return letters.size() * SizeUtils.dp2px(15);
    }

    /**
     * 控件高度
     */
    private int getWidgetHeight() {
        // The first non-zero height is kept, so a later change in size does not move the strip;
        // while the view has no height yet, each call asks again.
        if (widgetHeight == 0) {
            widgetHeight = getHeight();
        }
        return widgetHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The pressed shade is painted under the labels only while a finger is down.
        if (touching) {
            canvas.drawColor(pressColor);
        } else if (letters.size() == 0) {
            return;
        }

        int letterHeight = SizeUtils.dp2px(15);
        // Label 13, M, gets its baseline at the vertical centre; the first loop places it and the
        // labels above it, the second those below, each one row height further out.
        int center = letters.size() / 2;
        int centerY = getWidgetHeight() / 2;
        int width = getWidth();

        for (int i = center; i >= 0; i--) {
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);

            if (i == selectedIndex) {
                paint.setColor(textPressColor);
                paint.setFakeBoldText(true);
            } else {
                paint.setColor(textNormalColor);
            }

            float positionY = centerY - (center - i) * letterHeight;
            float positionX = width / 2 - paint.measureText(letters.get(i)) / 2;
            canvas.drawText(letters.get(i), positionX, positionY, paint);
            // reset clears colour, bold, size and anti-aliasing, so each label starts from its own
            // settings and a highlighted label's bold does not carry over.
            paint.reset();
        }

        for (int i = center + 1; i < letters.size(); i++) {
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);

            if (i == selectedIndex) {
                paint.setColor(textPressColor);
                paint.setFakeBoldText(true);
            } else {
                paint.setColor(textNormalColor);
            }

            float positionY = centerY + (i - center) * letterHeight;
            float positionX = width / 2 - paint.measureText(letters.get(i)) / 2;
            canvas.drawText(letters.get(i), positionX, positionY, paint);
            paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
