package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the client's usage report to the report address the server names. Run as a thread after
 * login, it sends the report once.
 */
public class ReportSender implements Runnable {
    private static final int TIMEOUT_MILLIS = 10000;
    private final ControllerClientSession session;

    public ReportSender(ControllerClientSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        if (session.isActive()) {
            MainController.getInstance().sendReport();
        }
    }

    /** Posts the report; true when the server accepted it. */
    public boolean send(String address, byte[] report) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(report);
            }
            int status = connection.getResponseCode();
            connection.disconnect();
            return status / 100 == 2;
        } catch (IOException e) {
            Loggers.clientLog.debug("sending report to " + address + " failed: " + e);
            return false;
        }
    }
}
