// Stand-in for the old AndroidX emoji library (androidx.emoji, not served here): no emoji font is loaded.
package androidx.emoji.text;

/**
 * Stand-in for the deprecated androidx.emoji library (not served here): init keeps the config and
 * loads no font, so text shows with the system's own emoji.
 */
public class EmojiCompat {
    private static volatile EmojiCompat instance;

    private EmojiCompat() {
    }

    public static EmojiCompat init(Config config) {
        instance = new EmojiCompat();
        return instance;
    }

    /**
     * Gives null before init, unlike the library, which throws IllegalStateException.
     */
    public static EmojiCompat get() {
        return instance;
    }

    public abstract static class Config {
        private boolean replaceAll;

        public Config setReplaceAll(boolean replaceAll) {
            this.replaceAll = replaceAll;
            return this;
        }
    }
}
