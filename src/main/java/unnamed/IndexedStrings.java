/*
 * Formatter that maps each index from 0 to n-1 to the string at that position; the empty
 * constructor leaves values and labels as inherited.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public class IndexedStrings extends UnitFormatter {

    public IndexedStrings() {
    }

    public IndexedStrings(String... indexedStrings) {
        values = new ArrayList<>(indexedStrings.length);
        for (int i = 0; i < indexedStrings.length; i++) values.add(i);
        labels = Arrays.asList(indexedStrings);
    }
}
