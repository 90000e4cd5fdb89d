/*
 * Exposes one static, mutable string field shared across the program.
 */
package app.config;

public abstract class SharedText {

    public static String text;
}
