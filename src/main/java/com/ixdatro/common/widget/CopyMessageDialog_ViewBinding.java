/*
 * Butter Knife view binding for CopyMessageDialog. It runs the parent binding first, then binds
 * the content text view, and it clears fields in the reverse order on unbind.
 */
package com.ixdatro.common.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixdatro.common.R;

public class CopyMessageDialog_ViewBinding extends MessageDialog_ViewBinding {

    /**
     * This is kept in its own field so it does not clash with the parent binding's target field,
     * and unbind uses it to detect a second call.
     */
    private CopyMessageDialog target2;

    public CopyMessageDialog_ViewBinding(CopyMessageDialog target, View source) {
        super(target, source);
        this.target2 = target;

        // This throws if the layout has no tv_content view or that view is not a TextView.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        CopyMessageDialog target = this.target2;
        // A second unbind throws because the target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        target.tvContent = null;

        // The parent unbind runs last, after this class has cleared its own field.
        super.unbind();
    }
}
