/*
 * collectTracks gathers track elements under the itunes elements, and applyTracks then adds each
 * track's text for one line to that line's variants. Both search by element name in the same
 * internal namespace and keep document order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * The translation and transliteration tracks of a TTML head: each track element (with xml:lang
 * and type) holds one text element per line, tied to the line's itunes:key by its for attribute.
 */
public final class StartupHelper {
    /** The item elements (translation, transliteration) of every group element in the elements. */
    public static ArrayList collectTracks(String groupName, String itemName, ArrayList itunesElements) {
        ArrayList tracks = new ArrayList();
        for (Object itunes : itunesElements) {
            for (Object group : Checks.findChildren((Element) itunes, "http://music.apple.com/lyric-ttml-internal", groupName)) {
                tracks.addAll(Checks.findChildren((Element) group, "http://music.apple.com/lyric-ttml-internal", itemName));
            }
        }
        return tracks;
    }

    /** The variants with, appended, each track's text for the line key, parsed as a TextVariant. */
    public static List applyTracks(List variants, List tracks, String key) {
        // With no key nothing can match, so the same list is returned, not a copy.
        if (key == null) {
            return variants;
        }
        // A copy is extended, so the caller's list is never changed.
        ArrayList result = new ArrayList(variants);
        for (Object track : tracks) {
            for (Object text : Checks.findChildren((Element) track, "http://music.apple.com/lyric-ttml-internal", "text")) {
                if (key.equals(Checks.getAttribute((Element) text, "for"))) {
                    // A track can add several variants if several text children share the key;
                    // language and type come from the track, not from the text element.
                    result.add(CoreUtils.parseElement((Element) text, Checks.getAttributeNs((Element) track, "http://www.w3.org/XML/1998/namespace", "lang"), Checks.getAttribute((Element) track, "type"), false));
                }
            }
        }
        return result;
    }
}
