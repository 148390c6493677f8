package unnamed;

import java.util.ArrayList;

public final class SyllableState {
    public final ArrayList words = new ArrayList();
    public final ArrayList pendingWords = new ArrayList();
    /**
     * -1 means no word is current yet; active starts true.
     */
    public int currentWordIndex = -1;
    public boolean active = true;
    public String currentText;
    public boolean inBody;
    public boolean inHead;
    public boolean inParagraph;
    public boolean inSpan;
}
