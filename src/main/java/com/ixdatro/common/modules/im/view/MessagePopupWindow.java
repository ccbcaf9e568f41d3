/*
 * Shows a small popup with copy, delete and add-to-phrases actions for a chat message and reports
 * the chosen action to an ActionListener as a number. The constructor hides actions that do not
 * apply, based on the message type and the remote-extension flag. measureContentWidth lets the
 * caller size the popup before showing it.
 */
package com.ixdatro.common.modules.im.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdatro.common.R;
import com.ixdatro.common.modules.im.constant.MsgTypeEnum;

public class MessagePopupWindow extends PopupWindow implements View.OnClickListener {

    private View contentView;

    TextView copyView, deleteView, addExpressionView;

    View firstDivider, secondDivider;

    LinearLayout container;

    private MessagePopupWindow.ActionListener listener;

    /**
     * 气泡右击列表
     */
    public MessagePopupWindow(Activity context, MsgTypeEnum type, boolean messageRemoteExtension, MessagePopupWindow.ActionListener listener) {
        this.listener = listener;
        contentView = View.inflate(context, R.layout.layout_message_pop_window, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable cd = new ColorDrawable(0xffffff);
        setBackgroundDrawable(cd);


        container = contentView.findViewById(R.id.ll_pop_container);
        copyView = contentView.findViewById(R.id.tv_copy);
        deleteView = contentView.findViewById(R.id.tv_delete);

        firstDivider = contentView.findViewById(R.id.v_line);
        secondDivider = contentView.findViewById(R.id.v_line2);
        addExpressionView = contentView.findViewById(R.id.tv_add_useful_expressions);
        copyView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        addExpressionView.setOnClickListener(this);
        // For a message with a remote extension, the add-to-phrases action and the divider before
        // it are hidden.
        if (messageRemoteExtension) {
            firstDivider.setVisibility(View.GONE);
            addExpressionView.setVisibility(View.GONE);
        }
        // Audio and image messages keep only delete, so copy, add-to-phrases and both dividers are
        // hidden. Other types keep whatever the flag above left visible.
        switch (type) {
            case audio:
            case image:
                copyView.setVisibility(View.GONE);
                firstDivider.setVisibility(View.GONE);
                secondDivider.setVisibility(View.GONE);
                addExpressionView.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Measures the container with UNSPECIFIED specs to get its natural width, which reflects the
     * hidden items and works before the popup is shown.
     */
    public int measureContentWidth() {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        container.measure(w, h);
        return (container.getMeasuredWidth());
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }

        // Action codes are fixed: 0 is copy, 1 is delete, 2 is add to phrases.
        int id = v.getId();
        if (id == R.id.tv_copy) {
            listener.onActionSelected(0);
        } else if (id == R.id.tv_delete) {
            listener.onActionSelected(1);
        } else if (id == R.id.tv_add_useful_expressions) {
            listener.onActionSelected(2);
        }

        // The popup closes after any click, but only when a listener is set; without one it
        // returns early and stays open.
        dismiss();
    }

    public interface ActionListener {
        void onActionSelected(int action);
    }
}
