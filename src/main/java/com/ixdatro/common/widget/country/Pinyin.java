/*
 * Holds an entry's full pinyin and initials; empty by default, not null.
 */
package com.ixdatro.common.widget.country;

public class Pinyin {
    public String fullPinyin = "";
    public String initials = "";
}
