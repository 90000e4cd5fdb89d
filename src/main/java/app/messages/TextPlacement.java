/*
 * Three placement and colour combinations; the high red one is the default.
 */
package app.messages;

public enum TextPlacement {
    HIGH_PLACEMENT_RED_TEXT,
    LOW_PLACEMENT_RED_TEXT,
    LOW_PLACEMENT_BLACK_TEXT;

    public static final TextPlacement DEFAULT_PLACEMENT = HIGH_PLACEMENT_RED_TEXT;
}
