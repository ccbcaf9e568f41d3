package com.ixdatro.common.widget;

import android.content.Context;
import android.view.View;

import com.ixdatro.common.R;

/**
 * New-version prompt on the message dialog layout. Unlike MessageDialog, the buttons only report
 * to the listener and never close the dialog themselves: confirm leaves it up (the store opens on
 * top), and the caller dismisses on cancel. A mandatory update has no cancel button and ignores
 * the back key, so it cannot be skipped.
 */
public class UpgradeDialog extends MessageDialog {
    private final boolean mandatory;
    private ResultListener resultListener;

    /**
     * content is the release notes text.
     */
    public UpgradeDialog(Context context, boolean mandatory, String content) {
        super(context);
        this.mandatory = mandatory;
        hideTitle();
        setContentText(content);
        setCancelable(!mandatory);
        if (mandatory) {
            hideButtons();
        }
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public UpgradeDialog setOnResultListener(ResultListener listener) {
        this.resultListener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (resultListener == null) {
            return;
        }
        if (view.getId() == R.id.tv_confirm) {
            resultListener.onResult(true);
        } else if (view.getId() == R.id.tv_cancel) {
            resultListener.onResult(false);
        }
    }
}
