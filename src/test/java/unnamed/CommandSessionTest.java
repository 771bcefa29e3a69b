package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alvavia.ac.model.nodes.Device;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The device is stood in for by an SSH server on this machine that runs each command with sh.
 */
class CommandSessionTest {
    SshServer server;
    Device device;

    @BeforeEach
    void startDevice() throws Exception {
        server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(0);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((user, password, session) -> "admin".equals(user) && "secret".equals(password));
        server.setCommandFactory((channel, command) -> new ProcessShellFactory("sh", "sh", "-c", command).createShell(channel));
        server.start();
        device = new Device();
        device.id = 5;
        device.setIp("127.0.0.1");
        device.setSshPort(server.getPort());
    }

    @AfterEach
    void stopDevice() throws Exception {
        server.stop(true);
    }

    @Test
    void runsCommandsAndWritesFilesOnTheDevice(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("uploaded.sh");
        try (CommandSession session = new CommandSession(device, null)) {
            session.setUserName("admin");
            session.setPassword("secret");
            StringBuilder out = new StringBuilder();

            assertEquals(CommandSession.SUCCESS, session.execute("echo hello; echo world", out, 10000));
            assertEquals("hello\nworld\n", out.toString());
            assertEquals(3, session.execute("exit 3", 10000));

            session.writeRemoteFile("radio1=on\n".getBytes(StandardCharsets.UTF_8), file.toString());
            assertEquals("radio1=on\n", Files.readString(file));
        }
    }

    @Test
    void aRefusedLoginIsAnAuthenticationError() {
        try (CommandSession session = new CommandSession(device, null)) {
            session.setUserName("admin");
            session.setPassword("wrong");
            assertThrows(SshAuthenticationError.class, session::connect);
        }
    }
}
