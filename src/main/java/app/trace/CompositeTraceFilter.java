/*
 * Shortens a stack trace to fit maxDepth. A trace already within the limit is returned unchanged.
 * Otherwise each filter runs in order until the trace fits, and a CycleTrimmer built with the same
 * depth handles whatever is still too long.
 */
package app.trace;

public class CompositeTraceFilter implements StackTraceFilter {
  private final int maxDepth;
  private final StackTraceFilter[] filters;
  private final CycleTrimmer trimmer;

  public CompositeTraceFilter(int maxDepth, StackTraceFilter... filters) {
    this.maxDepth = maxDepth;
    this.filters = filters;
    trimmer = new CycleTrimmer(maxDepth);
  }

  @Override
  public StackTraceElement[] filter(StackTraceElement[] elements) {
    if (elements.length <= maxDepth) {
      return elements;
    }
    StackTraceElement[] filteredElements = elements;
    for (StackTraceFilter filter : filters) {
      if (filteredElements.length <= maxDepth) {
        break;
      }
      filteredElements = filter.filter(filteredElements);
    }
    if (filteredElements.length > maxDepth) {
      return trimmer.filter(filteredElements);
    }
    return filteredElements;
  }
}
