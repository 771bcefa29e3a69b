/*
 * Event record holding a task id, a UI token and a label, written to and read from a BinaryCodec
 * under field numbers 1, 2 and 3.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;

public class TaskRecord extends TreeEvent {

    public int taskId;

    public int uiToken;

    public String label;

    public TaskRecord() {
    }

    public TaskRecord(AbstractTask task, String label) {
        this.taskId = task.id;
        this.uiToken = task.getUiToken();
        this.label = label;
    }

    @Override
    public void saveAsBinary(BinaryCodec out) {
        // These field numbers must match those in loadFromBinary; changing one stops data that is
        // already saved from being read back.
        out.writeInt(taskId, 1);
        out.writeInt(uiToken, 2);
        out.writeString(label, 3);
    }

    @Override
    public void loadFromBinary(BinaryCodec in) {
        taskId = in.readInt(1);
        uiToken = in.readInt(2);
        label = in.readString(3);
    }
}
