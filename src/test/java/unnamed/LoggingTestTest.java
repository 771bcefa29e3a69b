package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoggingTestTest {

	// the settings LoggingTest's main runs with: hourly files, nothing deleted
	@Test
	void hourlyFilesAreWrittenAndOldOnesKept(@TempDir Path dir) throws Exception {
		File old = new File(dir.toFile(), "ac-20000101-00.log");
		Files.writeString(old.toPath(), "x");
		old.setLastModified(0);
		RotatingFileLogger manager = new RotatingFileLogger();
		manager.setMaxAge(-1);
		manager.setRotationMode(2);
		manager.setLogDir(dir.toFile());
		long now = System.currentTimeMillis();
		manager.writeEntry("logging 1\n".getBytes(), now);

		File hourly = new File(dir.toFile(), "ac-" + new SimpleDateFormat("yyyyMMdd-HH").format(new Date(now)) + ".log");
		assertTrue(Files.readString(hourly.toPath()).contains("logging 1"));
		assertTrue(old.exists());
	}
}
