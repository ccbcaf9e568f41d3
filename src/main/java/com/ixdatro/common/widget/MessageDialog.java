/*
 * Shows a centered, full-width dialog with a title, a message and cancel and confirm buttons, and
 * reports which button was pressed. Its views come from fields annotated for ButterKnife binding.
 * The setters change those views and return the dialog so calls can be chained. onClick stores the
 * choice, tells the ResultListener, then dismisses the dialog.
 */
package com.ixdatro.common.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdatro.common.R;

public class MessageDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bind_email_edit)
    EditText bindEmailEdit;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_center_line)
    View tvCenterLine;
    private ResultListener listener;
    private boolean confirmed;
    private boolean autoDismiss = true;

    /**
     * Outside touches do not cancel by default. The animation, gravity and width are set only when
     * a window exists.
     */
    public MessageDialog(Context context) {
        super(context, R.layout.common_dialog_layout);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            getWindow().getAttributes().gravity = Gravity.CENTER;
            getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * Besides setting outside-touch cancelling, this installs a key listener that consumes every
     * key. Back therefore no longer closes the dialog, whatever value cancel has.
     */
    public MessageDialog setOutsideTouchCancel(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        setOnKeyListener((dialog, keyCode, event) -> true);
        return this;
    }

    public MessageDialog setContentRes(int res) {
        tvContent.setText(context.getString(res));
        return this;
    }

    public MessageDialog setContentText(String text) {
        tvContent.setText(text);
        return this;
    }

    public MessageDialog setTitleText(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * TextView.setTextSize with a single number takes sp, so 16 means 16sp.
     */
    public MessageDialog setContentSize(int size) {
        tvContent.setTextSize(size);
        return this;
    }

    public MessageDialog setTitleRes(int res) {
        tvTitle.setText(context.getString(res));
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog hideTitle(){
        tvTitle.setVisibility(View.GONE);
        return this;
    }

    /**
     * The choice is stored and reported before dismiss runs. autoDismiss starts true and nothing
     * in this class changes it.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            confirmed = false;
            if (listener != null) {
                listener.onResult(confirmed);
            }
            if (autoDismiss) {
                dismiss();
            }
        } else if (id == R.id.tv_confirm) {
            confirmed = true;
            if (listener != null) {
                listener.onResult(confirmed);
            }
            if (autoDismiss) {
                dismiss();
            }
        }
    }

    public MessageDialog setConfirmText(String text) {
        tvConfirm.setText(text);
        return this;
    }

    public MessageDialog setContentColor(int color) {
        tvContent.setTextColor(color);
        return this;
    }

    /**
     * Hides only the cancel button and the divider; the confirm button stays.
     */
    public MessageDialog hideButtons() {
        tvCancel.setVisibility(View.GONE);
        tvCenterLine.setVisibility(View.GONE);
        return this;
    }

    public MessageDialog setListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    public TextView getContentView() {
        return tvContent;
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    public MessageDialog setContentGravity(int gravity) {
        tvContent.setGravity(gravity);
        return this;
    }

    /**
     * False until a button is clicked, then the result of the last button clicked.
     */
    public boolean isConfirmed() {
        return confirmed;
    }

    public MessageDialog setSpannableContent(SpannableStringBuilder content) {
        tvContent.setText(content);
        return this;
    }

    public MessageDialog setCancelText(String text) {
        tvCancel.setText(text);
        return this;
    }

    /**
     * Takes a color resource id and resolves it, unlike setContentColor, which takes a color
     * value.
     */
    public MessageDialog setConfirmColor(int color) {
        tvConfirm.setTextColor(ContextCompat.getColor(context, color));
        return this;
    }

    public interface ResultListener {
        void onResult(boolean confirm);
    }
}
