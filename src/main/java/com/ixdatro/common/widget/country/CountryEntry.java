/*
 * Adds a sortKey and pinyin spelling to a country; the copying constructor takes name, dial code
 * and English name but starts a new empty Pinyin.
 */
package com.ixdatro.common.widget.country;

public class CountryEntry extends CountryBase {
    public Pinyin pinyin = new Pinyin();
    public String sortKey;

    public CountryEntry(CountryEntry entry, String sortKey) {
        super(entry.name, entry.dialCode, entry.englishName);
        this.sortKey = sortKey;
    }

    public CountryEntry(String name, String dailyCode, String englishName) {
        super(name, dailyCode, englishName);
    }
}
