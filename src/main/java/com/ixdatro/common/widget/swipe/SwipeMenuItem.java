package com.ixdatro.common.widget.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: a title on a background, width in pixels.
 */
public class SwipeMenuItem {

    private Context context;
    private String title;
    private Drawable background;
    private int titleSize;
    private int titleColor;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Title size in sp; 0 keeps the TextView default.
     */
    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Width in pixels.
     */
    public void setWidth(int width) {
        this.width = width;
    }
}
