/*
 * Adapts Jetty's logging to the application's HTTPD log. warn and info keep their levels, Jetty
 * debug maps to trace, and isDebugEnabled follows the trace setting. One static flag, shared by
 * every instance, silences all output between suppress and resume, and newLogger creates child
 * loggers of this same type so the flag covers them too. Templates are filled by replacing each {}
 * with the next argument, and control characters in template text are substituted so a message
 * stays on one line.
 */
package unnamed;

import org.eclipse.jetty.util.log.Logger;
import org.eclipse.jetty.util.log.StdErrLog;

public class QuietLogger extends StdErrLog {

    /**
     * Volatile so that a suppress or resume call on one thread is seen by logging threads without
     * locking.
     */
    private static volatile boolean suppressed = false;

    public QuietLogger(String name) {
        super(name);
    }

    @Override
    public void warn(String msg, Object... args) {
        if (suppressed) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        appendFormatted(sb, msg, args);
        Loggers.HTTPD_LOG.warn(sb.toString());
    }

    @Override
    public void warn(Throwable thrown) {
        if (suppressed) {
            return;
        }
        Loggers.HTTPD_LOG.warn(thrown);
    }

    @Override
    public void warn(String msg, Throwable thrown) {
        if (suppressed) {
            return;
        }
        Loggers.HTTPD_LOG.warn(msg, thrown);
    }

    @Override
    public void info(Throwable thrown) {
        if (suppressed) {
            return;
        }
        Loggers.HTTPD_LOG.info(thrown);
    }

    @Override
    public void info(String msg, Throwable thrown) {
        if (suppressed) {
            return;
        }
        Loggers.HTTPD_LOG.info(msg, thrown);
    }

    @Override
    public void info(String msg, Object... args) {
        if (suppressed) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        appendFormatted(sb, msg, args);
        Loggers.HTTPD_LOG.info(sb.toString());
    }

    @Override
    public void debug(String msg, Object... args) {
        if (suppressed) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        appendFormatted(sb, msg, args);
        Loggers.HTTPD_LOG.trace(sb.toString());
    }

    @Override
    public void debug(String msg, long value) {
        if (suppressed) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        appendFormatted(sb, msg, value);
        Loggers.HTTPD_LOG.trace(sb.toString());
    }

    @Override
    public void debug(Throwable thrown) {
        if (suppressed) {
            return;
        }
        Loggers.HTTPD_LOG.trace(thrown);
    }

    @Override
    public void debug(String msg, Throwable thrown) {
        if (suppressed) {
            return;
        }
        Loggers.HTTPD_LOG.trace(msg, thrown);
    }

    @Override
    protected Logger newLogger(String fullname) {
        return new QuietLogger(fullname);
    }

    @Override
    public boolean isDebugEnabled() {
        return Loggers.HTTPD_LOG.isTraceEnabled();
    }

    public static void suppress() {
        suppressed = true;
    }

    public static void resume() {
        suppressed = false;
    }

    /**
     * Example: "a {} b" with arguments 1 and 2 gives "a 1 b 2". The first argument fills the
     * placeholder, and the second finds none left, so it is appended after a space. A null
     * template becomes one "{} " per argument. Arguments are appended unescaped.
     */
    private void appendFormatted(StringBuilder builder, String str, Object... args) {
        if (str == null) {
            str = "";
            for (int i = 0; i < args.length; i++)
                str += "{} ";
        }

        String placeholder = "{}";
        int pos = 0;
        for (Object arg : args) {
            int index = str.indexOf(placeholder, pos);
            if (index < 0) {
                appendEscaped(builder, str.substring(pos));
                builder.append(" ");
                builder.append(arg);
                pos = str.length();
            } else {
                appendEscaped(builder, str.substring(pos, index));
                builder.append(String.valueOf(arg));
                pos = index + placeholder.length();
            }
        }
        appendEscaped(builder, str.substring(pos));
    }

    /**
     * Only template text passes through here. Newline becomes '|', carriage return becomes '<',
     * and any other control character becomes '?', which keeps each record on one line.
     */
    private void appendEscaped(StringBuilder builder, String str) {
        for (int i = 0; i < str.length(); ++i) {
            char c = str.charAt(i);
            if (Character.isISOControl(c)) {
                if (c == '\n')
                    builder.append('|');
                else if (c == '\r')
                    builder.append('<');
                else
                    builder.append('?');
            } else
                builder.append(c);
        }
    }
}
