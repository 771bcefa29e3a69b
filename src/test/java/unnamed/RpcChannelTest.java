package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.ac.backend.AirServerLauncher;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A client logs in over the WebSocket RPC channel with J-PAKE and calls a server object; the
 * server calls back a listener the client passed.
 */
class RpcChannelTest {
    public interface Calculator {
        @RemoteCall(id = 1, authenticated = true)
        int add(int a, int b);

        @RemoteCall(id = 2, authenticated = true)
        void watch(ValueListener listener, int value);
    }

    public interface ValueListener {
        @RemoteCall(id = 1, logged = true)
        void onValue(int value);
    }

    /** The client side of the credentials: the hash of the user's password and the stored key. */
    static class ClientCredentials implements CryptoSession {
        final String passwordHash;
        final byte[] clientId = ByteUtil.randomUuidBytes();
        byte[] serverId;
        byte[] key;

        ClientCredentials(String passwordHash) {
            this.passwordHash = passwordHash;
        }

        public void setUsername(String username) {
        }

        public String getUsername() {
            return "alice";
        }

        public byte[] getProof() {
            return serverId;
        }

        public byte[] getSessionKey() {
            return clientId;
        }

        public void setHost(String host) {
        }

        public String getHost() {
            return AirServerLauncher.version;
        }

        public byte[] encrypt(byte[] challenge) {
            return Arrays.equals(serverId, challenge) ? key : null;
        }

        public String hashPassword(String user, String recipe) {
            return "crypt".equals(recipe) ? passwordHash : null;
        }

        public void setSessionKey(byte[] key, byte[] serverId) {
            this.key = key;
            this.serverId = serverId;
        }

        public void setPassword(String password) {
        }

        public void initialize(byte[] jar, String version, String notes) {
        }

        public void reset() {
        }
    }

    private static Server server;
    private static int port;

    @BeforeAll
    static void startServer() throws Exception {
        if (!ClassIdRegistry.containsClassId(144)) {
            ClassIdRegistry.registerClass(JpakeRound.class, 144);
        }
        UserRecord alice = new UserRecord();
        alice.name = "alice";
        alice.passwordHash = "hash-of-secret";
        alice.bcryptHash = "";
        EntrySet users = new EntrySet();
        users.addItem(alice);
        WebSocketRpcServer.register("calc", new Calculator() {
            public int add(int a, int b) {
                return a + b;
            }

            public void watch(ValueListener listener, int value) {
                listener.onValue(value * 2);
            }
        });
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new WebSocketRpcServer(new WebSocketRpcServer.Credentials(users))), Endpoints.RPC_PATH);
        server.setHandler(context);
        server.start();
        port = connector.getLocalPort();
    }

    @AfterAll
    static void stopServer() throws Exception {
        server.stop();
        ClassIdRegistry.clearRegistry();
    }

    @Test
    void callAndCallbackGoThroughTheEncryptedChannel() throws Exception {
        ClientCredentials credentials = new ClientCredentials("hash-of-secret");
        RpcClient client = new RpcClient("127.0.0.1", port, credentials);
        client.start();
        try {
            Calculator calculator = (Calculator) client.getProxy("calc", Calculator.class);
            assertEquals(5, calculator.add(2, 3));
            CompletableFuture<Integer> received = new CompletableFuture<>();
            calculator.watch(received::complete, 21);
            assertEquals(42, received.get(5, TimeUnit.SECONDS));
            assertNotNull(credentials.key);
        } finally {
            client.close();
        }
    }

    @Test
    void secondLoginResumesWithTheAgreedKey() {
        ClientCredentials credentials = new ClientCredentials("hash-of-secret");
        RpcClient first = new RpcClient("127.0.0.1", port, credentials);
        first.start();
        first.close();
        byte[] key = credentials.key;

        RpcClient second = new RpcClient("127.0.0.1", port, credentials);
        second.start();
        try {
            assertEquals(7, ((Calculator) second.getProxy("calc", Calculator.class)).add(3, 4));
            // No new exchange ran: the key agreed at the first login is still the one in use.
            assertSame(key, credentials.key);
        } finally {
            second.close();
        }
    }

    @Test
    void wrongPasswordIsRefusedAndTheClientsThreadsEnd() throws Exception {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        RpcClient client = new RpcClient("127.0.0.1", port, new ClientCredentials("hash-of-guess"));
        assertThrows(InvalidCredentialsException.class, client::start);
        client.close();
        // The WebSocket client's own threads (its pool and its HTTP client's scheduler) end.
        Thread.sleep(1000);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            assertTrue(before.contains(thread) || !thread.getName().contains("Client@"), thread.getName());
        }
    }

    @Test
    void unreachableServerFailsTheStartAndTheClientsThreadsEnd() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        RpcClient client = new RpcClient("127.0.0.1", closedPort, new ClientCredentials("hash-of-secret"));
        assertThrows(Exception.class, client::start);
        Thread.sleep(1000);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            assertTrue(before.contains(thread) || !thread.getName().contains("Client@"), thread.getName());
        }
    }
}
