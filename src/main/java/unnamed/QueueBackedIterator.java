/*
 * Iterator that asks a subclass for a queue of raw items on first use, then turns each polled item
 * into an element through createElement, passing along the iterator's name.
 */
package unnamed;

import java.util.Iterator;
import java.util.Queue;

public abstract class QueueBackedIterator<T, I> implements Iterator<T> {
    private String name;
    private Queue<I> pending;

    public QueueBackedIterator(String name) {
        this.name = name;
    }

    @Override
    public boolean hasNext() {
        // The queue loads once, lazily. next relies on hasNext having run first, because pending
        // is still null until then.
        if (pending == null) {
            pending = loadQueue();
        }

        return !pending.isEmpty();
    }

    @Override
    public T next() {
        // On an empty queue poll returns null, and createElement receives that null as data.
        I item = pending.poll();
        T result = createElement(name, item);
        // A null element is reported as a failure rather than returned.
        if (result != null) {
            return result;
        } else {
            throw new DataAccessException("Failed to extract event segment.");
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove");
    }

    protected abstract Queue<I> loadQueue();

    protected abstract T createElement(String source, I data);

    public String getName() {
        return name;
    }
}
