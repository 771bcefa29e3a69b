/*
 * Holds a single FeatureRegistry created when this class is initialized.
 */
package unnamed;

// lazy init
class SharedInstanceHolder {

    private SharedInstanceHolder() {
    }

    static final FeatureRegistry sharedContext = new FeatureRegistry();
}
