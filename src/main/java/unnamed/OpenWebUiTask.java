/*
 * Opens each listed device's web interface in the default browser, one device after another, while
 * updating the progress dialog. Some devices are online or offline, carry the token permission and
 * are editable by the user. For these it first connects to the device and runs a command that adds
 * a random session ticket, appending the ticket to the URL only when the command exits with 0.
 * Browser failures are counted in a LaunchState. At the end, a task posted to the root panel
 * dismisses the dialog and shows an error if every device failed.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.ui.panels.UIUtils;

import java.security.SecureRandom;
import java.util.List;

class OpenWebUiTask
implements Runnable {
    final MainController controller;
    final List items;
    final ProgressDialog progress;

    OpenWebUiTask(MainController mainController, List list, ProgressDialog progressDialog) {
        this.controller = mainController;
        this.items = list;
        this.progress = progressDialog;
    }

    @Override
    public void run() {
        LaunchState launchState = new LaunchState(this);
        launchState.attempts = 0;
        for (Device device : (List<Device>) this.items) {
            if (this.progress.isCancelled()) break;
            this.progress.setProcessingText("Open Web-UI for " + device.getIp());
            String scheme = device.isUseHttps() ? "https://" : "http://";
            StringBuilder url = new StringBuilder(scheme).append(device.getDomainOrIp());
            if (device.getWebUiPort() > 0 && !UIUtils.isDefaultWebPortUsed(Integer.toString(device.getWebUiPort()), device.isUseHttps(), this.controller.getClient().getServerSettings())) {
                url.append(":").append(device.getWebUiPort());
            }
            try {
                if (device.isOnlineOrOfflineState() && device.hasAuthTokenPermission() && this.controller.canEditHardware(device)) {
                    this.progress.setStatus("Connecting...");
                    // a one-time session ticket lets the browser log in; it is deleted again after 20 seconds
                    byte[] ticketBytes = new byte[16];
                    // 16 random bytes become the hex ticket id.
                    new SecureRandom().nextBytes(ticketBytes);
                    String ticketId = NetUtils.toHexString(ticketBytes);
                    String addTicketCommand = String.format("mca-ticket add %s", ticketId);
                    try {
                        DeviceSessionTask deviceSessionTask = new DeviceSessionTask(device, this.controller.getClient());
                        Throwable throwable = null;
                        try {
                            deviceSessionTask.connect();
                            StringBuilder output = new StringBuilder();
                            MainController.logDebug("Generating session ticket for " + device.getDomainOrIp());
                            this.progress.setStatus("Adding session ticket...");
                            // Only exit code 0 adds the ticket path; the cleanup command is then
                            // started in the background on the device.
                            if (deviceSessionTask.execute(addTicketCommand, output, 20000) == 0) {
                                url.append("/ticket.cgi?ticketid=").append(ticketId);
                                MainController.logDebug("Successfully generated session ticket: " + ticketId);
                                deviceSessionTask.execute("( sleep 20; rm -f /tmp/.tickets.tdb; ) &", output, 20000);
                            } else {
                                MainController.logDebug("Failed to generate session ticket.");
                            }
                        }
                        catch (Throwable error) {
                            throwable = error;
                            throw error;
                        }
                        finally {
                            // Closing is always attempted; a close failure after an earlier error
                            // is attached to that error as suppressed.
                            if (deviceSessionTask != null) {
                                if (throwable != null) {
                                    try {
                                        deviceSessionTask.close();
                                    }
                                    catch (Throwable closeError) {
                                        throwable.addSuppressed(closeError);
                                    }
                                } else {
                                    deviceSessionTask.close();
                                }
                            }
                        }
                    }
                    catch (Exception exception) {
                        // Connection errors are only logged; the browser still opens with the URL
                        // built so far.
                        MainController.logError("Failed connecting to device", exception);
                    }
                }
                // Cancellation stops the loop before the browser opens.
                if (!this.progress.isCancelled()) {
                    this.progress.setStatus("Launching browser...");
                    MiscUtils.openUri(url.toString());
                    continue;
                }
                break;
            }
            catch (Throwable throwable) {
                MainController.logError("Failed to launch default browser", throwable);
                // Only failures that escape to this outer catch raise the count, so the error
                // dialog appears just when every device failed this way.
                ++launchState.attempts;
            }
        }
        ContainerWidget containerWidget = this.controller.getRootPanel();
        ProgressDialog progressDialog = this.progress;
        List list = this.items;
        // The dialog is dismissed from the root panel's post queue rather than from this thread.
        containerWidget.post(() -> {
            progressDialog.dismiss();
            if (launchState.attempts == list.size()) {
                Dialog.showError("Failed to launch default browser", this.controller.getRootPanel());
            }
        });
    }
}
