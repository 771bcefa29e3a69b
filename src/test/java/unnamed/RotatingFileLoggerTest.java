package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RotatingFileLoggerTest {

	@Test
	void entriesAtOrAboveTheLevelGoToTheLogFile(@TempDir Path dir) throws Exception {
		RotatingFileLogger manager = new RotatingFileLogger();
		manager.setLogDir(dir.toFile());
		manager.setLogToConsole(false);
		manager.setRotationMode(0);
		FileLog log = new FileLog("test", "[TEST]", manager);

		log.debug("hidden");
		log.warn("shown", new IllegalStateException("cause"));

		String text = Files.readString(new File(dir.toFile(), "ac.log").toPath());
		assertTrue(text.contains("[TEST] WARN: shown java.lang.IllegalStateException: cause"));
		assertFalse(text.contains("hidden"));
	}

	@Test
	void filesOlderThanTheMaximumAgeAreDeleted(@TempDir Path dir) throws Exception {
		File old = new File(dir.toFile(), "ac-20000101.log");
		Files.writeString(old.toPath(), "x");
		old.setLastModified(0);
		RotatingFileLogger manager = new RotatingFileLogger();
		manager.setLogDir(dir.toFile());
		manager.setMaxAge(1000);
		manager.writeEntry("entry\n".getBytes(), System.currentTimeMillis());
		assertFalse(old.exists());
	}
}
