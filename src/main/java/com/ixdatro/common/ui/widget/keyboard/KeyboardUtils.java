package com.ixdatro.common.ui.widget.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class KeyboardUtils {

    /**
     * Height in pixels of the window area covered at the bottom, which is the soft keyboard
     * (plus a navigation bar drawn over the content). 0 when nothing covers the window.
     */
    public static int getKeyboardHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int covered = decorView.getRootView().getHeight() - visible.bottom;
        return Math.max(covered, 0);
    }
}
