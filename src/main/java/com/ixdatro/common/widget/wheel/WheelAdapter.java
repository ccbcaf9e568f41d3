package com.ixdatro.common.widget.wheel;

/**
 * Supplies the texts of a WheelView. Indexes run from 0 to getItemsCount() - 1.
 */
public interface WheelAdapter {

    int getItemsCount();

    /**
     * Returns the text shown for index, or null when index is outside the items.
     */
    String getItem(int index);

    /**
     * Longest item text in characters; the wheel sizes its width from it.
     */
    int getMaximumLength();
}
