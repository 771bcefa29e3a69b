/*
 * Builds an embedded Jetty server from module files and binds its listening connectors to
 * configured addresses and ports. The constructor finds custom and standard modules and enables
 * them. It parses each module's first XML, chaining ids and injecting system properties, and keeps
 * the server module's configuration, whose httpConfig entry every later bind reuses. restart then
 * initialises the registered ServerModules, binds one plain connector per address and port plus
 * one TLS connector per address, and starts the modules before the server. applyBindingChange
 * rebinds in place, using the connectors collection to find and stop what this class started.
 */
package unnamed;


import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jetty.http.HttpVersion;
import org.eclipse.jetty.server.ConnectionFactory;
import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.server.handler.HandlerCollection;
import org.eclipse.jetty.server.session.SessionHandler;
import org.eclipse.jetty.start.BaseHome;
import org.eclipse.jetty.start.Module;
import org.eclipse.jetty.start.Modules;
import org.eclipse.jetty.start.StartArgs;
import org.eclipse.jetty.util.component.LifeCycle;
import org.eclipse.jetty.util.log.Log;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.xml.XmlConfiguration;

public class JettyServerManager {

    private static final String SERVER_MODULE = "server";

    private AirControlServer appContext;
    private Server server;
    private SessionHandler sessionHandler;
    /**
     * Configuration of the module named server, set during construction by captureServerXml.
     * bindConnectors reads its httpConfig id, so this must be set before any bind.
     */
    private XmlConfiguration serverXml;

    /**
     * Connectors started by bindConnector. currentHosts, removeConnectorsForHosts and
     * stopConnectors act only on these.
     */
    private Collection<ServerConnector> connectors = new ArrayList<>();
    /**
     * Modules added through addModule. They are initialised on restart, started before the server
     * and stopped before it.
     */
    private Collection<ServerModule> modules = new ArrayList<>();

    public JettyServerManager(AirControlServer appContext) {
        this.appContext = appContext;

        // Jetty's global logger is replaced before the server is built, so output from module
        // configuration and startup goes through QuietLogger under the HTTPD log's name.
        String name = ((FileLog) Loggers.HTTPD_LOG).getName();
        Log.setLog(new QuietLogger(name));
        // init server
        server = createServer();
        // Looked up among the built server's child handlers. getSessionHandler returns this value
        // as is.
        sessionHandler = server.getChildHandlerByClass(SessionHandler.class);
    }

    public Server getServer() {
        return server;
    }

    public AirControlServer getContext() {
        return appContext;
    }

    public void applyBindingChange(ServerBindingConfig cfg) {
        // stripBrackets edits cfg's own list, so its addresses compare equal to connector hosts,
        // which are stored without brackets.
        List<String> newAddresses = cfg.getAddresses();

        // remove brackets from IPv6
        stripBrackets(newAddresses);
        // Only an IP change limits the work to a diff. With bound hosts [a, b] and new addresses
        // [b, c], newHosts becomes [c] and existingHosts becomes [a]. So a's connectors stop, c
        // gets connectors on every port plus the TLS port, and b is left untouched.
        if (cfg.isIpsChanged()) {
            Loggers.HTTPD_LOG.debug("Server ip(s) change detected. Updating affected connectors.");
            // The list holds one entry per connector, so a host appears once per port plus once
            // for TLS. removeAll drops all of those copies.
            List<String> existingHosts = currentHosts();
            List<String> newHosts = new ArrayList<>(newAddresses);
            newHosts.removeAll(existingHosts);
            existingHosts.removeAll(newAddresses);
            if (!existingHosts.isEmpty())
                removeConnectorsForHosts(existingHosts);

            if (!newHosts.isEmpty())
                bindConnectors(newHosts, cfg.getPorts(), cfg.getSslPort());
        } else {
            // Any other change stops every tracked connector and rebinds all addresses on the new
            // ports from scratch.
            Loggers.HTTPD_LOG.debug("Server port change detected. Resetting all connectors.");
            stopConnectors();
            bindConnectors(newAddresses, cfg.getPorts(), cfg.getSslPort());
        }
    }

    /**
     * Modules must be added with addModule before this call. Their init runs first so they can
     * reach the manager, then connectors are bound and started, and only then do the modules and
     * the server start.
     */
    public void restart(ServerBindingConfig cfg) {
        initModules();
        bindConnectors(cfg.getAddresses(), cfg.getPorts(), cfg.getSslPort());
        startServer();
    }

    public void stopServer() {
        // Modules are stopped in the order they were added, then the server. The first exception,
        // from a module or the server, is logged and ends the sequence.
        try {
            for (ServerModule module : modules) {
                module.stop();
            }
            server.stop();
        } catch (Exception e) {
            Loggers.HTTPD_LOG.error("Failed to stop Http server", e);
        }
    }

    public void addModule(ServerModule module) {
        modules.add(module);
    }

    /**
     * Depth-first search: each HandlerCollection bean is searched recursively through its beans
     * before moving on. The first instance of clazz wins, and null means none was found.
     */
    public static <T> T findHandler(Iterable<Object> iterable, Class<T> clazz) {
        for (Object bean : iterable) {
            if (clazz.isInstance(bean)) {
                return (T) bean;
            } else if (bean instanceof HandlerCollection) {
                T found = findHandler(((HandlerCollection) bean).getBeans(), clazz);
                if (found != null)
                    return found;
            }
        }

        return null;
    }

    public SessionHandler getSessionHandler() {
        return sessionHandler;
    }

    /**
     * Rewrites entries in place, so ips must be mutable. "[::1]" becomes "::1", and an entry
     * lacking either bracket is left unchanged.
     */
    private void stripBrackets(List<String> ips) {
        for (int i = 0; i < ips.size(); i++) {
            String ip = ips.get(i);
            if (ip.startsWith("[") && ip.endsWith("]")) {
                ips.set(i, ip.substring(1, ip.length() - 1));
            }
        }
    }

    private void startServer() {
        // Unlike stopServer, a failure here is rethrown unchecked, which aborts the remaining
        // modules and the server start.
        try {
            for (ServerModule module : modules) {
                module.start();
            }
            server.start();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void initModules() {
        // Runs init on each module in order. The first exception is wrapped and aborts the rest.
        try {
            for (ServerModule module : modules) {
                module.init(this);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void bindConnectors(List<String> addresses, List<Integer> ports, int sslPort) {
        logInfo("--- Server addresses to be bound on ports " + formatPorts(ports) + " ---");

        for (String address : addresses) {
            logInfo(address);
        }

        // Configure http
        HttpConfiguration config = ((HttpConfiguration)
                serverXml.getIdMap().get("httpConfig"));
        // Setting the secure port mutates the shared httpConfig object that every plain connector
        // below is built with.
        config.setSecurePort(sslPort);
        // https: the same configuration, with the keystore of the ssl module
        HttpConfiguration secureConfig = new HttpConfiguration(config);
        secureConfig.addCustomizer(new SecureRequestCustomizer());
        // Taken from the server's beans as registered by the XML modules, and shared by every TLS
        // connector bound below.
        SslContextFactory sslContextFactory = server.getBean(SslContextFactory.class);

        // Bind server
        for (String address : addresses) {
            for (int port : ports) {
                bindConnector(address, port, new HttpConnectionFactory(config));
            }
            bindConnector(address, sslPort, new SslConnectionFactory(sslContextFactory, HttpVersion.HTTP_1_1.asString()),
                    new HttpConnectionFactory(secureConfig));
        }
    }

    private void bindConnector(String address, int port, ConnectionFactory... factories) {
        // The connector is started before it is added and tracked. If this throws, the error is
        // only logged and the connector is not tracked, so the remaining binds still proceed.
        try {
            ServerConnector connector = new ServerConnector(server, factories);
            connector.setHost(address);
            connector.setPort(port);
            connector.start();
            server.addConnector(connector);
            connectors.add(connector);
        } catch (Exception e) {
            logError("Failed to start connector for ip " + address, e);
        }
    }

    private void removeConnectorsForHosts(Iterable<String> hosts) {
        for (String host : hosts) {
            // An explicit iterator lets matching connectors be removed during iteration. Every
            // connector bound to the host is removed, whatever its port.
            for (Iterator<ServerConnector> iterator = connectors.iterator(); iterator.hasNext(); ) {
                ServerConnector connector = iterator.next();
                if (host.equals(connector.getHost())) {
                    stopConnector(connector);
                    iterator.remove();
                }
            }
        }
    }

    private void stopConnectors() {
        if (server == null)
            return;

        for (Connector connector : connectors) {
            stopConnector(connector);
        }

        // The list is cleared even when a stop failed, since stopConnector only logs errors, so
        // such connectors stop being tracked.
        connectors.clear();
    }

    private void stopConnector(Connector connector) {
        // Stop is attempted first. If it throws, removeConnector is skipped and the failure is
        // only logged.
        try {
            connector.stop();
            server.removeConnector(connector);
        } catch (Exception e) {
            Loggers.HTTPD_LOG.warn("Failed to remove connector " + connector.toString(), e);
        }
    }

    private static void logInfo(String message) {
        Loggers.HTTPD_LOG.info(message);
    }

    private static void logError(String message, Throwable cause) {
        Loggers.HTTPD_LOG.error(message, cause);
    }

    /**
     * Example: [80, 8080] gives "[80,8080]". With no ports, the last character is '[', so nothing
     * is trimmed and the result is "[]".
     */
    private static String formatPorts(Iterable<Integer> ports) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (Integer port : ports) {
            builder.append(port).append(',');
        }

        int lastIndex = builder.length() - 1;
        if (builder.charAt(lastIndex) == ',')
            builder.deleteCharAt(lastIndex);

        builder.append("]");

        return builder.toString();
    }

    private Server createServer() {
        // Any build failure is wrapped unchecked, so a broken module configuration makes the
        // constructor throw.
        try {
            return buildServer(collectSystemProperties());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Server buildServer(Map<String, String> props) throws Exception {
        BaseHome baseHome = new BaseHome();
        Modules modules = new Modules(baseHome, new StartArgs(new BaseHome()));
        registerCustomModules(modules, baseHome);
        enableAllModules(modules);

        Collection<Module> enabledModules = modules.getEnabled();

        Collection<Object> xmlObjects = configureModules(props, baseHome, enabledModules);

        // Start all configured lifecycle objects
        Server server = null;
        // Objects produced by module XMLs are started in module order unless already running. The
        // returned Server is the last not-yet-running Server started here, or null if none was.
        for (Object xmlObject : xmlObjects) {
            if (xmlObject instanceof LifeCycle) {
                LifeCycle lifeCycle = (LifeCycle) xmlObject;
                if (!lifeCycle.isRunning()) {
                    lifeCycle.start();
                    if (lifeCycle instanceof Server) {
                        // Capture a running server object
                        server = (Server) lifeCycle;
                    }
                }
            }
        }

        return server;
    }

    private void registerCustomModules(Modules modules, BaseHome baseHome) {
        // Modules.registerModule is called reflectively because it is not public. Any failure,
        // including a checked one from the invoked method, is rethrown unchanged through
        // sneakyThrow.
        try {
            Method registerModuleMethod =
                    modules.getClass().getDeclaredMethod("registerModule", Path.class);
            registerModuleMethod.setAccessible(true);

            Set<String> registeredModules = new HashSet<>();

            // Custom modules take precedence over standard ones with the same file name
            List<Path> pathList = baseHome.getPaths("modules/custom/*.mod");
            for (Path modPath : pathList) {
                registeredModules.add(modPath.getFileName().toString());
                registerModuleMethod.invoke(modules, modPath);
            }

            // Register standard modules
            for (Path modPath : baseHome.getPaths("modules/*.mod")) {
                // Entries are compared by file name, so a standard module is skipped when a custom
                // file with the same name was registered above.
                String modName = modPath.getFileName().toString();
                if (!registeredModules.contains(modName)) {
                    registerModuleMethod.invoke(modules, modPath);
                    registeredModules.add(modName);
                }
            }
        } catch (Throwable e) {
            //noinspection unchecked
            throw sneakyThrow(e);
        }
    }

    /**
     * Enable all modules
     */
    private static void enableAllModules(Modules modules) {
        for (Module m : modules) {
            modules.enable(m.getName(), null);
        }
    }

    /**
     * Parse XMLs for each module
     */
    private Collection<Object> configureModules(Map<String, String> props,
                                                BaseHome baseHome, Collection<Module> enabledModules) {
        // A module without XML is skipped and leaves last unchanged, so the id chain carries on
        // from the previous module that had XML.
        try {
            XmlConfiguration last = null;
            Collection<Object> objects = new ArrayList<>(enabledModules.size());

            for (Module module : enabledModules) {
                if (module.getXmls().isEmpty())
                    continue;

                // Parse XML from module
                XmlConfiguration configuration = new XmlConfiguration(Resource.
                        newResource(resolveXmlPath(module, baseHome)).getURI().toURL());

                // Share the ids defined by the previous module's configuration
                if (last != null) {
                    // Each configuration receives a map that already holds every earlier module's
                    // ids, so ids accumulate. A later module's XML can therefore refer to an id
                    // defined in any earlier module, in enabled order.
                    configuration.getIdMap().putAll(last.getIdMap());
                }

                // injecting system properties into xml files
                configuration.getProperties().putAll(props);

                // configure() builds the XML's root object, which buildServer later starts if it
                // is a LifeCycle.
                objects.add(configuration.configure());

                // Captured after configure, so the stored id map holds the created objects,
                // including httpConfig.
                captureServerXml(configuration, module);

                last = configuration;
            }
            return objects;
        } catch (Throwable e) {
            //noinspection unchecked
            throw sneakyThrow(e);
        }
    }

    private void captureServerXml(XmlConfiguration configuration, Module module) {
        if (SERVER_MODULE.equals(module.getName()))
            serverXml = configuration;
    }

    private Map<String, String> collectSystemProperties() {
        // jetty.base defaults to web/ relative to the working directory. The absolute form is
        // written back and is copied along with the other properties below.
        String jettyHome = Paths.get(System.getProperty("jetty.base", "web/")).
                toAbsolutePath().toString();
        System.setProperty("jetty.base", jettyHome);
        Map<String, String> jettySystemProperties = new HashMap<>();
        for (Map.Entry<Object, Object> property : System.getProperties().entrySet()) {
            // Only entries whose key and value are both Strings are copied into the map handed to
            // each XML configuration.
            if (property.getKey() instanceof String && property.getValue() instanceof String) {
                jettySystemProperties.put((String) property.getKey(), (String) property.getValue());
            }
        }

        return jettySystemProperties;
    }

    /**
     * Both the single and multiple cases join the first XML to the base directory with the
     * platform separator. configureModules only calls this for modules that have XML.
     */
    private static String resolveXmlPath(Module module, BaseHome baseHome) {
        List<String> xmls = module.getXmls();
        switch (xmls.size()) {
            case 0:
                return "";
            case 1:
                return baseHome.getBase() + File.separatorChar + xmls.get(0);
            default:
                return baseHome.getBase() + File.separatorChar + xmls.get(0);
        }
    }

    private List<String> currentHosts() {
        // A fresh list with one entry per tracked connector, so duplicates are expected.
        // applyBindingChange mutates it freely.
        List<String> hosts = new ArrayList<>();
        for (ServerConnector connector : connectors)
            hosts.add(connector.getHost());
        return hosts;
    }

    /**
     * The cast to T is erased at runtime, so any Throwable, checked or not, is thrown as is
     * without wrapping. The RuntimeException return type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }
}
