/*
 * Row holder that looks up views by id inside its item view and caches each result in a
 * SparseArray, so rebinding a recycled row skips findViewById. The typed getters and setText2 all
 * go through findView.
 */
package com.ixdatro.common.chat.api;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ChatViewHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private SparseArray<View> viewCache;//控件缓存对象

    public ChatViewHolder(Context  context, View itemView) {
        super(itemView);
        this.rootView=itemView;
        this.viewCache=  new SparseArray<View>();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int viewId) {
        View view = this.viewCache.get(viewId);
        if (view == null) {
            view = this.rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * The id must exist in this row's layout.
     */
    public void setText2(int viewId, String value) {
        TextView view = findView(viewId);
        view.setText(value);
    }

    public ImageView getImageView(int viewId) {
        return findView(viewId);
    }

    public ProgressBar getProgressBar(int viewId) {
        return findView(viewId);
    }

    public RelativeLayout getRelativeLayout(int viewId) {
        return findView(viewId);
    }

    public TextView getTextView(int viewId) {
      return  findView(viewId);

    }
}
