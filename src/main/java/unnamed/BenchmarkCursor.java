/*
 * Iterator over benchmark chunks that can be bound to a task, fed chunks, read as bytes and reset.
 */
package unnamed;

import com.alvavia.ac.model.tasks.benchmark.BenchmarkTask;

import java.util.Iterator;

public interface BenchmarkCursor extends Iterator<BenchmarkChunk> {

    void setTask(BenchmarkTask task);

    void addChunk(BenchmarkChunk chunk);

    byte[] readBytes(int rowCount);

    void reset();
}
