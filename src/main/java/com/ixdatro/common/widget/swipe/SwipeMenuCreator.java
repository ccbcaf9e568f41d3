package com.ixdatro.common.widget.swipe;

/**
 * Builds the menu of a row by adding SwipeMenuItems to it.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
