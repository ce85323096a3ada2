/*
 * Three regeneration states, where UNSELECTED means both "no choice yet" and "unparseable text".
 * For NORMAL and HARDCORE, asString and fromString round-trip, which is the form RegenState writes
 * to its file.
 */
package com.elverix.regenchoicemod;

public enum RegenMode {
    UNSELECTED,
    NORMAL,
    HARDCORE;

    public static RegenMode fromString(String value) {
        if (value == null) {
            return UNSELECTED;
        }

        // Matching is case-insensitive; null, "unselected" and any other text give UNSELECTED.
        return switch (value.toLowerCase()) {
            case "normal" -> NORMAL;
            case "hardcore" -> HARDCORE;
            default -> UNSELECTED;
        };
    }

    public String asString() {
        return switch (this) {
            case UNSELECTED -> "unselected";
            case NORMAL -> "normal";
            case HARDCORE -> "hardcore";
        };
    }
}
