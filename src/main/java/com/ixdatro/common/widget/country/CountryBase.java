/*
 * Holds a country's display name, English name and dial code.
 */
package com.ixdatro.common.widget.country;

public class CountryBase {
    public String englishName;
    public String name;
    public String normalizedCode;
    public String dialCode;

    public CountryBase(String name, String dialCode, String englishName) {
        this.name = name;
        this.dialCode = dialCode;
        this.englishName = englishName;
        // Strips hyphens and whitespace, e.g. "+1-684" becomes "+1684"; a null dial code leaves
        // normalizedCode null.
        if (dialCode != null) {
            normalizedCode = dialCode.replaceAll("\\-|\\s", "");
        }
    }
}
