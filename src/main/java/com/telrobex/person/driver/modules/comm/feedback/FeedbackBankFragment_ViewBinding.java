/*
 * Connects FeedbackBankFragment's @BindView fields and its @OnClick handler to views in the
 * inflated layout, and undoes both in unbind. The constructor looks up each view by id in source.
 * The clear icon is found once, kept in clearView and given a click listener that forwards to
 * target.onClick. unbind nulls the fields and removes that listener.
 */
package com.telrobex.person.driver.modules.comm.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class FeedbackBankFragment_ViewBinding implements Unbinder {
    private FeedbackBankFragment target;

    private View clearView;

    public FeedbackBankFragment_ViewBinding(final FeedbackBankFragment target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        // Looked up as a plain View first because it serves both the ivClear field and the click
        // handler; the description names both in the error ButterKnife raises if the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        clearView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that come in rapid succession, in
        // addition to the fragment's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        FeedbackBankFragment target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.etSearch = null;
        target.tvHint = null;
        target.ivClear = null;
        target.listView = null;

        // Detaching the listener stops the view from holding the fragment through the anonymous
        // listener.
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
