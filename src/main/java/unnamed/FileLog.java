/*
 * Implements the commons-logging Log interface by building each entry itself and printing it to
 * the console, appending it through a RotatingFileLogger, or both. The constructor asks the
 * manager for this logger's LoggerConfig, and configure turns that config into one enabled flag
 * and one prefix string per level; configure may be called again later to apply new settings. Each
 * level method checks its flag, prepends its prefix and hands the text to write, which adds an
 * optional timestamp, the throwable with its stack frames and a trailing line separator.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;

/**
 * A lightweight logger writing to the console and/or a log file.
 */
public class FileLog implements Log {
	// Prefixes for log levels
	public static final String TRACE_PREFIX = "TRACE: ";
	public static final String DEBUG_PREFIX = "DEBUG: ";
	public static final String INFO_PREFIX = "INFO: ";
	public static final String WARN_PREFIX = "WARN: ";
	public static final String ERROR_PREFIX = "ERROR: ";
	public static final String FATAL_PREFIX = "FATAL: ";

	// Log levels
	public static final int TRACE_LEVEL = 1;
	public static final int DEBUG_LEVEL = 2;
	public static final int INFO_LEVEL = 3;
	public static final int WARN_LEVEL = 4;
	public static final int ERROR_LEVEL = 5;
	public static final int FATAL_LEVEL = 6;

	// Line separator.
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/**
	 * Both the source of the configuration and the file destination; it is set only in the
	 * constructor.
	 */
	private RotatingFileLogger logManager;
	private SimpleDateFormat dateFormat;
	private String loggerName;
	/**
	 * Custom prefix text. configure replaces it only when the config supplies one, and the new
	 * value then carries into later configure calls.
	 */
	private String prefix;

	private boolean timestampEnabled;
	private boolean consoleEnabled;
	private boolean fileEnabled;

	// Current enabled flags.
	private boolean traceEnabled;
	private boolean debugEnabled;
	private boolean infoEnabled;
	private boolean warnEnabled;
	private boolean errorEnabled;
	private boolean fatalEnabled;

	// Current prefixes for specific levels.
	private String tracePrefix;
	private String debugPrefix;
	private String infoPrefix;
	private String warnPrefix;
	private String errorPrefix;
	private String fatalPrefix;

	/**
	 * Constructor.
	 * Creates a logger writing to the default file manager.
	 */
	public FileLog(String loggerName, String prefix) {
		this(loggerName, prefix, RotatingFileLogger.getDefault());
	}

	/**
	 * Constructor.
	 * @param prefix Prefix appended to each log message.
	 * @param logManager Output for log messages.
	 */
	public FileLog(String loggerName, String prefix, RotatingFileLogger logManager) {
		this.loggerName = loggerName;
		this.prefix = prefix;
		this.logManager = logManager;
		// configFor receives this logger only after its name and prefix are set.
		configure(logManager.configFor(this));
	}

	public void configure(LoggerConfig config) {
		// Reset prefixes.
		tracePrefix = "";
		debugPrefix = "";
		infoPrefix = "";
		warnPrefix = "";
		errorPrefix = "";
		fatalPrefix = "";

		// Copy properties from stored settings.
		dateFormat = config.dateFormat;
		consoleEnabled = config.logToConsole;
		fileEnabled = config.logToFile;
		timestampEnabled = config.showDate;
		// A threshold enables its own level and every higher one; for example, INFO_LEVEL (3)
		// enables info, warn, error and fatal. A value outside 1 to 6 matches no case and leaves
		// all six flags as they were, which is all false on the first configure.
		switch (config.threshold) {
		case TRACE_LEVEL:
			traceEnabled = true;
			debugEnabled = true;
			infoEnabled = true;
			warnEnabled = true;
			errorEnabled = true;
			fatalEnabled = true;
			break;
		case DEBUG_LEVEL:
			traceEnabled = false;
			debugEnabled = true;
			infoEnabled = true;
			warnEnabled = true;
			errorEnabled = true;
			fatalEnabled = true;
			break;
		case INFO_LEVEL:
			traceEnabled = false;
			debugEnabled = false;
			infoEnabled = true;
			warnEnabled = true;
			errorEnabled = true;
			fatalEnabled = true;
			break;
		case WARN_LEVEL:
			traceEnabled = false;
			debugEnabled = false;
			infoEnabled = false;
			warnEnabled = true;
			errorEnabled = true;
			fatalEnabled = true;
			break;
		case ERROR_LEVEL:
			traceEnabled = false;
			debugEnabled = false;
			infoEnabled = false;
			warnEnabled = false;
			errorEnabled = true;
			fatalEnabled = true;
			break;
		case FATAL_LEVEL:
			traceEnabled = false;
			debugEnabled = false;
			infoEnabled = false;
			warnEnabled = false;
			errorEnabled = false;
			fatalEnabled = true;
			break;
		}

		// Set prefixes.
		if (config.prefix != null) {
			this.prefix = config.prefix;
		}

		// The custom prefix goes first and the level tag second. For example, prefix "net" with
		// both flags set gives "net DEBUG: " before the message.
		if (config.showPrefix) {
			// Set custom prefix.
			tracePrefix += (prefix + " ");
			debugPrefix += (prefix + " ");
			infoPrefix += (prefix + " ");
			warnPrefix += (prefix + " ");
			errorPrefix += (prefix + " ");
			fatalPrefix += (prefix + " ");
		}

		if (config.showLevel) {
			// Set level prefix.
			tracePrefix += TRACE_PREFIX;
			debugPrefix += DEBUG_PREFIX;
			infoPrefix += INFO_PREFIX;
			warnPrefix += WARN_PREFIX;
			errorPrefix += ERROR_PREFIX;
			fatalPrefix += FATAL_PREFIX;
		}
	}

	/**
	 * Writes a log entry.
	 * @param arg Message to write.
	 * @param throwable Exception whose stack trace is appended, may be null.
	 */
	protected void write(String arg, Throwable throwable) {
		// Get time.
		final long time = System.currentTimeMillis();

		// Set up log entry.
		StringBuilder buffer;
		// The same instant is used for the printed date and for the file manager, so the two
		// agree.
		if (timestampEnabled) {
			buffer = new StringBuilder(dateFormat.format(new Date(time)) + " ");
		} else {
			buffer = new StringBuilder();
		}
		buffer.append(arg);

		// Appends the throwable's toString, then one "at class.method(file:line)" line per stack
		// frame. Only this throwable's own frames are printed.
		if (throwable != null) {
			buffer.append(" ");
			buffer.append(throwable);

			// Write exception stack trace.
			for (StackTraceElement elem : throwable.getStackTrace()) {
				buffer.append(LINE_SEPARATOR);
				buffer.append("\tat " + elem.getClassName() + "." + elem.getMethodName());
				buffer.append("(");
				String source = elem.getFileName();
				// Frames without a source file name print "Unknown source" in place of the file
				// and line.
				if (source != null) {
					buffer.append(source + ":" + elem.getLineNumber());
				} else {
					buffer.append("Unknown source");
				}
				buffer.append(")");
			}
		}
		// Add line separator at end of entry.
		buffer.append(LINE_SEPARATOR);

		// Write out message.
		String message = buffer.toString();
		if (consoleEnabled) {
			// Entries with an exception go to the error stream, others to the standard output.
			if (throwable != null) {
				System.err.print(message);
			} else {
				System.out.print(message);
			}
		}
		// message.getBytes() encodes with the platform default charset.
		if (fileEnabled) {
			// Write entry to log file.
			logManager.writeEntry(message.getBytes(), time);
		}
	}

	/**
	 * Entry point for the single-argument level methods, which already pass prefix plus argument
	 * as a String. It writes with no throwable, so console output goes to standard output.
	 */
	protected void write(Object arg) {
		write((String) arg, null);
	}

	// -------------------------------------------
	// -- Log interface 
	public void debug(Object arg, Throwable throwable) {
		// Each level method tests its flag before concatenating, so a disabled level builds no
		// string. Because the argument is joined by string concatenation, a null prints as "null".
		if (debugEnabled) {
			write(debugPrefix + arg, throwable);
		}
	}

	public void debug(Object arg) {
		if (debugEnabled) {
			write(debugPrefix + arg);
		}
	}

	public void error(Object arg, Throwable throwable) {
		if (errorEnabled) {
			write(errorPrefix + arg, throwable);
		}
	}

	public void error(Object arg) {
		if (errorEnabled) {
			write(errorPrefix + arg);
		}
	}

	public void fatal(Object arg, Throwable throwable) {
		if (fatalEnabled) {
			write(fatalPrefix + arg, throwable);
		}
	}

	public void fatal(Object arg) {
		if (fatalEnabled) {
			write(fatalPrefix + arg);
		}
	}

	public void info(Object arg, Throwable throwable) {
		if (infoEnabled) {
			write(infoPrefix + arg, throwable);
		}
	}

	public void info(Object arg) {
		if (infoEnabled) {
			write(infoPrefix + arg);
		}
	}

	public void trace(Object arg, Throwable throwable) {
		if (traceEnabled) {
			write(tracePrefix + arg, throwable);
		}
	}

	public void trace(Object arg) {
		if (traceEnabled) {
			write(tracePrefix + arg);
		}
	}

	public void warn(Object arg, Throwable throwable) {
		if (warnEnabled) {
			write(warnPrefix + arg, throwable);
		}
	}

	public void warn(Object arg) {
		if (warnEnabled) {
			write(warnPrefix + arg);
		}
	}

	/**
	 * These getters report the flags set by the most recent configure call.
	 */
	public boolean isDebugEnabled() {
		return debugEnabled;
	}

	public boolean isErrorEnabled() {
		return errorEnabled;
	}

	public boolean isFatalEnabled() {
		return fatalEnabled;
	}

	public boolean isInfoEnabled() {
		return infoEnabled;
	}

	public boolean isTraceEnabled() {
		return traceEnabled;
	}

	public boolean isWarnEnabled() {
		return warnEnabled;
	}

	public String getName() {
		return loggerName;
	}
}
