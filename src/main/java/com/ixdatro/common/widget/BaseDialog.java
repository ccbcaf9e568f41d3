package com.ixdatro.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * Dialog built from one layout. The layout is inflated, set as content and bound with ButterKnife
 * inside the constructor, so subclasses can use their bound views right after super(...).
 */
public class BaseDialog extends Dialog {
    protected Context context;
    protected View contentView;

    public BaseDialog(Context context, int layoutRes) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(contentView);
        if (getWindow() != null) {
            // The layouts draw their own rounded background.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ButterKnife.bind(this, contentView);
    }
}
