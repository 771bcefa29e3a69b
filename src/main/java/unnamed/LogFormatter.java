/*
 * Formats each log record as one line: level name and a space padded to seven characters, the
 * source method, the message, then the line separator. For example INFO gives "INFO   .run():
 * text".
 */
package unnamed;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public final class LogFormatter extends Formatter {
	private String lineSeparator=System.getProperty("line.separator");
    @Override
	public String format(LogRecord record) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(record.getLevel().getName());
        buffer.append(" ");
        while (buffer.length()<7)
        	buffer.append(' ');
        record.getSourceClassName();
        buffer.append("."+record.getSourceMethodName()+"(): ");
        buffer.append(formatMessage(record));
        buffer.append(this.lineSeparator);
        return buffer.toString();
	}
}
