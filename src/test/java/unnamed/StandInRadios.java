package unnamed;

import java.net.BindException;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.ThreadLocalRandom;

import radio.StandInRadio;

/** Starts a stand-in radio on a loopback address that no other radio of a running test holds. */
final class StandInRadios {
    private StandInRadios() {
    }

    /** The settings are key=value pairs; the SSH port is a free one. */
    static StandInRadio start(Path dir, String... settings) throws Exception {
        Properties given = new Properties();
        given.setProperty("sshPort", "0");
        given.setProperty("user", "admin");
        given.setProperty("password", "secret");
        for (String setting : settings) {
            given.setProperty(setting.substring(0, setting.indexOf('=')), setting.substring(setting.indexOf('=') + 1));
        }
        for (int attempt = 0; ; attempt++) {
            ThreadLocalRandom random = ThreadLocalRandom.current();
            given.setProperty("address", "127." + random.nextInt(1, 255) + "." + random.nextInt(256) + "." + random.nextInt(2, 255));
            StandInRadio radio = new StandInRadio(dir, given);
            try {
                radio.start();
                return radio;
            } catch (BindException e) {
                radio.close();
                if (attempt == 10) {
                    throw e;
                }
            }
        }
    }
}
