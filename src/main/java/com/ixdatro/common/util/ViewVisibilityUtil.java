/*
 * Shows or hides the descendants of a layout by view id, walking the tree recursively. showOnlyIds
 * hides everything not listed, collapses groups left with no visible children, and makes the
 * ancestors of listed views visible again. hideIds hides only the listed views and makes all
 * others visible. Child views whose id is R.id.mtb_title_bar are set visible by showOnlyIds and
 * left untouched by hideIds.
 */
package com.ixdatro.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.IdRes;

import com.ixdatro.common.R;

public class ViewVisibilityUtil {

    /**
     * 显示view中的idsToShow, 其他控件隐藏
     * @param rootView 父布局
     * @param idsToShow 要显示的view的id
     */
    public static void showOnlyIds(View rootView, @IdRes int...idsToShow) {
        if (rootView instanceof ViewGroup) {
            showOnlyIdsInGroup((ViewGroup) rootView, idsToShow);
        } else {
            // 只限当rootView为要显示的idsShow中view时，显示该view，否则将该view隐藏。
            if (containsId(idsToShow, rootView.getId())) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏view中的idsToHide, 其他控件显示
     * @param rootView 父布局
     * @param idsToHide 要隐藏的view的id
     */
    public static void hideIds(View rootView, @IdRes int... idsToHide) {
        if (rootView instanceof ViewGroup) {
            hideIdsInGroup((ViewGroup) rootView, idsToHide);
        } else {
            if (containsId(idsToHide, rootView.getId())) {
                rootView.setVisibility(View.GONE);
            } else {
                // 显示该view
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * (1) 若parent下面有子View
     * 显示parent下面要显示的子控件idsToShow, 不属于idsToShow的View隐藏，若View为ViewGroup，则递归
     * (2) 若parent下面没有子View
     * 只限当parent为要显示的idsShow中view时，显示该view，否则将该view隐藏。
     * @param parent 父布局
     * @param idsToShow 要显示的view的id
     */
    public static void showOnlyIdsInGroup(ViewGroup parent, @IdRes int... idsToShow) {
        int count = parent.getChildCount();
        // An empty group that is not itself listed is hidden, since it has nothing to show.
        if (count == 0 && !containsId(idsToShow, parent.getId())) {
            parent.setVisibility(View.GONE);
        }
        for (int i = 0; i < count; i++) {
            View childView = parent.getChildAt(i);
            // A listed or title-bar child is shown without recursing, so its own descendants keep
            // their current visibility.
            if (childView.getId() != R.id.mtb_title_bar
                    && !containsId(idsToShow, childView.getId())) {
                // 递归隐藏布局里的子控件
                if (childView instanceof ViewGroup) {
                    // An unlisted group is not hidden directly. Recursion hides its unlisted
                    // leaves and hides the group only if all its children end up gone, while any
                    // listed descendant makes it visible again through updateParentVisibility.
                    showOnlyIds(childView, idsToShow);
                } else {
                    childView.setVisibility(View.GONE);
                }
            } else {
                // 显示应该显示的view
                childView.setVisibility(View.VISIBLE);
                // 若子view显示，则其父布局也显示
                updateParentVisibility(childView);
            }
            // 若父布局全下所有子View都隐藏，则将父布局GONE掉
            if (i == count-1) {
                // After the last child is processed, the group is hidden when every child is GONE;
                // for example, three hidden children give j equal to count, 3. INVISIBLE children
                // do not count as gone.
                int j = 0;
                for (int k = 0; k < count; k++) {
                    if (parent.getChildAt(k).getVisibility() == View.GONE) {
                        j++;
                    }
                }
                if (j == count) {
                    parent.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 显示parent下面的子控件除了idsToHide, 属于idsToHide的View隐藏，若View为ViewGroup，则递归
     * @param parent 父布局
     * @param idsToHide 要隐藏的view的id
     */
    public static void hideIdsInGroup(ViewGroup parent, @IdRes int... idsToHide) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = parent.getChildAt(i);
            // The title bar is skipped entirely, neither changed nor searched.
            if (childView.getId() != R.id.mtb_title_bar) {
                if (containsId(idsToHide, childView.getId())) {
                    // A listed view is hidden without recursion, so its descendants are left as
                    // they were.
                    childView.setVisibility(View.GONE);
                } else {
                    // 显示该view
                    childView.setVisibility(View.VISIBLE);
                    // 递归隐藏布局里的子控件
                    if (childView instanceof ViewGroup) {
                        hideIds(childView, idsToHide);
                    }
                }
            }
        }
    }

    /**
     * Makes every ViewGroup ancestor visible, up to the top of the hierarchy rather than stopping
     * at the root view passed in.
     */
    private static void updateParentVisibility(View v) {
        ViewParent parent = v.getParent();
        // 若子view显示，则其父布局也显示
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.setVisibility(View.VISIBLE);
            updateParentVisibility(group);
        }
    }


    /**
     * Linear scan; an empty id list matches nothing.
     */
    private static boolean containsId(int[]ids, int id) {
        for (int i : ids) {
            if (i == id) return true;
        }
        return false;
    }
}
