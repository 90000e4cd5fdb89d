/*
 * Base for renderers that act as both node renderer and callback, keeping the builder for
 * subclasses.
 */
package app.rich;

import richtext.RichNodeRenderer;
import richtext.RichRendererCallback;

public abstract class BaseRichRenderer implements RichNodeRenderer, RichRendererCallback {
    protected final RichRendererBuilder builder;

    public BaseRichRenderer(RichRendererBuilder builder) {
        this.builder = builder;
    }
}
