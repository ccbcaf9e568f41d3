/*
 * A text view that runs a countdown and shows one of three states: before, during and after it.
 * The attribute constructor reads the duration and interval in whole seconds, plus a string,
 * background and color for each state, then shows the begin state. startCountDown runs a
 * CountDownTimer and disables clicks. Each tick shows the remaining count with the tick resources,
 * and the finish callback shows the finish resources and enables clicks again. Detaching from the
 * window cancels the timer. The string resources are formatted with a count, calculated as
 * milliseconds divided by the interval.
 */
package com.ixdatro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixdatro.common.R;

/**
 * 倒计时TextView
 */
public class CountDownTextView extends AppCompatTextView {

    private TickTimer countDownTimer; //倒计时

    /**
     * The attribute constructor overwrites these defaults, so they apply only to the one-argument
     * constructor.
     */
    private long millisInFuture   = 60000; //倒计时总时间 默认60s 必须是 1000的倍数
    private long countDownInterval = 1000; //默认1s 必须是 1000的倍数
    private int tickStringRes  = 0; //倒计时期间显示的text字符串
    private int beginStringRes = 0; //倒计时开始前显示的text字符串
    private int finishStringRes = 0; //倒计时结束后显示的text字符串
    private int tickBackground  = 0; //倒计时期间显示的背景
    private int beginBackground = 0; //倒计时开始前显示的背景
    private int finishBackground = 0; //倒计时结束后显示的背景
    private int tickTextColor;
    private int beginTextColor;
    private int finishTextColor;

    /**
     * This is an inner class so that its callbacks can update this view's text, background and
     * color.
     */
    private class TickTimer extends CountDownTimer {

        private long millisInFuture;
        private long countDownInterval;

        public TickTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.millisInFuture = millisInFuture;
            this.countDownInterval = countDownInterval;
        }

        @Override
        public void onFinish() {
            // The finish text gets the total count. For example, 60000 / 1000 gives 60.
            setText(getContext().getResources().getString(finishStringRes, millisInFuture/countDownInterval));
            setBackgroundResource(finishBackground);
            setTextColor(finishTextColor);
            setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates. For example, 59400 ms left with a 1000 ms interval shows
            // 59.
            setText(getContext().getResources().getString(tickStringRes, millisUntilFinished/countDownInterval));
            setBackgroundResource(tickBackground);
            setTextColor(tickTextColor);
        }
    }

    public CountDownTextView(Context context) {
        super(context);
    }

    public void startCountDown() {
        // An existing timer is cancelled and started again from its full duration. A new one is
        // created only the first time, using the current values.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }else{
            countDownTimer = new TickTimer(millisInFuture, countDownInterval);
        }
        countDownTimer.start();
        // With clicks disabled, taps cannot start another countdown until onFinish or detachment
        // enables them again.
        setClickable(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops tick and finish callbacks from reaching a view that is off screen, and
        // enabling clicks lets it start again when reattached.
        if(countDownTimer != null){
            countDownTimer.cancel();
            setClickable(true);
        }
        super.onDetachedFromWindow();
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CountDownTextView, 0, 0);
        // The attribute is in seconds. Multiplying by 1000L as a long turns the default of 60 into
        // 60000 ms without int overflow.
        millisInFuture = array.getInt(R.styleable.CountDownTextView_secondsInFuture, 60) * 1000L;
        // With the default of 1, each tick is 1000 ms.
        countDownInterval = array.getInt(R.styleable.CountDownTextView_countDownInterval, 1) * 1000L;
        tickStringRes = array.getResourceId(R.styleable.CountDownTextView_tickString, 0);
        beginStringRes = array.getResourceId(R.styleable.CountDownTextView_beginString, 0);
        finishStringRes = array.getResourceId(R.styleable.CountDownTextView_finishString, 0);
        tickBackground = array.getResourceId(R.styleable.CountDownTextView_tickBackground, 0);
        beginBackground = array.getResourceId(R.styleable.CountDownTextView_beginBackground, 0);
        finishBackground = array.getResourceId(R.styleable.CountDownTextView_finishBackground, 0);
        tickTextColor = array.getColor(R.styleable.CountDownTextView_tickTextColor, Color.parseColor("#ffffff"));
        beginTextColor = array.getColor(R.styleable.CountDownTextView_beginTextColor, Color.parseColor("#ffffff"));
        finishTextColor = array.getColor(R.styleable.CountDownTextView_finishTextColor, Color.parseColor("#ffffff"));
        array.recycle();

        // The begin text is formatted with the total count, the same value the finish text gets.
        setText(getContext().getResources().getString(beginStringRes, millisInFuture/countDownInterval));
        setBackgroundResource(beginBackground);
        setTextColor(beginTextColor);
    }
}
