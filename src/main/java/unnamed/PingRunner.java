package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a command line as a local process (ping, iperf, ...) and queues its output lines for the
 * watcher that polls them. Subclasses run the command somewhere else.
 */
public class PingRunner {
    private static final Pattern LATENCY = Pattern.compile("time([=<])\\s*([0-9]+(?:\\.[0-9]+)?)\\s*ms");
    private static final String[] LOSS_MARKERS = {"Request timed out", "Destination host unreachable", "no answer yet"};

    protected String command;
    protected final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
    protected volatile boolean ended;
    protected volatile boolean failed;
    private Process process;

    public PingRunner() {
    }

    public PingRunner(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    /**
     * Pings address count times, waiting up to timeoutSec for each reply.
     */
    public boolean start(int count, int timeoutSec, String address) {
        command = runsOnWindows()
                ? "ping -n " + count + " -w " + (timeoutSec * 1000) + " " + address
                : "ping -c " + count + " -W " + timeoutSec + " " + address;
        return start();
    }

    protected boolean runsOnWindows() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
    }

    /**
     * Starts the command and returns whether it could be started.
     */
    public boolean start() {
        ended = false;
        failed = false;
        try {
            process = new ProcessBuilder(command.trim().split("\\s+")).redirectErrorStream(true).start();
        } catch (IOException e) {
            Loggers.tasksLog.debug("cannot start '" + command + "': " + e);
            failed = true;
            ended = true;
            return false;
        }
        Process p = process;
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
                failed = p.waitFor() != 0;
            } catch (IOException | InterruptedException e) {
                failed = true;
            } finally {
                ended = true;
            }
        });
        reader.setName("Output reader of " + command);
        reader.start();
        return true;
    }

    /**
     * True once the command has ended and every line of its output has been read.
     */
    public boolean isFinished() {
        return ended && lines.isEmpty();
    }

    public boolean hasFailed() {
        return failed;
    }

    public String readLineIfAvailable() {
        return lines.poll();
    }

    /**
     * Waits for the next output line; null once the command has ended and all lines were read.
     */
    public String readLine() {
        try {
            while (!isFinished()) {
                String line = lines.poll(100, TimeUnit.MILLISECONDS);
                if (line != null) {
                    return line;
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return null;
    }

    /**
     * Reply time in whole milliseconds from a ping output line ("time=0.5 ms", "time<1ms"), -1
     * for a line reporting a lost packet, null for any other line.
     */
    public Integer parseLatency(String line) {
        Matcher m = LATENCY.matcher(line);
        if (m.find()) {
            return m.group(1).equals("<") ? 0 : Math.round(Float.parseFloat(m.group(2)));
        }
        for (String marker : LOSS_MARKERS) {
            if (line.contains(marker)) {
                return -1;
            }
        }
        return null;
    }

    /**
     * Called before a watch starts, to clear what an earlier run may have left behind.
     */
    public void onFinished() {
    }

    public void stop() {
        if (process != null) {
            process.destroy();
        }
        ended = true;
    }

    public void closeStreams() {
        if (process != null) {
            try {
                process.getInputStream().close();
                process.getOutputStream().close();
            } catch (IOException ignored) {
            }
        }
    }
}
