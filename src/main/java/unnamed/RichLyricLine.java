/*
 * Holds one lyric line: begin, end and duration values, a right-alignment flag, the main text and
 * its words, secondary text and words, translation text and words, and roma, all mutable with
 * zero, false or null defaults. equals, hashCode and toString go through the same fields in the
 * same order. toString also prints a fixed metadata=null entry, and hashCode reserves a slot for
 * it. The companion and the childSerializers array support serialization.
 */
package unnamed;

import java.util.ArrayList;

public final class RichLyricLine {
    public static final RichLyricCompanion Companion = new RichLyricCompanion();
    /**
     * Twelve slots, one per property in the order toString prints them, metadata included. Only
     * slots 6, 8 and 10, for the words, secondaryWords and translationWords lists, carry a
     * provider; the rest are null.
     */
    public static final ValueProvider[] childSerializers = {null, null, null, null, null, null, CoreUtils.wrapCallable(new StatefulProvider((byte) 8)), null, CoreUtils.wrapCallable(new StatefulProvider((byte) 9)), null, CoreUtils.wrapCallable(new StatefulProvider((byte) 10)), null};
    public long begin = 0L;
    public long duration = 0L;
    public long end = 0L;
    public boolean isAlignedRight = false;
    public String roma = null;
    public String secondary = null;
    public ArrayList secondaryWords = null;
    public String text = null;
    public String translation = null;
    public ArrayList translationWords = null;
    public ArrayList words = null;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RichLyricLine)) {
            return false;
        }
        RichLyricLine richLyricLine = (RichLyricLine) other;
        // Primitive fields are compared first, then the seven reference fields through
        // ObjectUtils.areEqual; no metadata is compared.
        return this.begin == richLyricLine.begin && this.end == richLyricLine.end && this.duration == richLyricLine.duration && this.isAlignedRight == richLyricLine.isAlignedRight && ObjectUtils.areEqual(this.text, richLyricLine.text) && ObjectUtils.areEqual(this.words, richLyricLine.words) && ObjectUtils.areEqual(this.secondary, richLyricLine.secondary) && ObjectUtils.areEqual(this.secondaryWords, richLyricLine.secondaryWords) && ObjectUtils.areEqual(this.translation, richLyricLine.translation) && ObjectUtils.areEqual(this.translationWords, richLyricLine.translationWords) && ObjectUtils.areEqual(this.roma, richLyricLine.roma);
    }

    @Override
    public final int hashCode() {
        // Each step adds a field's hash and multiplies by 31, with int overflow wrapping around.
        // With all defaults, begin, end and duration contribute 0 and false contributes 1237, so
        // alignHash is 1237 * 961 = 1188757.
        int beginHash = Long.hashCode(this.begin) * 31;
        int endHash = (Long.hashCode(this.end) + beginHash) * 31;
        int durationHash = (Long.hashCode(this.duration) + endHash) * 31;
        // 961 also steps over the always-null metadata slot
        int alignHash = (Boolean.hashCode(this.isAlignedRight) + durationHash) * 961;
        String text = this.text;
        // Null fields contribute 0, matching equals, which treats two nulls as equal.
        int textHash = (alignHash + (text == null ? 0 : text.hashCode())) * 31;
        ArrayList words = this.words;
        int wordsHash = (textHash + (words == null ? 0 : words.hashCode())) * 31;
        String secondary = this.secondary;
        int secondaryHash = (wordsHash + (secondary == null ? 0 : secondary.hashCode())) * 31;
        ArrayList secondaryWords = this.secondaryWords;
        int secondaryWordsHash = (secondaryHash + (secondaryWords == null ? 0 : secondaryWords.hashCode())) * 31;
        String translation = this.translation;
        int translationHash = (secondaryWordsHash + (translation == null ? 0 : translation.hashCode())) * 31;
        ArrayList translationWords = this.translationWords;
        int translationWordsHash = (translationHash + (translationWords == null ? 0 : translationWords.hashCode())) * 31;
        String roma = this.roma;
        return translationWordsHash + (roma != null ? roma.hashCode() : 0);
    }

    @Override
    public final String toString() {
        long begin = this.begin;
        long end = this.end;
        long duration = this.duration;
        boolean isAlignedRight = this.isAlignedRight;
        String text = this.text;
        ArrayList words = this.words;
        String secondary = this.secondary;
        ArrayList secondaryWords = this.secondaryWords;
        String translation = this.translation;
        ArrayList translationWords = this.translationWords;
        String roma = this.roma;
        return "RichLyricLine(begin=" + begin + ", end=" + end + ", duration=" + duration + ", isAlignedRight=" + isAlignedRight + ", metadata=null, text=" + text + ", words=" + words + ", secondary=" + secondary + ", secondaryWords=" + secondaryWords + ", translation=" + translation + ", translationWords=" + translationWords + ", roma=" + roma + ")";
    }
}
