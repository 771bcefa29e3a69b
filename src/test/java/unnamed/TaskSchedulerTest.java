package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
}
