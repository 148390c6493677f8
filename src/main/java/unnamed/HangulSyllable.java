package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class HangulSyllable {
   public int end;
   public final int start;
   public final ArrayList words;
   public String displayText;

   /**
    * Takes the lead index (kept in end) before the vowel index (kept in start). The coda indices
    * are copied, so later changes to the caller's list are not seen. A null list throws.
    */
   public HangulSyllable(int lead, int vowel, List codas) {
      codas.getClass();
      this.end = lead;
      this.start = vowel;
      this.words = new ArrayList(codas);
      this.displayText = "";
   }
}
