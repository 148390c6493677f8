package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmojiSequenceSource {
    /** The platform's emoji consistency set (int[] code point sequences), empty when it can't be read. */
    public static Set platformSequences() {
        try {
            Object set = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet").invoke(null);
            return set instanceof Set ? (Set) set : Collections.emptySet();
        } catch (ReflectiveOperationException e) {
            return Collections.emptySet();
        }
    }
}
