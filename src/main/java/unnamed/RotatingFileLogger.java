package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Writes the entries of all {@link FileLog}s into one file in the log directory, starting a new
 * file each day (rotation mode 1) or hour (mode 2), or keeping one file (mode 0), and deleting
 * files older than the maximum age (none when it is negative). Levels come from the settings
 * ac.log.level (all loggers) and ac.log.level.NAME (one logger), by level name; the directory from
 * ac.log.dir, without which nothing goes to files.
 */
public class RotatingFileLogger {
	private static final RotatingFileLogger DEFAULT = new RotatingFileLogger();
	private static final String[] LEVELS = { "", "TRACE", "DEBUG", "INFO", "WARN", "ERROR", "FATAL" };

	private final List<FileLog> loggers = new ArrayList<>();
	private File logDir;
	private long maxAge = 30L * 24 * 3600 * 1000;
	private int rotationMode = 1;
	private boolean logToConsole = true;
	private OutputStream out;
	private String currentName;

	public RotatingFileLogger() {
		String dir = System.getProperty("ac.log.dir");
		logDir = dir == null ? null : new File(dir);
	}

	public static RotatingFileLogger getDefault() {
		return DEFAULT;
	}

	/** Registers the logger, so that {@link #applyCategories} reaches it, and gives its settings. */
	public synchronized LoggerConfig configFor(FileLog log) {
		if (!loggers.contains(log))
			loggers.add(log);
		LoggerConfig config = new LoggerConfig();
		config.threshold = level(System.getProperty("ac.log.level." + log.getName(), System.getProperty("ac.log.level")));
		config.logToConsole = logToConsole;
		config.logToFile = logDir != null;
		return config;
	}

	private static int level(String name) {
		for (int i = 1; i < LEVELS.length; i++)
			if (LEVELS[i].equalsIgnoreCase(name))
				return i;
		return FileLog.INFO_LEVEL;
	}

	/** Gives every registered logger the current settings again. */
	public void applyCategories() {
		List<FileLog> all;
		synchronized (this) {
			all = new ArrayList<>(loggers);
		}
		for (FileLog log : all)
			log.configure(configFor(log));
	}

	public synchronized void writeEntry(byte[] entry, long time) {
		if (logDir == null)
			return;
		String name = fileName(time);
		try {
			if (!name.equals(currentName)) {
				close();
				logDir.mkdirs();
				out = new FileOutputStream(new File(logDir, name), true);
				currentName = name;
				deleteOld(time);
			}
			out.write(entry);
			out.flush();
		} catch (IOException e) {
			System.err.println("Cannot write log file " + name + ": " + e);
		}
	}

	private String fileName(long time) {
		switch (rotationMode) {
			case 1:
				return "ac-" + new SimpleDateFormat("yyyyMMdd").format(new Date(time)) + ".log";
			case 2:
				return "ac-" + new SimpleDateFormat("yyyyMMdd-HH").format(new Date(time)) + ".log";
			default:
				return "ac.log";
		}
	}

	private void deleteOld(long now) {
		File[] files = logDir.listFiles((dir, n) -> n.startsWith("ac") && n.endsWith(".log"));
		if (maxAge < 0 || files == null)
			return;
		for (File f : files)
			if (!f.getName().equals(currentName) && now - f.lastModified() > maxAge)
				f.delete();
	}

	private void close() throws IOException {
		if (out != null)
			out.close();
		out = null;
		currentName = null;
	}

	public synchronized void setLogDir(File logDir) {
		try {
			close();
		} catch (IOException ignored) {
		}
		this.logDir = logDir;
	}

	public synchronized File getLogDir() {
		return logDir;
	}

	public synchronized void setMaxAge(long maxAge) {
		this.maxAge = maxAge;
	}

	public synchronized void setRotationMode(int rotationMode) {
		this.rotationMode = rotationMode;
	}

	public synchronized void setLogToConsole(boolean logToConsole) {
		this.logToConsole = logToConsole;
	}
}
