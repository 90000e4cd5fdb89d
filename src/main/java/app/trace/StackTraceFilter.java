/*
 * One array in, one array out; CycleTrimmer implements it by length.
 */
package app.trace;

/**
 * Shortens a stack trace; may return the given array itself when nothing is removed.
 */
public interface StackTraceFilter {
  StackTraceElement[] filter(StackTraceElement[] elements);
}
