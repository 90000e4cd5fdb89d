/*
 * Checks that stripHtml drops the p, b and i tags and decodes &amp; to &, trimming whitespace left
 * around the paragraph.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlStripperTest {

    @Test
    public void dropsTagsAndDecodesEntities() {
        assertEquals("Hot & fresh", new HtmlStripper().stripHtml("<p><b>Hot</b> &amp; <i>fresh</i></p>").trim());
    }
}
