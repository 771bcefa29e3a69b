package unnamed;

/**
 * Two mutable ints; second defaults to 1 unless both values are given to the constructor.
 */
public abstract class IntPair {

    protected int first;
    protected int second = 1;

    IntPair() {
    }

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
