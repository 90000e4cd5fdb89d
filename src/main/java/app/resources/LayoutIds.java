package app.resources;

/**
 * Fields are not final, so callers read the current value at run time rather than a compiled-in
 * copy.
 */
public abstract class LayoutIds {
    public static int layout1 = 2130903041;
}
