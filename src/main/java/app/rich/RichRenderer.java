/*
 * Tracks the chain of rich-text blocks being visited as a stack, pushing on enterBlock and popping
 * on exitBlock, so a nested block can find its closest enclosing list.
 */
package app.rich;

import android.content.Context;
import android.view.LayoutInflater;

import com.contentful.java.cda.rich.CDARichBlock;
import com.contentful.java.cda.rich.CDARichList;
import com.contentful.java.cda.rich.CDARichNode;

import java.util.ArrayList;
import java.util.List;

import richtext.RichRendererListener;

public class RichRenderer extends RichRendererListener {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The top of the stack is the block being visited now.
     */
    private final List<CDARichNode> items = new ArrayList<>();

    public RichRenderer(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live stack, so changes made through it affect later lookups.
     */
    public List<CDARichNode> getItems() {
        return items;
    }

    public CDARichList findParentList() {
        // Starting at size minus two skips the current block; for [list, item, paragraph] it
        // checks item, then returns list, and it gives null when no outer list exists.
        for (int i = items.size() - 2; i >= 0; i--) {
            CDARichNode node = items.get(i);
            if (node instanceof CDARichList) {
                return (CDARichList) node;
            }
        }
        return null;
    }

    @Override public void enterBlock(CDARichBlock block) {
        super.enterBlock(block);
        items.add(block);
    }

    @Override public void exitBlock(CDARichBlock block) {
        super.exitBlock(block);
        // Pops the last entry, so every exit must match an earlier enter; on an empty list this
        // would throw.
        items.remove(items.size() - 1);
    }
}
