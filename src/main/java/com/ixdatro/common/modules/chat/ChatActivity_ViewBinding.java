/*
 * Wires the chat screen's views into the activity's fields by id and sends clicks on four of them
 * to its onClick. The constructor needs the inflated layout. A missing id or an unexpected view
 * type fails with a message that names the field. Clickable views are also kept here so that
 * unbind can detach their listeners. unbind clears every bound field and works only once.
 */
package com.ixdatro.common.modules.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdatro.common.R;
import com.ixdatro.common.modules.im.audiorecord.AudioRecordButton;
import com.ixdatro.common.modules.im.view.ExpressLayout;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null afterwards marks the binding as released.
     */
    private ChatActivity target;

    /**
     * Views that carry click listeners, kept so unbind can remove those listeners after the
     * activity fields are nulled.
     */
    private View viewInputType;
    private View viewInputExpression;
    private View viewInputMore;
    private View viewInputSend;

    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
        // Each description string names the field in the error raised when the id is missing or
        // the view is of another type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.mtb_title_bar, "field 'titleBar'", MulaTitleBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recyclerview, "field 'recyclerView'", RecyclerView.class);
        // Found once as a plain View, then cast for the field and reused to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.chat_input_type, "field 'ivInputType' and method 'onClick'");
        target.ivInputType = Utils.castView(view, R.id.chat_input_type, "field 'ivInputType'", ImageView.class);
        viewInputType = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, on top of the
        // activity's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etInputText = Utils.findRequiredViewAsType(source, R.id.chat_input_text, "field 'etInputText'", EditText.class);
        target.btInputAudio = Utils.findRequiredViewAsType(source, R.id.chat_input_audio, "field 'btInputAudio'", AudioRecordButton.class);
        view = Utils.findRequiredView(source, R.id.chat_input_expression, "field 'ivInputExpression' and method 'onClick'");
        target.ivInputExpression = Utils.castView(view, R.id.chat_input_expression, "field 'ivInputExpression'", ImageView.class);
        viewInputExpression = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_input_more, "field 'ivInputMore' and method 'onClick'");
        target.ivInputMore = Utils.castView(view, R.id.chat_input_more, "field 'ivInputMore'", ImageView.class);
        viewInputMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_input_send, "field 'tvInputSend' and method 'onClick'");
        target.tvInputSend = Utils.castView(view, R.id.chat_input_send, "field 'tvInputSend'", TextView.class);
        viewInputSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llExpression = Utils.findRequiredViewAsType(source, R.id.chat_expression_ll, "field 'llExpression'", ExpressLayout.class);
        target.llMore = Utils.findRequiredViewAsType(source, R.id.chat_more_ll, "field 'llMore'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChatActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field, so the activity keeps no references into this layout.
        target.titleBar = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.ivInputType = null;
        target.etInputText = null;
        target.btInputAudio = null;
        target.ivInputExpression = null;
        target.ivInputMore = null;
        target.tvInputSend = null;
        target.llExpression = null;
        target.llMore = null;

        // Removes the listeners, which still reference the activity.
        viewInputType.setOnClickListener(null);
        viewInputType = null;
        viewInputExpression.setOnClickListener(null);
        viewInputExpression = null;
        viewInputMore.setOnClickListener(null);
        viewInputMore = null;
        viewInputSend.setOnClickListener(null);
        viewInputSend = null;
    }
}
