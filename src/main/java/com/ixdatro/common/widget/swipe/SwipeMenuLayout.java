/*
 * A ViewGroup holding two children: the strip of menu buttons, added first, and the adapter's
 * content view. onMeasure gives the content the full row width and gives the strip its natural
 * width at the content's height. layoutChildren then shifts both left by swipeOffset, so the strip
 * slides in from the right edge. A Scroller animates the offset through computeScroll, while
 * SwipeMenuListView sets the offset directly during a drag and sets position and swipe permission
 * each time it binds the row.
 */
package com.ixdatro.common.widget.swipe;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.List;

/**
 * Row of a SwipeMenuListView: the adapter's row view on top of a strip of menu buttons at its
 * right edge. The swipe offset moves the row left and uncovers the buttons, from 0 (closed) up to
 * the strip width (open).
 */
class SwipeMenuLayout extends ViewGroup {

    /**
     * Length of one open or close animation, in milliseconds.
     */
    private static final int ANIMATION_DURATION = 250;

    interface OnMenuItemClickListener {
        void onMenuItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
    }

    private View contentView;
    private LinearLayout menuView;
    private SwipeMenu menu;
    private OnMenuItemClickListener menuItemClickListener;
    private int position;
    private boolean swipeEnabled;
    /**
     * Pixels the content is moved left; setSwipeOffset keeps it between 0 and the strip width.
     */
    private int swipeOffset;
    private final Scroller scroller;

    SwipeMenuLayout(Context context, View contentView) {
        super(context);
        scroller = new Scroller(context);
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        // The strip stays the first child, and setContentView only ever swaps the second child.
        addView(menuView);
        setContentView(contentView);
    }

    View getContentView() {
        return contentView;
    }

    /**
     * Replacing removes the old content first. A view can have only one parent, and addView throws
     * if it already has one, so a content view still attached elsewhere is detached before it is
     * added.
     */
    void setContentView(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view);
    }

    SwipeMenu getMenu() {
        return menu;
    }

    /**
     * Builds one button per menu item. A tap on a button reports its index to listener.
     */
    void setMenu(SwipeMenu menu, OnMenuItemClickListener listener) {
        this.menu = menu;
        this.menuItemClickListener = listener;
        menuView.removeAllViews();
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each button's listener reports its own index.
            final int index = i;
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            // A size of 0 keeps the TextView default, and a colour of 0 likewise keeps the default
            // text colour.
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            if (item.getTitleColor() != 0) {
                button.setTextColor(item.getTitleColor());
            }
            button.setBackground(item.getBackground());
            button.setOnClickListener(v -> {
                if (menuItemClickListener != null) {
                    // Reads the menu field when the tap happens, so the report carries the menu
                    // assigned at that moment.
                    menuItemClickListener.onMenuItemClick(SwipeMenuLayout.this, SwipeMenuLayout.this.menu, index);
                }
            });
            // Each button takes the item's pixel width and the full row height. Because the strip
            // is measured without a width limit, the sum of these widths becomes getMenuWidth.
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    boolean isSwipeEnabled() {
        // A row swipes only when the list allowed it and the creator put at least one item in its
        // menu.
        return swipeEnabled && menu != null && !menu.getMenuItems().isEmpty();
    }

    void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    int getMenuWidth() {
        // This is the measured width, so it is 0 before the first measure, and setSwipeOffset then
        // keeps the row closed.
        return menuView.getMeasuredWidth();
    }

    int getSwipeOffset() {
        return swipeOffset;
    }

    boolean isOpen() {
        return swipeOffset > 0;
    }

    /**
     * True when x, in this row's coordinates, lies on the uncovered menu buttons.
     */
    boolean isOnMenu(float x) {
        // On a 1080px row opened by 300px, x from 780 up lies on the buttons.
        return swipeOffset > 0 && x >= getWidth() - swipeOffset;
    }

    /**
     * Moves the row to offset pixels left of its rest position, clamped to 0..menu width.
     */
    void setSwipeOffset(int offset) {
        // With a 300px strip, an offset of 450 becomes 300 and -20 becomes 0. The children are
        // placed again at once, without waiting for a layout pass.
        swipeOffset = Math.max(0, Math.min(getMenuWidth(), offset));
        layoutChildren();
    }

    void smoothOpen() {
        smoothScrollTo(getMenuWidth());
    }

    void smoothClose() {
        smoothScrollTo(0);
    }

    void closeImmediately() {
        scroller.forceFinished(true);
        setSwipeOffset(0);
    }

    private void smoothScrollTo(int target) {
        // Stops any running animation so the new one starts from the current offset. For example,
        // an offset of 120 opening to 300 moves 180px in 250ms.
        scroller.forceFinished(true);
        scroller.startScroll(swipeOffset, 0, target - swipeOffset, 0, ANIMATION_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Called while drawing: each frame applies the scroller's current x and asks for one more
        // frame until the animation ends.
        if (scroller.computeScrollOffset()) {
            setSwipeOffset(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams lp = contentView.getLayoutParams();
        // Passes on the content's own height request, whether fixed, WRAP_CONTENT or MATCH_PARENT,
        // and treats missing layout params as WRAP_CONTENT.
        int childHeight = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, childHeight));
        int height = contentView.getMeasuredHeight();
        // UNSPECIFIED lets the strip take the summed button widths; EXACTLY makes it exactly as
        // tall as the content.
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // On a 1080px row at offset 300, the content spans -300..780 and the strip spans
        // 780..1080. At offset 0 the strip lies just past the right edge.
        contentView.layout(-swipeOffset, 0, width - swipeOffset, height);
        menuView.layout(width - swipeOffset, 0, width - swipeOffset + menuView.getMeasuredWidth(), height);
    }
}
