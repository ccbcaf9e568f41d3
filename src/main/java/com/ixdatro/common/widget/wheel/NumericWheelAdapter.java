package com.ixdatro.common.widget.wheel;

/**
 * Shows the whole numbers from minValue to maxValue, both inclusive. Index 0 is minValue.
 */
public class NumericWheelAdapter implements WheelAdapter {

    private int minValue;
    private int maxValue;
    /**
     * String.format pattern for each value, such as "%02d"; null shows the plain number.
     */
    private String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int length = Integer.toString(max).length();
        if (minValue < 0) {
            length++;
        }
        if (format != null) {
            length = Math.max(length, String.format(format, maxValue).length());
        }
        return length;
    }
}
