/*
 * Plain holder for one benchmark chunk: kind, time, name and raw bytes.
 */
package unnamed;

public class BenchmarkChunk {
    public int kind;
    public long timestamp;
    public String name;
    public byte[] data;
}
