/*
 * Filters an EditText's text by deleting every match of a regex. It can optionally first remove
 * characters outside the valid XML character ranges through TextUtil.
 */
package com.ixdatro.common.util.text;

import android.widget.EditText;

/**
 * strip some chars using regex
 *
 */

public class RegexFilterWatcher extends TextFilterWatcher {
    private String regex = "";
    private boolean stripIllegal = false;

    public RegexFilterWatcher(EditText editText) {
        super(editText);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public RegexFilterWatcher enableStripIllegal() {
        stripIllegal = true;
        return this;
    }

    @Override protected final String filterText(String s) {
        if(stripIllegal)
            s = TextUtil.removeIllegalChars(s);
        return s.replaceAll(regex, "");
    }

    @Override protected void onTextFiltered(String newString) {
        throw new AbstractMethodError();
    }
}
