/*
 * Prepares the static device tables and reads the build version string into
 * AirServerLauncher.version. A file in the data directory is preferred over a classpath resource
 * of the same name.
 */
package unnamed;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;

import java.io.File;
import java.io.InputStream;

public class AppVersionLoader {
    public static final String VERSION_KEY = "ac";

    public static void initDevices() {
        HardwareItem.initStaticProps();
        Device.initDeviceStaticProps();
        FieldLookup.init();
        ClassIdRegistry.registerModelClasses();
    }

    /**
     * Keeps the trimmed text after the first '=', so content ac=abc gives abc; with no '=',
     * indexOf returns -1 and the whole trimmed text is kept. Any failure is caught and only
     * logged, leaving the version unchanged; this includes an empty resource, whose read returns
     * -1.
     */
    public static void loadVersion(File dataDir) {
        try {
            File versionFile;
            byte[] versionData;
            String fileContent;
            if (dataDir != null && (versionFile = new File(dataDir, "ac_build_version")).exists()) {
                versionData = ByteUtil.readFile(versionFile);
                fileContent = new String(versionData);
            } else {
                InputStream versionStream = AppVersionLoader.class.getClassLoader().getResourceAsStream("ac_build_version");
                if (versionStream != null) {
                    // Only one read of up to 1024 bytes is made, so the content kept is whatever
                    // that single read returns.
                    versionData = new byte[1024];
                    int len = versionStream.read(versionData);
                    fileContent = new String(versionData, 0, len);
                } else {
                    logWarning("WARNING:: version file ac_build_version not present in the package");
                    return;
                }
            }
            AirServerLauncher.version = fileContent.substring(fileContent.indexOf('=') + 1).trim();
        } catch (Throwable err) {
            // errors are only logged
            logDebug("error while reading AC version file: " + err);
        }
    }

    private static void logWarning(String message) {
        Loggers.serverLog.warn(message);
    }

    private static void logDebug(String message) {
        Loggers.serverLog.debug(message);
    }
}
