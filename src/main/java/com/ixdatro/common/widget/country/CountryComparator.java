/*
 * Orders entries by sortKey, with "@" first, "#" last and other keys compared as strings; e.g. "@"
 * < "A" < "B" < "#".
 */
package com.ixdatro.common.widget.country;

import java.util.Comparator;

public class CountryComparator implements Comparator<CountryEntry> {

    public int compare(CountryEntry o1, CountryEntry o2) {
        if (o1.sortKey.equals(o2.sortKey)) {
            return 0;
        } else if (o1.sortKey.equals("@")
                || o2.sortKey.equals("#")) {
            return -1;
        } else if (o1.sortKey.equals("#")
                || o2.sortKey.equals("@")) {
            return 1;
        } else {
            return o1.sortKey.compareTo(o2.sortKey);
        }
    }
}
