/*
 * Adds the SpeedResult samples of a benchmark task to its task binding and stores the list as
 * BinaryCodec field 20, after the parent's fields.
 */
package unnamed;

import com.alvavia.ac.model.tasks.benchmark.BenchmarkTask;

import java.util.List;

public class SpeedTaskData extends TaskIdBinding {
    /**
     * Null until set or loaded.
     */
    public List<SpeedResult> speedResults;

    public SpeedTaskData() {}

    public SpeedTaskData(BenchmarkTask task) {
        super(task);
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        super.saveAsBinary(codec);

        codec.writeList(this.speedResults, 20);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);

        this.speedResults = (List<SpeedResult>) codec.readObject(20);
    }
}
