/*
 * Shrinks a stack trace by keeping at most maxRepeats consecutive copies of any repeated run of
 * frames, such as the runs recursion produces. The input array is returned when nothing was
 * removed.
 */
package app.trace;

import java.util.HashMap;
import java.util.Map;

public class RepeatCollapseFilter implements StackTraceFilter {
  private final int maxRepeats;

  public RepeatCollapseFilter(int maxRepeats) {
    this.maxRepeats = maxRepeats;
  }

  /**
   * True when the run elements[startA..startB) occurs again right after itself. A second copy that
   * would run past the end of the array does not count.
   */
  private static boolean isRepeated(StackTraceElement[] elements, int startA, int startB) {
    int length = startB - startA;
    if (startB + length > elements.length) {
      return false;
    }
    int i = 0;
    while (i < length) {
      if (!elements[startA + i].equals(elements[startB + i])) {
        return false;
      }
      i++;
    }
    return true;
  }

  private static StackTraceElement[] collapseRepeats(StackTraceElement[] elements, int maxRepeats) {
    Map<StackTraceElement, Integer> indexMap = new HashMap<>();
    StackTraceElement[] result = new StackTraceElement[elements.length];
    int resultLength = 0;
    int repeatCount = 1;
    int lastIndex;
    // Example with maxRepeats 2 and A B A B A B C: the second A B is kept and repeatCount becomes
    // 2, the third is skipped, and the result is A B A B C.
    for (int i = 0; i < elements.length; i = lastIndex + 1) {
      StackTraceElement element = elements[i];
      Integer previousIndex = indexMap.get(element);
      if (previousIndex != null && isRepeated(elements, previousIndex, i)) {
        int segmentLength = i - previousIndex;
        if (repeatCount < maxRepeats) {
          System.arraycopy(elements, i, result, resultLength, segmentLength);
          resultLength += segmentLength;
          repeatCount++;
        }
        // skip past the repeated segment
        lastIndex = i + segmentLength - 1;
      } else {
        result[resultLength++] = elements[i];
        repeatCount = 1;
        lastIndex = i;
      }
      // After a repeat, only the segment's first element moves to its new index.
      indexMap.put(element, i);
    }
    StackTraceElement[] trimmed = new StackTraceElement[resultLength];
    System.arraycopy(result, 0, trimmed, 0, resultLength);
    return trimmed;
  }

  @Override
  public StackTraceElement[] filter(StackTraceElement[] elements) {
    StackTraceElement[] collapsed = collapseRepeats(elements, maxRepeats);
    return (collapsed.length < elements.length) ? collapsed : elements;
  }
}
