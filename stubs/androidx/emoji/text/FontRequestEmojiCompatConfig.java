// Stand-in for the old AndroidX emoji library (androidx.emoji, not served here): no emoji font is loaded.
package androidx.emoji.text;

import android.content.Context;

import androidx.core.provider.FontRequest;

/** Stand-in for the downloadable-font config of the deprecated androidx.emoji library. */
public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
    /**
     * Both arguments are discarded here.
     */
    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
    }
}
