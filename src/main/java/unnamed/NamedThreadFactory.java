package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes daemon threads named after their pool, numbered from the second one on.
 */
public class NamedThreadFactory implements ThreadFactory {
	private final String name;
	private final AtomicInteger count = new AtomicInteger();

	public NamedThreadFactory(String name) {
		this.name = name;
	}

	@Override
	public Thread newThread(Runnable r) {
		int n = count.incrementAndGet();
		Thread thread = new Thread(r, n == 1 ? name : name + "-" + n);
		thread.setDaemon(true);
		return thread;
	}
}
