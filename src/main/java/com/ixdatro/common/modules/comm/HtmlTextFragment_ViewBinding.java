/*
 * Connects HtmlTextFragment's two bound fields to views in a source view and clears them again.
 * The constructor looks up both views by id and fails if either is missing or has another type.
 * unbind nulls the fields, and a second unbind throws because target is already null.
 */
package com.ixdatro.common.modules.comm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatro.common.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class HtmlTextFragment_ViewBinding implements Unbinder {
    private HtmlTextFragment target;

    public HtmlTextFragment_ViewBinding(HtmlTextFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.mtb_title_bar, "field 'titleBar'", MulaTitleBar.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        HtmlTextFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.tvContent = null;
    }
}
