/*
 * Fluent wrapper over a SpannableStringBuilder that remembers the most recently added text, so
 * styles can target just that segment. build returns the live builder field itself.
 */
package com.ixdatro.common.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpanBuilder {

    private SpannableStringBuilder builder;

    /**
     * The last segment passed to of or append; its length locates the tail span.
     */
    private CharSequence text;

    private int flags;

    private SpanBuilder() {
    }

    public static SpanBuilder of(CharSequence text) {
        SpanBuilder spanBuilder = new SpanBuilder();
        spanBuilder.builder = new SpannableStringBuilder(text);
        spanBuilder.text = text;
        spanBuilder.flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        return spanBuilder;
    }

    public SpanBuilder append(CharSequence text) {
        builder.append(text);
        this.text = text;
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }

    public SpanBuilder colorLastSegment(int color) {
        // Covers the tail of the builder: after of("Total: ") and append("42"), the length 9 minus
        // 2 gives the range 7 to 9.
        setColor(color, builder.length() - text.length(), builder.length());
        return this;
    }

    public SpanBuilder setColor(int color, int start, int end) {
        builder.setSpan(new ForegroundColorSpan(color), start, end, flags);
        return this;
    }

    public SpanBuilder sizeLastSegment(int size) {
        setSize(size, builder.length() - text.length(), builder.length());
        return this;
    }

    public SpanBuilder setSize(int size, int start, int end) {
        // The true flag makes size a dp value rather than pixels.
        builder.setSpan(new AbsoluteSizeSpan(size, true), start, end, flags);
        return this;
    }
}
