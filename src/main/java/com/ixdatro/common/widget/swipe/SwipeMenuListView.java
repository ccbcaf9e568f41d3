/*
 * Wraps whatever adapter is set in MenuAdapter, so every row becomes a SwipeMenuLayout with a menu
 * from the creator. Touches pass first through onInterceptTouchEvent, which records the touched
 * row on down and claims the gesture once a horizontal swipe begins. onTouchEvent then drives the
 * row's offset and, on release, animates it open or closed. touchState holds the current gesture's
 * mode, and openLayout holds the one row left open.
 */
package com.ixdatro.common.widget.swipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows slide left under the finger to uncover the menu built by the
 * SwipeMenuCreator. Released past half the menu width a row stays open, otherwise it closes. Only
 * one row is open at a time: touching any other row closes it first. Rows are swipeable only when
 * the creator gave them items and, for a SwipeMenuAdapter, when canSwipe allows it.
 */
public class SwipeMenuListView extends ListView {

    private static final int TOUCH_STATE_NONE = 0;
    /**
     * The gesture is a horizontal drag that moves touchLayout.
     */
    private static final int TOUCH_STATE_X = 1;
    /**
     * The gesture turned vertical first, so it belongs to the list's scrolling until it ends.
     */
    private static final int TOUCH_STATE_Y = 2;
    /**
     * The gesture only closed the open row and is swallowed until it ends.
     */
    private static final int TOUCH_STATE_CLOSING = 3;

    public interface OnMenuItemClickListener {
        /**
         * index is the button's place in the menu. Returning false closes the row afterwards.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    /**
     * System slop in pixels; a finger must move further than this before its direction counts.
     */
    private final int touchSlop;
    private int touchState = TOUCH_STATE_NONE;
    private float downX;
    private float downY;
    /**
     * Offset of the touched row at the down event, so dragging a row that is already open
     * continues from where it is.
     */
    private int startOffset;
    private SwipeMenuLayout touchLayout;
    /**
     * The row currently left open, or null; it is cleared when that row closes or is rebound.
     */
    private SwipeMenuLayout openLayout;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rows from the previous adapter are gone, so references to them are dropped.
        openLayout = null;
        touchLayout = null;
        // A null adapter is passed through unwrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * Closes the open row, if any, with an animation.
     */
    public void smoothCloseMenu() {
        if (openLayout != null) {
            openLayout.smoothClose();
            // Cleared at once, while the row is still animating shut.
            openLayout = null;
        }
    }

    private SwipeMenuLayout findLayout(float x, float y) {
        // pointToPosition returns an adapter position, and subtracting the first visible position
        // turns it into a child index. Headers, footers or any child that is not a SwipeMenuLayout
        // yield null.
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View view = getChildAt(position - getFirstVisiblePosition());
        return view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchState = TOUCH_STATE_NONE;
                touchLayout = findLayout(downX, downY);
                // A down on any other row, or off the rows, while a row is open closes that row
                // and takes the whole gesture, so the touched row neither scrolls nor clicks.
                if (openLayout != null && openLayout.isOpen() && openLayout != touchLayout) {
                    smoothCloseMenu();
                    touchState = TOUCH_STATE_CLOSING;
                    return true;
                }
                startOffset = touchLayout != null ? touchLayout.getSwipeOffset() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepting here takes the gesture away from the row's own children once a
                // horizontal swipe begins.
                if (touchState == TOUCH_STATE_NONE && isSwipeStart(ev)) {
                    touchState = TOUCH_STATE_X;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isSwipeStart(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // With a slop of 16, a move of dx 20 and dy 5 starts a swipe, while dx 20 and dy 25 does
        // not.
        return touchLayout != null && touchLayout.isSwipeEnabled() && dx > touchSlop && dx > dy;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event of a closing gesture is consumed, and the state resets when the gesture
        // ends.
        if (touchState == TOUCH_STATE_CLOSING) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchState = TOUCH_STATE_NONE;
            }
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_NONE) {
                    if (isSwipeStart(ev)) {
                        touchState = TOUCH_STATE_X;
                        // The list already saw the down event; cancel its press and scroll
                        // handling so the swipe does not end as a click.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    } else if (Math.abs(ev.getY() - downY) > touchSlop) {
                        touchState = TOUCH_STATE_Y;
                    }
                }
                if (touchState == TOUCH_STATE_X) {
                    if (getParent() != null) {
                        // Stops parent views from taking over the drag partway through.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Dragging left grows the offset: start 0, down at 500 and now at 380 gives
                    // 120. Dragging right on an open row at 300, moved 100px, gives 200.
                    touchLayout.setSwipeOffset(startOffset + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_STATE_X) {
                    touchState = TOUCH_STATE_NONE;
                    // With a 300px strip, an offset of 151 settles open and 150 settles closed.
                    if (touchLayout.getSwipeOffset() > touchLayout.getMenuWidth() / 2) {
                        touchLayout.smoothOpen();
                        openLayout = touchLayout;
                    } else {
                        touchLayout.smoothClose();
                        if (openLayout == touchLayout) {
                            openLayout = null;
                        }
                    }
                    return true;
                }
                // A tap on the visible part of an open row closes it instead of clicking it.
                if (touchState == TOUCH_STATE_NONE && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && touchLayout != null && touchLayout == openLayout && touchLayout.isOpen()
                        && !touchLayout.isOnMenu(ev.getX() - touchLayout.getLeft())) {
                    // ev.getX() minus the row's left edge puts the tap in row coordinates for the
                    // isOnMenu check above. The cancel sent to ListView keeps its pending press
                    // from turning into an item click.
                    smoothCloseMenu();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                // Any other gesture end resets the state for the next down.
                touchState = TOUCH_STATE_NONE;
                break;
            default:
                break;
        }
        // Vertical scrolls, taps and long presses are left to ListView.
        return super.onTouchEvent(ev);
    }

    /**
     * Wraps every row of the caller's adapter in a SwipeMenuLayout and hands everything else to
     * that adapter.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        /**
         * A recycled row is bound again through the caller's adapter, with the old content passed
         * as convertView. If the adapter returns a different view, that view replaces the old
         * content.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                View content = adapter.getView(position, layout.getContentView(), parent);
                if (content != layout.getContentView()) {
                    layout.setContentView(content);
                }
            } else {
                layout = new SwipeMenuLayout(getContext(), adapter.getView(position, null, parent));
            }
            // A menu is built only once for each SwipeMenuLayout, so the creator runs once per row
            // view, and a recycled row keeps its buttons.
            if (layout.getMenu() == null && menuCreator != null) {
                SwipeMenu menu = new SwipeMenu(getContext());
                menuCreator.create(menu);
                layout.setMenu(menu, (row, rowMenu, index) -> {
                    // With no listener the result counts as false, so the row closes after a
                    // button tap.
                    boolean keepOpen = onMenuItemClickListener != null
                            && onMenuItemClickListener.onMenuItemClick(row.getPosition(), rowMenu, index);
                    if (!keepOpen) {
                        row.smoothClose();
                        if (openLayout == row) {
                            openLayout = null;
                        }
                    }
                });
            }
            // A recycled row may still be open for the item it showed before.
            if (openLayout == layout) {
                openLayout = null;
            }
            // Every bind snaps the row shut without animation, whatever state it had before.
            layout.closeImmediately();
            layout.setPosition(position);
            // The caller's adapter decides on every bind; any other adapter type lets every row
            // swipe.
            layout.setSwipeEnabled(!(adapter instanceof SwipeMenuAdapter)
                    || ((SwipeMenuAdapter) adapter).canSwipe(position));
            return layout;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types are passed through, so ListView hands back a SwipeMenuLayout whose
            // content came from the same view type.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
