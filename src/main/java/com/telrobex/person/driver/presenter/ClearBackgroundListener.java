/*
 * Glide listener that removes a view's background once the image request for that view succeeds. A
 * failed load leaves the background as it was.
 */
package com.telrobex.person.driver.presenter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ClearBackgroundListener implements RequestListener<Drawable> {
    final View view;

    ClearBackgroundListener(CargoShootItemsPresenter presenter, View view) {
        this.view = view;
    }

    // 图片加载完成后移除占位背景
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Resource id 0 removes the background entirely rather than setting another one.
        view.setBackgroundResource(0);
        // Returning false lets Glide carry on and place the drawable into the target itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // False here lets Glide run its usual error handling.
        return false;
    }
}
