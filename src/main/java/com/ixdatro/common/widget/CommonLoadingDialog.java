package com.ixdatro.common.widget;

import android.app.Activity;
import android.content.Context;

/**
 * The loading dialog the HTTP layer shows while a request with a context runs. Calls for a
 * finishing activity are ignored, since a late response may arrive after the screen closed.
 */
public class CommonLoadingDialog extends LoadingDialog implements com.ixdatro.base.http.core.LoadingDialog {

    public CommonLoadingDialog(Context context, String message, boolean cancelable) {
        super(context, message, cancelable);
    }

    @Override
    public void show() {
        if (isActivityAlive()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing() && isActivityAlive()) {
            super.dismiss();
        }
    }

    private boolean isActivityAlive() {
        Context context = getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed());
    }
}
