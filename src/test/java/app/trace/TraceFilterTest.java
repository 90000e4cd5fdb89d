/*
 * Checks the stack-trace filters on traces built from letter strings, one frame per letter.
 * RepeatCollapseFilter cuts a repeated run of frames down to a maximum count. CompositeTraceFilter
 * applies its filters and then trims the middle to a length limit. ThrowableSnapshot copies
 * message, class name and filtered trace for each throwable in the cause chain.
 */
package app.trace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class TraceFilterTest {
    /**
     * Frames differ only in method name, for example "ma" and "mb", so equal letters give equal
     * elements and arrays compare frame by frame.
     */
    private static StackTraceElement[] trace(String frames) {
        StackTraceElement[] elements = new StackTraceElement[frames.length()];
        for (int i = 0; i < elements.length; i++) {
            elements[i] = new StackTraceElement("C", "m" + frames.charAt(i), "C.java", 1);
        }
        return elements;
    }

    @Test
    public void repeatsCollapseToMaxRepeats() {
        // In abcbcbcbcd the block bc appears four times; a limit of 2 keeps two copies, giving
        // abcbcd. With a limit of 1, abcbcbcd becomes abcd.
        assertArrayEquals(trace("abcbcd"), new RepeatCollapseFilter(2).filter(trace("abcbcbcbcd")));
        assertArrayEquals(trace("abcd"), new RepeatCollapseFilter(1).filter(trace("abcbcbcd")));
        StackTraceElement[] distinct = trace("abcd");
        // With nothing repeated, the same array object comes back.
        assertSame(distinct, new RepeatCollapseFilter(2).filter(distinct));
    }

    @Test
    public void compositeUsesFiltersThenTrimsMiddle() {
        StackTraceElement[] shortTrace = trace("aaaa");
        // A trace no longer than the limit comes back as the same array.
        assertSame(shortTrace, new CompositeTraceFilter(4, new RepeatCollapseFilter(1)).filter(shortTrace));
        // abcbcbcd has 8 frames, over the limit of 4; collapsing gives abcd, which fits without
        // trimming.
        assertArrayEquals(trace("abcd"), new CompositeTraceFilter(4, new RepeatCollapseFilter(1)).filter(trace("abcbcbcd")));
        // abcdefghxy has no repeats; trimming to 5 keeps the first three and last two frames and
        // drops defgh.
        assertArrayEquals(trace("abcxy"), new CompositeTraceFilter(5, new RepeatCollapseFilter(1)).filter(trace("abcdefghxy")));
    }

    @Test
    public void snapshotKeepsCauseChainAndFiltersEachLevel() {
        Throwable root = new IllegalStateException("root");
        root.setStackTrace(trace("abab"));
        Throwable top = new RuntimeException("top", root);
        top.setStackTrace(trace("xyz"));
        ThrowableSnapshot snapshot = ThrowableSnapshot.from(top, new RepeatCollapseFilter(1));
        assertEquals("top", snapshot.message);
        assertEquals(RuntimeException.class.getName(), snapshot.className);
        assertArrayEquals(trace("xyz"), snapshot.stackTrace);
        assertEquals("root", snapshot.cause.message);
        // The cause's abab collapses to ab, so each level is filtered separately.
        assertArrayEquals(trace("ab"), snapshot.cause.stackTrace);
        assertNull(snapshot.cause.cause);
        assertNull(ThrowableSnapshot.from(null, new RepeatCollapseFilter(1)));
    }
}
