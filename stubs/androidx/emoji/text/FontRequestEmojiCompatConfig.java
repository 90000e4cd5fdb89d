package androidx.emoji.text;

import android.content.Context;

import androidx.core.provider.FontRequest;

/** Stand-in for the downloadable-font config of the deprecated androidx.emoji library. */
public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
    }
}
