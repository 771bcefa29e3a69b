/*
 * Base state for time-positioned nodes: a position, the scale settings it was made with, and a
 * dirty flag. reset only zeroes the position.
 */
package unnamed;

public abstract class NodeState {
    private int position = 0;
    private ScaleInfo settings;
    private boolean dirty;

    public NodeState(int offset, ScaleInfo settings) {
        this.position = offset;
        this.settings = settings;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int offset) {
        this.position = offset;
    }

    public ScaleInfo getSettings() {
        return settings;
    }

    public void reset() {
        position = 0;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
