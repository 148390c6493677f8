/*
 * Immutable value holding a word's text and optional begin and end times. Equality compares all
 * three fields, and withText copies the times onto new text.
 */
package unnamed;

public final class LyricsWord {
   public final String text;
   public final ParsedTime begin;
   public final ParsedTime end;

   public LyricsWord(String text, ParsedTime begin, ParsedTime end) {
      this.text = text;
      this.begin = begin;
      this.end = end;
   }

   public static LyricsWord withText(LyricsWord word, String text) {
      ParsedTime begin = word.begin;
      ParsedTime end = word.end;
      // Rejects null text with NullPointerException before building the copy.
      text.getClass();
      return new LyricsWord(text, begin, end);
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LyricsWord)) {
         return false;
      } else {
         LyricsWord word = (LyricsWord) other;
         if (!ObjectUtils.equal(this.text, word.text)) {
            return false;
         } else if (!ObjectUtils.equal(this.begin, word.begin)) {
            return false;
         } else if (!ObjectUtils.equal(this.end, word.end)) {
            return false;
         } else {
            return true;
         }
      }
   }

   public final int hashCode() {
      // Text must be non-null here, while a null begin or end hashes as 0. Result = (h(text)*31 +
      // h(begin))*31 + h(end), with int overflow wrapping.
      int result = this.text.hashCode() * 31;
      ParsedTime time = this.begin;
      int startHash;
      if (time == null) {
         startHash = 0;
      } else {
         // A time contributes Long.hashCode of its rawValue, which XORs the two 32-bit halves. For
         // example, rawValue 5 contributes 5.
         startHash = Long.hashCode(time.rawValue);
      }

      result = (result + startHash) * 31;
      time = this.end;
      int endHash = 0;
      if (time != null) {
         endHash = Long.hashCode(time.rawValue);
      }

      return result + endHash;
   }

   /**
    * A null begin or end prints as null, because StringBuilder.append writes that for a null
    * reference.
    */
   public final String toString() {
      StringBuilder builder = new StringBuilder("LyricsWord(text=");
      builder.append(this.text);
      builder.append(", begin=");
      builder.append(this.begin);
      builder.append(", end=");
      builder.append(this.end);
      builder.append(')');
      return builder.toString();
   }
}
