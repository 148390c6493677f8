/*
 * Mutable record of one syllable being assembled: consonants and their positions, the vowel, and
 * flags; it has public fields only and no methods.
 */
package unnamed;

import java.util.ArrayList;

public final class SyllableState {
    public final ArrayList consonants = new ArrayList();
    public final ArrayList consonantPositions = new ArrayList();
    /**
     * -1 means no position yet; keepsInherentVowel starts true.
     */
    public int vowelPosition = -1;
    public boolean keepsInherentVowel = true;
    public String vowel;
    public boolean endsInConsonant;
    public boolean afterVirama;
    public boolean nasalized;
    public boolean beforeGemination;
}
