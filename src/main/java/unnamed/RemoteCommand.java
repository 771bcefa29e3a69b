package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Runs a command on a device through an SSH session instead of locally; killCommand ends it (and
 * any copy left from an earlier run) on the device.
 */
public class RemoteCommand extends PingRunner {
    protected final DeviceSessionTask session;
    protected final String killCommand;
    /** Set when kill or stop ends the command on purpose: its end is then no failure. */
    private volatile boolean ending;

    public RemoteCommand(DeviceSessionTask session, String command, String killCommand) {
        super(command);
        this.session = session;
        this.killCommand = killCommand;
    }

    /**
     * Called once the session is open, before the command is sent.
     */
    public void onOpen() {
    }

    @Override
    public boolean start() {
        ended = false;
        failed = false;
        ending = false;
        try {
            session.connect();
            onOpen();
        } catch (RuntimeException e) {
            Loggers.tasksLog.debug("cannot start '" + command + "' on " + session.getDevice() + ": " + e);
            failed = true;
            ended = true;
            return false;
        }
        Thread runner = new Thread(() -> {
            OutputStream out = new LineSplitter();
            try {
                failed = session.execute(command, out, out, Integer.MAX_VALUE) != CommandSession.SUCCESS && !ending;
            } catch (RuntimeException e) {
                failed = !ending;
            } finally {
                ended = true;
            }
        });
        runner.setName("Remote command " + command);
        runner.start();
        return true;
    }

    @Override
    protected boolean runsOnWindows() {
        return false;
    }

    public void kill() {
        ending = true;
        if (killCommand != null) {
            session.execute(killCommand, 10000);
        }
    }

    @Override
    public void stop() {
        ending = true;
        session.close();
        ended = true;
    }

    @Override
    public void closeStreams() {
        session.close();
    }

    /**
     * Queues each complete line written to it.
     */
    class LineSplitter extends OutputStream {
        private final ByteArrayOutputStream line = new ByteArrayOutputStream();

        @Override
        public synchronized void write(int b) {
            if (b == '\n') {
                lines.add(line.toString(StandardCharsets.UTF_8).replace("\r", ""));
                line.reset();
            } else {
                line.write(b);
            }
        }
    }
}
