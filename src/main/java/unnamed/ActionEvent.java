package unnamed;

/**
 * Sent to action listeners: the object that fired it and optional extra data.
 */
public class ActionEvent {
    public Object source;
    public Object data;

    public ActionEvent(Object source) {
        this.source = source;
    }

    public ActionEvent(Object source, Object data) {
        this.source = source;
        this.data = data;
    }

    @Override
    public String toString() {
        return "ActionEvent [source=" + source + ", data=" + data + "]";
    }
}
