/*
 * Lifecycle observer whose only state is the InitializerConfig handed to its constructor.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompatInitializer;

public final class EmojiInitializerHolder implements LifecycleObserver {
    public final InitializerConfig config;

    public EmojiInitializerHolder(EmojiCompatInitializer emojiCompatInitializer, InitializerConfig config) {
        this.config = config;
    }
}
