/*
 * Copies the generated rewardCount plurals id into a public static field.
 */
package app.resources;

/** Plurals resource identifiers. */
public abstract class PluralIds {
    public static int rewardCount = com.jimmyjohns.R.plurals.rewardCount;
}
