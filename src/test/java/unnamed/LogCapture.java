package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.function.Executable;

/** Runs code with one logger at DEBUG on the console and returns what it printed. */
final class LogCapture {

	static String of(Object logger, Executable code) throws Throwable {
		FileLog log = (FileLog) logger;
		LoggerConfig debug = new LoggerConfig();
		debug.threshold = FileLog.DEBUG_LEVEL;
		debug.logToConsole = true;
		PrintStream saved = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		log.configure(debug);
		System.setOut(new PrintStream(out, true));
		try {
			code.execute();
		} finally {
			System.setOut(saved);
			log.configure(RotatingFileLogger.getDefault().configFor(log));
		}
		return out.toString();
	}
}
