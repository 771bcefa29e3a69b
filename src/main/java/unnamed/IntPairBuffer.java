/*
 * Stores (key, value) int pairs side by side in one growable array and uses the key's top bit as a
 * mark. Pairs are read back through one shared cursor that rewind and advance move.
 */
package unnamed;

public class IntPairBuffer {
    public final static int MIN_KEY = 0x80000000;
    public final static int MAX_KEY = 0x7FFFFFFF;
    int[] data = new int[1000];
    int size;
    int cursor;
    int lastKey = -1;

    public void add(int x, int y) {
        // Only a key equal to the last one added is dropped; repeats that are not adjacent are
        // kept. Because lastKey starts at -1, a first key of -1 is dropped.
        if (x == lastKey) return;
        if (size + 2 > data.length) {
            final int[] tmp = new int[data.length * 2];
            System.arraycopy(data, 0, tmp, 0, size);
            data = tmp;
        }
        data[size++] = x;
        data[size++] = y;
        lastKey = x;
    }

    public int size() {
        return size / 2;
    }

    public void addMarked(int x, int y) {
        if (x == lastKey) return;
        if (size + 2 > data.length) {
            final int[] tmp = new int[data.length * 2];
            System.arraycopy(data, 0, tmp, 0, size);
            data = tmp;
        }
        // Example: addMarked(5, 7) stores 0x80000005; key() masks it back to 5 and isMarked() is
        // true. Negative keys lose their sign under the mask.
        data[size++] = x | MIN_KEY;
        data[size++] = y;
        lastKey = x;
    }

    public void rewind() {
        cursor = -2;
    }

    /**
     * Scans the second int of each pair and returns -1000000 when empty; like dump, it moves the
     * shared cursor.
     */
    public int maxKey() {
        int max = -1000000;
        rewind();
        while (advance()) {
            int val = data[cursor + 1];
            max = Math.max(max, val);
        }
        return max;
    }

    public boolean advance() {
        if (cursor + 2 >= size) {
            return false;
        }
        cursor += 2;
        return true;
    }

    public int key() {
        return data[cursor] & MAX_KEY;
    }

    public int value() {
        return data[cursor + 1];
    }

    public boolean isMarked() {
        return (data[cursor] & MIN_KEY) != 0;
    }

    public String dump() {
        final StringBuilder sb = new StringBuilder();
        rewind();
        while (advance()) {
            sb.append("" + key() + " = " + value() + "\n");
        }
        return sb.toString();
    }
}
