/*
 * Shared final Boolean constants; defaultFlag refers to the same object as falseFlag.
 */
package app.resources;

public abstract class Flags {
    // Booleans
    public static final Boolean falseFlag = false;
    public static final Boolean trueFlag = true;

    public static final Boolean defaultFlag = falseFlag;
}
