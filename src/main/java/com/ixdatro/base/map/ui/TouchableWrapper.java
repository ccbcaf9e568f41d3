package com.ixdatro.base.map.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class TouchableWrapper extends FrameLayout {

    private View.OnTouchListener touchListener;

    public TouchableWrapper(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The listener sees every event first. When it returns true, the children never get the
        // event and dispatch reports it as handled.
        if (touchListener != null && touchListener.onTouch(this, event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
