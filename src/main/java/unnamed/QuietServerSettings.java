package unnamed;

import com.alvavia.ac.model.nodes.ServerSettings;

/**
 * Server settings for the data cleaner: their debug and error messages (a missing
 * ac_server.properties, say) go to the cleaner's own log, not to the server's log on the console.
 */
public class QuietServerSettings extends ServerSettings {

    @Override
    public void dbg(String msg) {
        CleanLog.createCategory(msg);
    }

    @Override
    public void error(String msg, Throwable t) {
        CleanLog.createCategory(msg);
    }
}
