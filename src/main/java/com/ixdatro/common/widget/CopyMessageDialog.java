/*
 * A message dialog that also binds a content text view, constructed by passing null to its parent.
 */
package com.ixdatro.common.widget;

import android.widget.TextView;

import butterknife.BindView;

import com.ixdatro.common.R;

public class CopyMessageDialog extends MessageDialog {
    @BindView(R.id.tv_content)
    TextView tvContent;

    protected CopyMessageDialog() {
        super(null);
    }
}
