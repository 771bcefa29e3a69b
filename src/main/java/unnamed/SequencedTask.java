package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;

/**
 * A task of a sequence and the delay, in milliseconds, before it starts.
 */
public class SequencedTask implements BinarySerializable {
    private int delay;
    private AbstractTask task;

    public SequencedTask() {
    }

    public SequencedTask(int delay, AbstractTask task) {
        this.delay = delay;
        this.task = task;
    }

    public int getDelay() {
        return delay;
    }

    public AbstractTask getTask() {
        return task;
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeInt(delay, 1);
        codec.writeObject(task, 2);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        delay = codec.readInt(1);
        task = codec.readObject(2);
    }
}
