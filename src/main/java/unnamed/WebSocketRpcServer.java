package unnamed;

import com.alvavia.ac.backend.AirServerLauncher;

import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

/**
 * Serves the RPC channel at /rpc: every WebSocket gets a request handler thread of its own. The
 * objects clients may call are registered here by name.
 */
public class WebSocketRpcServer extends WebSocketServlet implements ServerModule {
    private static final Map<String, Object> objects = new ConcurrentHashMap<>();
    private final CryptoSession crypto;

    public WebSocketRpcServer(CryptoSession crypto) {
        this.crypto = crypto;
    }

    public static void register(String name, Object object) {
        objects.put(name, object);
    }

    static Object findObject(String name) {
        return objects.get(name);
    }

    @Override
    public void configure(WebSocketServletFactory factory) {
        factory.getPolicy().setMaxBinaryMessageSize(Integer.MAX_VALUE);
        factory.setCreator((request, response) -> {
            WebSocketConnection connection = new WebSocketConnection();
            String peerName = request.getRemoteAddress() + ":" + request.getRemotePort();
            JavaRpcHandler handler = new JavaRpcHandler(peerName, connection, crypto);
            connection.setReceiver(handler);
            Thread thread = new Thread(handler::start, "RPC " + peerName);
            thread.setDaemon(true);
            thread.start();
            return connection;
        });
    }

    @Override
    public void init(JettyServerManager manager) {
        ServletContextHandler context = JettyServerManager.findHandler(manager.getServer().getBeans(), ServletContextHandler.class);
        if (context != null) {
            context.addServlet(new ServletHolder("RPC Servlet", this), Endpoints.RPC_PATH);
        } else {
            Loggers.serverLog.warn("Failed to register rpc servlet");
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    /**
     * The server's side of the key exchange: the users' password hashes, and the keys agreed with
     * clients, kept with their user by client id so that a client can resume with its key. The
     * user name is that of the connection whose thread asks.
     */
    public static class Credentials implements CryptoSession {
        private final ItemStore users;
        private final byte[] serverId = ByteUtil.randomUuidBytes();
        private final Map<String, byte[]> keys = new ConcurrentHashMap<>();
        private final Map<String, String> keyUsers = new ConcurrentHashMap<>();
        private final ThreadLocal<String> username = new ThreadLocal<>();

        public Credentials(ItemStore users) {
            this.users = users;
        }

        @Override
        public void setUsername(String username) {
            this.username.set(username);
        }

        @Override
        public String getUsername() {
            return username.get();
        }

        @Override
        public byte[] getProof() {
            return null;
        }

        @Override
        public byte[] getSessionKey() {
            return serverId;
        }

        @Override
        public void setHost(String host) {
        }

        @Override
        public String getHost() {
            return AirServerLauncher.version;
        }

        @Override
        public byte[] encrypt(byte[] peerId) {
            if (peerId == null) {
                return null;
            }
            String id = Base64.getEncoder().encodeToString(peerId);
            username.set(keyUsers.get(id));
            return keys.get(id);
        }

        /** The user's stored hash for the recipe, null for an unknown user. */
        @Override
        public String hashPassword(String username, String recipe) {
            for (UserRecord user : users.getItems()) {
                if (user.name.equals(username)) {
                    return "bcrypt".equals(recipe) ? user.bcryptHash : user.passwordHash;
                }
            }
            return null;
        }

        @Override
        public void setSessionKey(byte[] key, byte[] peerId) {
            if (peerId == null) {
                return;
            }
            String id = Base64.getEncoder().encodeToString(peerId);
            if (key == null || username.get() == null) {
                keys.remove(id);
                keyUsers.remove(id);
            } else {
                keys.put(id, key);
                keyUsers.put(id, username.get());
            }
        }

        @Override
        public void setPassword(String password) {
        }

        @Override
        public void initialize(byte[] jarFile, String version, String notes) {
        }

        @Override
        public void reset() {
        }
    }
}
