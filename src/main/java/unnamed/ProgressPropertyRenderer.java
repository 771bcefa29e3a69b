/*
 * Progress renderer that reads its value from the property named progress.
 */
package unnamed;

class ProgressPropertyRenderer extends ProgressRenderer {
    final TestApp app;

    ProgressPropertyRenderer(TestApp app) {
        this.app = app;
    }

    @Override
    public String getPropertyName() {
        return "progress";
    }
}
