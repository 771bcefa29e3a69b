/*
 * Serializable tree event whose hooks around notification do nothing by default.
 */
package unnamed;

public abstract class TreeEvent implements BinarySerializable {
    public void beforeNotificationsSent(TreeManager tree) {
    }

    public void afterNotificationsSent(TreeManager tree) {
    }
}
