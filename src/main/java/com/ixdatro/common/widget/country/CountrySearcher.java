/*
 * Matches a query against country entries and maps a query to its section letter; the constructor
 * calls CountryIndex.init first.
 */
package com.ixdatro.common.widget.country;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountrySearcher {

    public CountrySearcher() {
        CountryIndex.init();
    }

    /**
     * Returns the trimmed query's first character upper-cased when it is A to Z, "#" for anything
     * else, and null for a null or blank query; e.g. " spain" gives "S", "+34" gives "#".
     */
    public String getSectionLetter(String searchString) {
        if (searchString != null && !"".equals(searchString.trim())) {
            String head = searchString.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
            if (head.matches("[A-Z]")) {
                head = head.toUpperCase(Locale.CHINESE);
            } else {
                return "#";
            }

            return head;
        }
        return null;
    }

    public List<CountryEntry> search(String searchString, List<CountryEntry> countries) {
        List<CountryEntry> searchResults = new ArrayList<>();
        // A query starting with a digit, '/' or '+' is treated as a dial code: spaces and hyphens
        // are removed as in CountryBase, so "+1 684" matches normalizedCode "+1684"; the raw query
        // is also tried against the name.
        if (searchString.matches("^([0-9]|[/+]).*")) {
            String normalized = searchString.replaceAll("\\-|\\s", "");
            for (CountryEntry country : countries) {
                if (country.normalizedCode != null && country.name != null
                        && (country.normalizedCode.contains(normalized)
                        || country.name.contains(searchString))
                        && !searchResults.contains(country)) {
                    searchResults.add(country);
                }
            }
        } else {
            for (CountryEntry country : countries) {
                // Otherwise matching is case-insensitive substring on the name, the English name
                // with spaces removed, and both pinyin fields; e.g. "newz" matches "New Zealand".
                if (country.dialCode != null && country.name != null
                        && (country.name.toLowerCase(Locale.CHINESE).contains(searchString.toLowerCase(Locale.CHINESE))
                        || country.englishName.toLowerCase(Locale.CHINESE).replace(" ", "")
                        .contains(searchString.toLowerCase(Locale.CHINESE))
                        || country.pinyin.fullPinyin.toLowerCase(Locale.CHINESE)
                        .contains(searchString.toLowerCase(Locale.CHINESE))
                        || country.pinyin.initials.toLowerCase(Locale.CHINESE)
                        .contains(searchString.toLowerCase(Locale.CHINESE)))
                        && !searchResults.contains(country)) {
                    searchResults.add(country);
                }
            }
        }
        return searchResults;
    }
}
