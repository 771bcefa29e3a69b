/*
 * A first-in, first-out queue of int pairs, each packed into one long in a growable array whose
 * live part starts at head. Appends go after the last element, and removeFirst only advances head.
 */
package unnamed;

public class PairQueue {
    private long[] data = new long[32];
    private int head;
    public int size;

    public void addPair(int left, int right) {
        // left goes into the low 32 bits, right into the high 32 bits
        long packed = ((long) left & 0xFFFFFFFFL) | (long) right << 32;
        // At the array end, the live elements move to the front if they fill at most half of it.
        // For example, length 32 with head 20 and size 12 shifts them to index 0, while size 32
        // doubles the array to 64.
        if (this.head + this.size == this.data.length) {
            if (this.data.length >= this.size * 2) {
                System.arraycopy(this.data, this.head, this.data, 0, this.size);
            } else {
                long[] newData = new long[this.size * 2];
                System.arraycopy(this.data, this.head, newData, 0, this.size);
                this.data = newData;
            }
            this.head = 0;
        }
        this.data[this.head + this.size] = packed;
        ++this.size;
    }

    public int getLeftAt(int index) {
        // The index counts from head; callers keep it below size.
        return (int) (this.data[this.head + index] & 0xFFFFFFFFL);
    }

    public void getPairAt(int index, int[] result) {
        long packed = this.data[this.head + index];
        result[0] = (int) packed;
        result[1] = (int) (packed >>> 32 & 0xFFFFFFFFL);
    }

    public int size() {
        return this.size;
    }

    public void removeFirst() {
        if (this.head == this.data.length) {
            throw new RuntimeException("cannot remove element from an empty array");
        }
        ++this.head;
        --this.size;
    }
}
