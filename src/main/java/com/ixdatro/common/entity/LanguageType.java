/*
 * Maps the app's three languages to two-letter codes and back, defaulting to CHINESE.
 */
package com.ixdatro.common.entity;

public enum LanguageType {
    CHINESE("zh"), ENGLISH("en"), MALAY("ms");

    private final String type;

    LanguageType(String type) {
        this.type = type;
    }

    public static LanguageType getLanguageType(String languageType) {
        // Any code other than "en" or "ms" gives CHINESE; a null code throws NullPointerException,
        // since a String switch calls hashCode.
        switch (languageType) {
            case "en":
                return ENGLISH;
            case "ms":
                return MALAY;
            case "zh":
            default:
                return CHINESE;
        }
    }

    public String getType() {
        return type;
    }
}
