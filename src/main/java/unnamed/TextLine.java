package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TextLine {
   public int end;
   public final int start;
   public final ArrayList words;
   public String displayText;

   /**
    * Takes end before start. The words are copied, so later changes to the caller's list are not
    * seen. A null list throws.
    */
   public TextLine(int end, int start, List words) {
      words.getClass();
      this.end = end;
      this.start = start;
      this.words = new ArrayList(words);
      this.displayText = "";
   }
}
