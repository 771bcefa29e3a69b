/*
 * Names a tree node by index and removes that node from the TreeManager once notifications have
 * gone out. The index is stored through BinaryCodec as an int, so the write and the read must use
 * matching arguments.
 */
package unnamed;

public class IndexedNotification extends TreeEvent {


    public int index;


    public IndexedNotification() {
    }

    public IndexedNotification(int index) {
        this.index = index;
    }

    @Override
    public void beforeNotificationsSent(TreeManager manager) {
    }

    @Override
    public void afterNotificationsSent(TreeManager manager) {
        // Removal runs only after listeners were notified, so the node is still in the tree while
        // they handle the event.
        manager.removeNode( manager.getNodeById( index ) );
    }

    @Override
    public void saveAsBinary(BinaryCodec enc) {
        enc.writeInt( index, 1 );
    }

    @Override
    public void loadFromBinary(BinaryCodec dec) {
        index = dec.readInt( 1 );
    }

}
