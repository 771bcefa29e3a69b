package unnamed;

import com.alvavia.ac.model.tasks.ConfigureTaskItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a group of {@link ConfigureTaskItem} objects as a {@link TreeEvent}.
 * <p>
 * Binary serializable.
 * </p>
 * @see TreeEvent
 * @see BinaryCodec
 */
public class ConfigureTaskSet extends TreeEvent {
    /**
     * Binary field ids 1 to 3 must stay the same in save and load, or data saved earlier will not
     * read back.
     */
    private List<ConfigureTaskItem> items = new ArrayList<ConfigureTaskItem>();
    private int priority;
    private int timeout;

    /**
     * Binary serializer.
     *
     * @param codec {@link BinaryCodec} instance.
     */
    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeList(items, 1);
        codec.writeInt(priority, 2);
        codec.writeInt(timeout, 3);
    }

    /**
     * Binary parser.
     *
     * @param codec {@link BinaryCodec} instance.
     */
    @Override
    public void loadFromBinary(BinaryCodec codec) {
        // The unchecked cast trusts the stored list to contain only ConfigureTaskItem entries.
        items = (List) codec.readList(1);
        priority = codec.readInt(2);
        timeout = codec.readInt(3);
    }

    public List<ConfigureTaskItem> getItems() {
        return items;
    }

    public void setItems(List<ConfigureTaskItem> items) {
        this.items = items;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
