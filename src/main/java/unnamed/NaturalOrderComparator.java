/*
 * Compares strings in natural order by splitting each into alternating runs of digits and
 * non-digits and comparing the runs pairwise. Digit runs compare as numbers, first by length and
 * then digit by digit. Other runs go through a US-locale Collator at primary strength, which
 * ignores case and accents. The first differing pair decides, and if all compared runs match, the
 * length difference decides.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class NaturalOrderComparator implements Comparator {

    private Collator collator = Collator.getInstance( Locale.US );

    public NaturalOrderComparator() {
        collator.setStrength( Collator.PRIMARY );
    }

    private boolean isDigit(char c) {
        return (c >= '0') && (c <= '9');
    }

    /**
     * Returns the longest run starting at i whose characters share the digit or non-digit class of
     * s.charAt(i). i must be below length, and the caller advances by the returned length.
     */
    private String readChunk(String s, int length, int i) {
        StringBuilder result = new StringBuilder();
        result.append( s.charAt( i ) );
        i++;
        if (isDigit( result.charAt( 0 ) )) {
            while (i < length) {
                char ch = s.charAt( i );
                if (!isDigit( ch )) {
                    break;
                }
                result.append( ch );
                i++;
            }
        } else {
            while (i < length) {
                char ch = s.charAt( i );
                if (isDigit( ch )) {
                    break;
                }
                result.append( ch );
                i++;
            }
        }
        return result.toString();
    }

    public int compareNatural(String s1, String s2) {
        int thisMarker = 0;
        int thatMarker = 0;
        int s1Length = s1.length();
        int s2Length = s2.length();
        while (thisMarker < s1Length && thatMarker < s2Length) {
            String thisChunk = readChunk( s1, s1Length, thisMarker );
            thisMarker += thisChunk.length();
            String thatChunk = readChunk( s2, s2Length, thatMarker );
            thatMarker += thatChunk.length();
            int result;
            if (isDigit( thisChunk.charAt( 0 ) ) && isDigit( thatChunk.charAt( 0 ) )) {
                int thisChunkLength = thisChunk.length();
                // Longer digit runs rank higher without parsing, so "10" follows "9" and large
                // numbers cannot overflow. Leading zeros count toward length, so "007" follows
                // "10".
                result = thisChunkLength - thatChunk.length();
                if (result == 0) {
                    // Equal-length runs compare by the first differing digit, e.g. "ap25" against
                    // "ap29" returns '5' - '9' = -4.
                    for (int i = 0; i < thisChunkLength; i++) {
                        result = thisChunk.charAt( i ) - thatChunk.charAt( i );
                        if (result != 0) {
                            return result;
                        }
                    }
                }
            } else {
                result = collator.compare( thisChunk, thatChunk );
            }
            if (result != 0) {
                return result;
            }
        }
        // All compared runs matched, so the shorter string comes first, e.g. "ap" before "ap1",
        // while "AP" and "ap" compare equal.
        return s1Length - s2Length;
    }

    @Override
    public int compare(Object left, Object right) {
        // The casts throw ClassCastException for any argument that is not a String.
        return compareNatural( (String) left, (String) right );
    }

}
