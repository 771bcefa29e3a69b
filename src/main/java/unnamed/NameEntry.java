/*
 * Simple holder pairing a name with an index and the owning app.
 */
package unnamed;

class NameEntry  {
    public String name;
    public int index;
    final TestApp app;

    public NameEntry(TestApp app, String name) {
        this.app = app;
        this.name = name;
    }
}
