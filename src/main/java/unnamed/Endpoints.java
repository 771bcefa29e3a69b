/*
 * Holds shared path constants for HTTP endpoints, plus a CRLF line separator, and builds the
 * report URL from a host and a port.
 */
package unnamed;

public class Endpoints {

    public static final String DIAG_PATH = "/diag";
    public static final String HEARTBEAT_PATH = "/heartbeat/";
    public static final String REPORT_PATH = "/AC2/report";
    public static final String RPC_PATH = "/rpc";
    public static final String API_PATH = "/api/v1/*";
    public static final String API_DOC_PATH = "/api/v1/documentation/*";
    public static final String NEWLINE = "\r\n";

    public static String buildReportUrl(String ip, int port) {
        return "http://" + ip + ":" + port + REPORT_PATH;
    }
}
