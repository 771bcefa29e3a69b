package unnamed;

import java.text.SimpleDateFormat;

/**
 * The settings a {@link FileLog} takes from its {@link RotatingFileLogger}.
 */
public class LoggerConfig {
	/** One of the FileLog level numbers: this level and those above it are written. */
	public int threshold = FileLog.INFO_LEVEL;
	/** Replaces the logger's own prefix when not null. */
	public String prefix;
	public boolean showPrefix = true;
	public boolean showLevel = true;
	public boolean showDate = true;
	public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	public boolean logToConsole;
	public boolean logToFile;
}
