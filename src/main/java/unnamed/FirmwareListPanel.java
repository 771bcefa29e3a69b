/*
 * Lists the downloadable firmware nodes found under the service's firmware group, highest version
 * first, and offers refresh, download and change log actions to users whose role can manage the
 * server. The change log action fetches the file over HTTP with a lazily started Jetty client,
 * saves it to a temporary file and opens it with the desktop's default application. The HTTP
 * client lives in a field shared by downloadChangeLog, getHttpClient and onDispose, and onDispose
 * stops it.
 */
package unnamed;

import com.alvavia.ac.model.nodes.DownloadableFirmware;
import com.alvavia.ac.ui.panels.UIUtils;
import com.alvavia.lib.tree.Node;

import java.awt.Desktop;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.client.HttpClient;
import org.eclipse.jetty.client.api.Request;
import org.eclipse.jetty.client.api.Response;
import org.eclipse.jetty.client.util.InputStreamResponseListener;
import org.eclipse.jetty.http.HttpMethod;
import org.eclipse.jetty.http.HttpStatus;

public class FirmwareListPanel extends AbstractNodeListPanel {
    private HttpClient httpClient;

    FirmwareListPanel() {
        init();
    }

    public FirmwareListPanel(NavigationController controller) {
        this.model = controller;
        init();
    }

    @Override
    protected Widget createPlaceholder() {
        return null;
    }

    @Override
    protected SortInfo createDefaultSort() {
        // Sorts by the version column descending, replacing the base class's nodeName ascending
        // default.
        return new SortInfo("version", false);
    }

    @Override
    protected void addColumns() {
        nodeTree.addColumn(new ColumnDef("version", "Version", 180));
        nodeTree.addColumn(new ColumnDef("size", "Size", 100));
        nodeTree.addColumn(new ColumnDef("publishedOn", "Published On", 90));
    }

    @Override
    protected List<Node> loadNodes() {
        return getRootNode().collectNodesByClassToNodeList(DownloadableFirmware.class);
    }

    @Override
    protected void addActions() {
        // Without this role permission no action is registered, so actions stays null and the
        // toolbar comes out empty.
        if (service.getCurrentUser().getRole().getCanManageServer()) {
            addAction("Refresh", action -> {
                // The refresh button is turned off while the server asks its update server for new
                // firmware and turned back on once that call returns.
                if (service.getServerSettings().isEnableNewFirmwaresCheck()) {
                    ButtonWidget refreshButton = (ButtonWidget) action.source;
                    refreshButton.setDisabled(true);

                    String msg = Messages.format("checking_for_latest_firmwares_message");
                    ToastMessage toastMsg = new ToastMessage(msg);
                    toastMsg.setId(1);
                    App.getMainWindow().getToastManager().show(toastMsg);

                    service.getBackend().refreshTasks();
                    refreshContent();

                    refreshButton.setDisabled(false);
                } else {
                    UIUtils.showDisabledServiceWarning("fw_update_disabled_message");
                }
            }, true, true, true);
            // Sends the version strings of every firmware node under the root to the backend, not
            // just the selection. Progress is shown only when there is at least one node.
            addAction("Download All", action -> {
                if (!service.getServerSettings().isEnableNewFirmwaresCheck()) {
                    UIUtils.showDisabledServiceWarning("fw_update_disabled_message");
                    return;
                }

                List<Node> nodes = loadNodes();
                if (!nodes.isEmpty()) {
                    service.getBackend().countNames(toFirmwareVersions(nodes));

                    App.getMainWindow().getToastManager().showProgress(1);
                }
            }, true, false, true);
            addAction("Download", action -> {
                List<Node> nodes = loadNodes();
                // Progress is shown only when the firmware list has zero or one entries; the
                // countNames call runs in every case.
                if (nodes.isEmpty() || nodes.size() == 1) {
                    App.getMainWindow().getToastManager().showProgress(1);
                }

                service.getBackend().countNames(toFirmwareVersions(nodeTree.getNodes()));
            }, true, true, false);
            // Appears only in the context menu. It uses the first node from the tree's node list
            // and shows an error toast if no file could be produced.
            addAction("View ChangeLog", action -> {
                List<Node> nodes = nodeTree.getNodes();
                if (!nodes.isEmpty()) {
                    try {
                        File changeLog = downloadChangeLog((DownloadableFirmware) nodes.get(0));
                        if (changeLog != null) {
                            Desktop.getDesktop().open(changeLog);
                        } else {
                            ToastMessage toastMsg = new ToastMessage("Failed to read firmware change logs");
                            toastMsg.setSeverity(Severity.ERROR);
                            App.getMainWindow().getToastManager().show(toastMsg);
                        }
                    } catch (Exception e) {
                        logError("Failed to show change log ", e);
                    }
                }

            }, false, true, false);
        }
    }

    @Override
    protected Node getRootNode() {
        return service.getFirmwareGroup();
    }

    @Override
    protected void onInit() {
    }

    @Override
    protected int getSelectionMode() {
        return 3;
    }

    /**
     * Casts each node, so every node passed in must be a DownloadableFirmware. The input order is
     * kept.
     */
    private List<String> toFirmwareVersions(Iterable<Node> nodes) {
        List<String> firmwareVersions = new ArrayList<>();
        for (Node node : nodes) {
            firmwareVersions.add(((DownloadableFirmware) node).firmwareVersionString);
        }

        return firmwareVersions;
    }

    private File downloadChangeLog(DownloadableFirmware firmware) {
        try {
            Request request = getHttpClient().newRequest(firmware.changeLogUrl);
            request.method(HttpMethod.GET);
            // The Connection: Close header asks the server to close the connection after this
            // single response.
            request.header("Connection", "Close");

            InputStreamResponseListener listener = new InputStreamResponseListener();
            request.send(listener);

            // Wait for the response headers to arrive
            Response response = listener.get(90L, TimeUnit.SECONDS);

            // Any non-2xx status yields null, which the caller turns into an error toast.
            if (!HttpStatus.isSuccess(response.getStatus())) {
                return null;
            }

            // The whole body is read into memory before anything is written to disk.
            byte[] changeLogData = StreamUtils.readAll(listener.getInputStream());

            // The version string is the temp file prefix, and File.createTempFile rejects prefixes
            // shorter than three characters. That exception is caught below and also yields null.
            File changeLog = File.createTempFile(firmware.firmwareVersionString, "changelog.txt");

            Files.write(Paths.get(changeLog.getAbsolutePath()), changeLogData);
            return changeLog;
        } catch (Exception e) {
            // Every failure, including a timeout of the 90-second wait, is logged and ends in a
            // null return.
            logError("Failed to download change log file", e);
        }
        return null;
    }

    private HttpClient getHttpClient() {
        // The client is created lazily and reused until onDispose stops it. If start fails, the
        // created but unstarted client is still returned.
        if (httpClient == null) {
            try {
                httpClient = HttpClientFactory.createClient(false);
                httpClient.start();
            } catch (Exception e) {
                logError("Failed to initialize Update Service connection.", e);
            }
        }

        return httpClient;
    }

    @Override
    public void onDispose() {
        super.onDispose();

        // The HTTP client is stopped and dropped on dispose, so the next change log request
        // builds a new one.
        if (httpClient != null) {
            try {
                // If stop throws, the field keeps the old client and the exception is ignored.
                httpClient.stop();
                httpClient = null;
            } catch (Exception ignored) {
            }
        }
    }
}
