/*
 * Logs in to the controller on a background thread. It opens an RPC client to the host in the
 * saved login, checks the credentials, builds the client session, registers client details, and
 * starts the keep-alive and report threads before the wizard saves and closes. Progress is shown
 * in the wizard's status header. A failure is turned into a user-facing message, which the finally
 * block shows unless login finished or ConnectCallbacks has already set the connected flag.
 */
package unnamed;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.ConnectException;
import java.net.URI;
import java.net.UnknownHostException;

class ConnectRunnable implements Runnable {

    final DiscoveryWizard owner;

    ConnectRunnable(DiscoveryWizard wizard) {
        owner = wizard;
    }

    @Override
    public void run() {
        // Set only after every startup step has succeeded; the finally block uses it to tell
        // success from failure.
        boolean contentReached = false;
        // Stays null on success; the early return for rejected credentials sets it before
        // returning, so the finally block has text to show.
        String message = null;
        RpcClient rpcClient = null;
        try {
            owner.showStatus("Connecting to " + owner.settings.getLogin() + " ...", true, false);
            ClientUpdater clientUpdater = new ConnectCallbacks(this, owner.settings);
            clientUpdater.setSessionKey(null, null);
            // The login is parsed as an http URI only to split host and port: "server:8443" gives
            // port 8443, while a bare "server" gives -1 and the fallback 9081 is used.
            URI uri = new URI("http://" + owner.settings.getLogin());
            int port = uri.getPort();
            rpcClient = new RpcClient(uri.getHost(), port > -1 ? port : 9081, clientUpdater);
            rpcClient.start();
            owner.showStatus("Connected! Logging in as " + owner.settings.getName() + " ...", true, false);
            RemoteDeviceApi remoteDeviceApi = (RemoteDeviceApi) rpcClient.getProxy("ac", RemoteDeviceApi.class);
            // A result of 0 is treated as rejected credentials; the return skips all session
            // setup, and the finally block shows the message without a spinner.
            int compareResult = remoteDeviceApi.compareVersion(owner.settings.getName(), owner.settings.getUrl());
            if (compareResult == 0) {
                message = "Invalid username or password";
                return;
            }
            // Settings are saved only after the server has accepted them.
            owner.saveSettings();
            owner.showStatus("Receiving network information...", true, false);
            // owner.client must be assigned here, before registerDeviceListener and the keep-alive
            // and report threads, all of which read it.
            owner.client = new ControllerClientSession(remoteDeviceApi, rpcClient, false);
            owner.client.setListener(owner.window);
            owner.client.setCredentials(owner.settings);
            owner.client.initSession(MainController.getInstance());
            owner.registerDeviceListener();
            // Client environment details are best effort: any failure is logged and login
            // continues.
            try {
                ConfigRecord clientInfo = new ConfigRecord();
                clientInfo.setNote(System.getProperty("os.name"));
                clientInfo.setTag(System.getProperty("os.version"));
                clientInfo.setSubtitle(System.getProperty("sun.arch.data.model"));
                clientInfo.setTitle(System.getProperty("java.version"));
                clientInfo.setOrder(Toolkit.getDefaultToolkit().getScreenResolution());
                GraphicsDevice screenDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
                clientInfo.setGroup(screenDevice.getDisplayMode().getHeight());
                clientInfo.setRank(screenDevice.getDisplayMode().getWidth());
                clientInfo.setFirst(TimeUtil.nowSeconds());
                owner.client.setFilter(clientInfo);
            } catch (Exception e) {
                Loggers.clientLog.error("Error registering client info", e);
            }
            // The keep-alive thread calls resetState on the session every 10 seconds and never
            // ends.
            new Thread(new KeepAliveRunnable(this)).start();
            ReportSender reportSender = new ReportSender(owner.client);
            new Thread(reportSender).start();
            // Set before the last status update, so the finally block leaves the success message
            // in place.
            contentReached = true;
            owner.showStatus("Starting client!", true, false);
            owner.saveSettingsAndClose();
            return;
        } catch (Throwable throwable) {
            Loggers.clientLog.error("error while logging in", throwable);
            // If the server already called showMessageWithAction, the connection counts as handed
            // off: the RPC client is not closed and no error is shown.
            if (owner.connected) {
                return;
            }
            // rpcClient is still null when the failure came before it was built, for example from
            // a login that is not a valid URI.
            if (rpcClient != null) {
                rpcClient.close();
            }
            // Protocol, compatibility and connection-refused errors keep their own text, and other
            // IOExceptions get a prefix. ConnectException and UnknownHostException must be tested
            // before IOException, because as subclasses they would otherwise fall into that
            // branch.
            if ((throwable instanceof ProtocolError)) {
                message = throwable.getMessage();
            } else if ((throwable instanceof IncompatibleServerException)) {
                message = throwable.getMessage();
            } else if ((throwable instanceof ConnectException)) {
                message = throwable.getMessage();
            } else if ((throwable instanceof InvalidCredentialsException)) {
                message = "Invalid username or password";
            } else if ((throwable instanceof UnknownHostException)) {
                message = "Unknown host " + owner.settings.getLogin();
            } else if ((throwable instanceof IOException)) {
                message = "Failed to connect: " + throwable.getMessage();
            } else {
                message = "Can't connect to server";
            }
            return;
        } finally {
            // The error is shown without the spinner, so the form can be used again.
            if ((!contentReached) && (!owner.connected)) {
                owner.showStatus(message, false, true);
            }
        }
    }
}
