/*
 * Adds the PingResult samples of a task to its task binding and stores the list as BinaryCodec
 * field 20, after whatever the parent writes.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;

import java.util.ArrayList;
import java.util.List;

public class PingTaskData extends TaskIdBinding {
    public List<PingResult> pingResults = new ArrayList<>();

    public PingTaskData() {
    }

    public PingTaskData(AbstractTask task) {
        super(task);
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        super.saveAsBinary(codec);

        codec.writeList(this.pingResults, 20);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);

        // Loading replaces the initial empty list with the stored one.
        this.pingResults = (List<PingResult>) codec.readObject(20);
    }
}
