package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * The data cleaner's own log: each message is appended as it is, with a line end, to
 * cleanup.log in the server's log folder. A log that cannot be written is skipped.
 */
public class CleanLog {
    private static final File file = new File(AirControlServer.logsDir, "cleanup.log");

    public static synchronized void createCategory(String message) {
        file.getParentFile().mkdirs();
        try (Writer out = new FileWriter(file, true)) {
            out.write(message + System.lineSeparator());
        } catch (IOException e) {
            // nothing to do: the log is only a record
        }
    }
}
