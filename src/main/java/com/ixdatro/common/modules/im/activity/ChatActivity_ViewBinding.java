/*
 * Binds ChatActivity's title bar, refresh layout, message list and input layout from a source
 * view, and clears them again. The constructor keeps the target so that unbind can later null the
 * same four fields.
 */
package com.ixdatro.common.modules.im.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatro.common.R;
import com.ixdatro.common.modules.im.view.ChatInputLayout;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ChatActivity_ViewBinding implements Unbinder {

    private ChatActivity target;

    /**
     * All four views are required, so a layout missing any of the ids fails here. refreshLayout is
     * typed as RefreshLayout.
     */
    public ChatActivity_ViewBinding(ChatActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.mtb_title_bar, "field 'titleBar'", MulaTitleBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_msg_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'mInputLayout'", ChatInputLayout.class);
    }

    @Override
    public void unbind() {
        ChatActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a second unbind call hits the null check above and throws.
        this.target = null;

        target.titleBar = null;
        target.refreshLayout = null;
        target.mRecyclerView = null;
        target.mInputLayout = null;
    }
}
