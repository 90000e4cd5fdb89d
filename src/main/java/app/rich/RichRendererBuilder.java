/*
 * Only reachable through create, which applies RichRendererFactory's setup before returning the
 * builder.
 */
package app.rich;

import richrenderers.RichRendererFactory;
import richtext.RichRendererConfig;

public class RichRendererBuilder extends RichRendererConfig {
    private RichRendererBuilder() {}

    public static RichRendererBuilder create() {
        RichRendererBuilder builder = new RichRendererBuilder();
        new RichRendererFactory().configure(builder);
        return builder;
    }

    public RichRendererConfig build(BaseRichRenderer renderer) {
        // The same renderer goes in both arguments, since BaseRichRenderer is both a
        // RichNodeRenderer and a RichRendererCallback.
        return super.addRenderer(renderer, renderer);
    }
}
