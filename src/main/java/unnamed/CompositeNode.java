package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Allows to save a bunch of other nodes together.
 */
public class CompositeNode extends TreeEvent {
    private List<TreeEvent> children = new ArrayList<>();
    private byte[] serialized;

    public CompositeNode() {
    }

    public CompositeNode(TreeEvent child) {
        children.add(child);
    }

    public void addChild(TreeEvent event) {
        children.add(event);
    }

    @Override
    public void beforeNotificationsSent(TreeManager manager) {
        // Runs every child's before-hook, then passes every child to each local listener, then
        // runs every child's after-hook.
        children.forEach(child -> child.beforeNotificationsSent(manager));
        manager.notifyLocal(listener -> children.forEach(listener::onTreeEvent));
        children.forEach(child -> child.afterNotificationsSent(manager));
    }

    @Override
    public void afterNotificationsSent(TreeManager manager) {
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        // children are serialized once and the bytes reused afterwards
        if (serialized == null) {
            // The cached bytes are not cleared by addChild, so children added after the first save
            // are not written.
            serialized = BinaryCodec.toBytes((Object) children, 1);
        }
        codec.writeField(serialized, serialized.length, 1);
    }

    @Override
    public void loadFromBinary(BinaryCodec log) {
        // Keeps the loaded bytes as the cache, so saving again writes them back unchanged.
        serialized = (byte[]) log.readField(1);
        children = (List<TreeEvent>) BinaryCodec.wrap(serialized).readField(1);
    }

    public boolean hasChildren() {
        return children.size() != 0;
    }

    public int childCount() {
        return children.size();
    }
}
