package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class TaskSchedulerTest {

	/** schedule takes a delay from now: the task runs once it has passed, not at once. */
	@Test
	void aScheduledTaskWaitsForItsDelay() throws Exception {
		CountDownLatch ran = new CountDownLatch(1);

		TaskScheduler.getInstance().schedule(ran::countDown, 1000);

		assertEquals(1, ran.getCount());
		Thread.sleep(300);
		assertEquals(1, ran.getCount());
		assertTrue(ran.await(5, TimeUnit.SECONDS));
	}

	/** A task scheduled while another runs leaves the running one's sleep to end on its own. */
	@Test
	void aNewTaskLeavesTheRunningOneUninterrupted() throws Exception {
		CountDownLatch started = new CountDownLatch(1);
		CompletableFuture<Boolean> slept = new CompletableFuture<>();
		TaskScheduler.getInstance().schedule(() -> {
			started.countDown();
			try {
				Thread.sleep(500);
				slept.complete(true);
			} catch (InterruptedException e) {
				slept.complete(false);
			}
		}, 0);
		assertTrue(started.await(5, TimeUnit.SECONDS));

		TaskScheduler.getInstance().schedule(() -> {}, 0);

		assertTrue(slept.get(5, TimeUnit.SECONDS));
	}
}
