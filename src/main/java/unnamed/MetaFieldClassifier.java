/*
 * A callback that takes one MetaField at a time to classify it.
 */
package unnamed;

import com.alvavia.ac.statstracker.MetaField;

public interface MetaFieldClassifier {
    void classify(MetaField metaField);
}
