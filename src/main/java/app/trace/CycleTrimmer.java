/*
 * Implements the trace filter by trimming to a fixed length, keeping the head and the tail.
 */
package app.trace;

/**
 * Cuts a trace longer than maxDepth down to maxDepth frames, keeping its top and bottom frames
 * and dropping the middle.
 */
public class CycleTrimmer implements StackTraceFilter {
  private final int maxDepth;

  public CycleTrimmer(int maxDepth) {
    this.maxDepth = maxDepth;
  }

  @Override
  public StackTraceElement[] filter(StackTraceElement[] elements) {
    if (elements.length <= maxDepth) {
      return elements;
    }
    // With maxDepth 5 and 12 frames, bottom is 2 and top is 3, so frames 0–2 and 10–11 are kept.
    // An odd count puts the extra frame at the top.
    int bottom = maxDepth / 2;
    int top = maxDepth - bottom;
    StackTraceElement[] trimmed = new StackTraceElement[maxDepth];
    System.arraycopy(elements, 0, trimmed, 0, top);
    System.arraycopy(elements, elements.length - bottom, trimmed, top, bottom);
    return trimmed;
  }
}
