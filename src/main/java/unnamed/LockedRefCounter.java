/*
 * Counts acquire and release calls around a held value under a ReentrantLock; setValue swaps the
 * value and resets the count to 0.
 */
package unnamed;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LockedRefCounter<T> {

    private final Lock lock = new ReentrantLock();
    private int count;

    private T value;

    LockedRefCounter() {
    }

    public int getCount() {
        return count;
    }

    public T acquire() {
        lock.lock();
        count += 1;
        lock.unlock();
        return value;
    }

    public T release() {
        lock.lock();
        count -= 1;
        lock.unlock();
        return value;
    }

    public void setValue(final T value) {
        lock.lock();
        count = 0;
        this.value = value;
        lock.unlock();
    }

    /**
     * Exposes the lock so a caller can hold it across several calls. Because the lock is
     * reentrant, acquire and release still work on the holding thread, and unlockHolder must
     * follow.
     */
    public void lockHolder() {
        lock.lock();
    }

    void unlockHolder() {
        lock.unlock();
    }

}
