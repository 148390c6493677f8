package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class HangulSyllable {
   public int lead;
   public final int vowel;
   public final ArrayList codas;
   public String coda;

   /**
    * Takes the lead index before the vowel index. The coda indices
    * are copied, so later changes to the caller's list are not seen. A null list throws.
    */
   public HangulSyllable(int lead, int vowel, List codas) {
      codas.getClass();
      this.lead = lead;
      this.vowel = vowel;
      this.codas = new ArrayList(codas);
      this.coda = "";
   }
}
