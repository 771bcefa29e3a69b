/*
 * Standalone run that configures the default RotatingFileLogger (logs directory, console echo,
 * rotation mode 2, max age -1). It then writes a numbered debug entry every 100 ms for about 40
 * seconds.
 */
package unnamed;

import java.io.File;

public class LoggingTest {

	public static void main(String[] args) {
		final RotatingFileLogger manager = RotatingFileLogger.getDefault();

		// Simply log out numbers starting from one.
		final long start = System.currentTimeMillis();
		final int delay = 100;
		final long max = start + 40000;
		final long maxAge = -1;
		int count = 1;

		manager.setMaxAge(maxAge);
		manager.setRotationMode(2);
		manager.setLogDir(new File("logs"));
		manager.setLogToConsole(true);
		manager.getLogDir().mkdirs();
		manager.applyCategories();
		Loggers.LIBRARY_LOG.debug("\n\n Starting up!!!\n");

		while (System.currentTimeMillis() < max) {
			try {
				Thread.sleep(delay);
				Loggers.LIBRARY_LOG.debug("logging " + count);
				// Every tenth count throws after its entry.
				if (count++ % 10 == 0) {
					throw new RuntimeException("uooops");
				}
			} catch (Throwable t) {
				// The exception is logged at error level with its stack trace, and the loop then
				// continues until the deadline.
				Loggers.LIBRARY_LOG.error("got ex", t);
			}
		}

		System.out.println("LOGGING-TEST FINISHED");
	}
}
