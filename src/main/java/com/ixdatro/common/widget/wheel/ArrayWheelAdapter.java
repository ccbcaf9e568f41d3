/*
 * Shows each array element's toString on the wheel; the longest text length is measured once, in
 * the constructor.
 */
package com.ixdatro.common.widget.wheel;

/**
 * Shows the items of an array through their toString.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private T[] items;
    /**
     * Zero for an empty or all-null array, since null items are skipped; getItem also returns null
     * for them.
     */
    private int maxLength;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
        for (T item : items) {
            if (item != null) {
                maxLength = Math.max(maxLength, item.toString().length());
            }
        }
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.length && items[index] != null) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        return maxLength;
    }
}
