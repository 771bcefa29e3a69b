package unnamed;

import com.alvavia.ac.model.tasks.TaskItem;

/**
 * A change of one node or task sent to the clients: task status, message and result (maxValue),
 * a task item, a benchmark value, or a device's flags, label and description.
 */
public class ItemUpdate extends TreeEvent {
    public int nodeId;
    public int taskId;
    public int taskStatus;
    public LocalizedMessage taskMessage;
    public String name;
    public String label;
    public String description;
    public int benchmarkValue;
    public int maxValue;
    public int flags;
    public boolean flagsChanged;
    public int level;
    public int timeout;
    public boolean skipIfNotRoot;
    public TaskItem item;

    public ItemUpdate() {
    }

    public ItemUpdate(int nodeId) {
        this.nodeId = nodeId;
    }

    public ItemUpdate(int taskId, TaskItem item) {
        this.taskId = taskId;
        this.item = item;
    }

    public ItemUpdate(int nodeId, int taskId, TaskItem item) {
        this.nodeId = nodeId;
        this.taskId = taskId;
        this.item = item;
    }

    public ItemUpdate(int nodeId, String name, int taskId, TaskItem item) {
        this(nodeId, taskId, item);
        this.name = name;
    }

    public ItemUpdate clearName() {
        name = null;
        return this;
    }

    public ItemUpdate withNodeAndName(String name, int nodeId) {
        this.name = name;
        this.nodeId = nodeId;
        return this;
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeInt(nodeId, 1);
        codec.writeInt(taskId, 2);
        codec.writeInt(taskStatus, 3);
        codec.writeObject(taskMessage, 4);
        codec.writeString(name, 5);
        codec.writeString(label, 6);
        codec.writeString(description, 7);
        codec.writeInt(benchmarkValue, 8);
        codec.writeInt(maxValue, 9);
        codec.writeInt(flags, 10);
        codec.writeBoolean(flagsChanged, 11);
        codec.writeInt(level, 12);
        codec.writeInt(timeout, 13);
        codec.writeBoolean(skipIfNotRoot, 14);
        codec.writeObject(item, 15);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        nodeId = codec.readInt(1);
        taskId = codec.readInt(2);
        taskStatus = codec.readInt(3);
        taskMessage = codec.readObject(4);
        name = codec.readString(5);
        label = codec.readString(6);
        description = codec.readString(7);
        benchmarkValue = codec.readInt(8);
        maxValue = codec.readInt(9);
        flags = codec.readInt(10);
        flagsChanged = codec.readBoolean(11);
        level = codec.readInt(12);
        timeout = codec.readInt(13);
        skipIfNotRoot = codec.readBoolean(14);
        item = codec.readObject(15);
    }
}
