// Stand-in for the CMS rich-text renderer (not served here): renders a rich-text node as its plain
// text, one line for each block that holds text directly.
package com.contentful.rich.android;

import com.contentful.java.cda.rich.CDARichBlock;
import com.contentful.java.cda.rich.CDARichNode;
import com.contentful.java.cda.rich.CDARichText;

public class AndroidProcessor<T> {

    public static AndroidProcessor<CharSequence> creatingCharSequences() {
        return new AndroidProcessor<>();
    }

    public CharSequence process(AndroidContext context, CDARichNode node) {
        StringBuilder text = new StringBuilder();
        append(node, text);
        return text.toString().trim();
    }

    private static void append(CDARichNode node, StringBuilder text) {
        if (node instanceof CDARichText) {
            // Marks are not read, so bold or italic text comes out plain, where the library adds
            // spans.
            text.append(((CDARichText) node).getText());
        } else if (node instanceof CDARichBlock) {
            boolean holdsText = false;
            for (CDARichNode child : ((CDARichBlock) node).getContent()) {
                append(child, text);
                holdsText |= child instanceof CDARichText;
            }
            if (holdsText) text.append('\n');
        }
    }
}
