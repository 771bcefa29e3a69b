package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;

/**
 * Benchmark data sent to the clients for the task it belongs to; subclasses add their results
 * from field 20 on.
 */
public class TaskIdBinding implements BinarySerializable {
    public int taskId;

    public TaskIdBinding() {
    }

    public TaskIdBinding(AbstractTask task) {
        taskId = task.id;
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeInt(taskId, 1);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        taskId = codec.readInt(1);
    }
}
