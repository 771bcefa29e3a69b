package radio;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.management.ManagementFactory;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.zip.CRC32;

import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellFactory;

/**
 * STAND-IN for a wireless radio, which cannot be had on this machine: it lets the server discover,
 * monitor and configure "a radio" on this host. Its state lives in one folder, laid out like the
 * radio's file system: etc/board.info (MAC, model), usr/lib/version (firmware), the configuration
 * in tmp/system.cfg (edited), tmp/running.cfg (active) and etc/system.cfg (flash), var/run/boot
 * (time of the last boot, so the uptime), and radio.properties (its address, the server to report
 * to). It answers discovery requests on UDP and TCP port 10001 of its address, takes SSH logins
 * with the user and password of its active configuration and runs the commands with sh on that
 * folder (ping, iperf and killall are programs of its own), and posts a heartbeat to the server's
 * report URL every interval seconds.
 *
 * <pre>java radio.StandInRadio FOLDER [address=127.0.0.2] [server=http://127.0.0.1:9081/AC2/report] ...</pre>
 */
public class StandInRadio implements Closeable {
    static final int DISCOVERY_PORT = 10001;
    static final int HEARTBEAT_MAGIC = 0x544e4255;

    final Path root;
    final Properties settings = new Properties();
    private DatagramSocket udp;
    private ServerSocket tcp;
    private SshServer ssh;
    private ScheduledExecutorService heartbeats;
    private final Set<Program> running = ConcurrentHashMap.newKeySet();

    /**
     * Opens the radio kept in root, making it first when root is empty. The settings (address,
     * server, interval, and for a new radio mac, name, ssid, user, password, platform, product,
     * firmware, sshPort) override and are kept in radio.properties.
     */
    public StandInRadio(Path root, Properties given) throws IOException {
        this.root = root.toAbsolutePath();
        Path file = this.root.resolve("radio.properties");
        if (Files.exists(file)) {
            settings.load(new StringReader(Files.readString(file)));
        }
        settings.putAll(given);
        String mac = settings.getProperty("mac", String.format("02%010X", new Random().nextLong() & 0xFFFFFFFFFFL));
        settings.setProperty("mac", mac.replace(":", "").toUpperCase());
        Files.createDirectories(this.root);
        try (OutputStream out = Files.newOutputStream(file)) {
            settings.store(out, "stand-in radio");
        }
        if (!Files.exists(path("etc/board.info"))) {
            write("etc/board.info", "board.hwaddr=" + getMac().replace(":", "") + "\nboard.name="
                    + settings.getProperty("product", "stand-in radio") + "\nboard.shortname="
                    + settings.getProperty("platform", "R5N-GPS") + "\nboard.sysid=" + settings.getProperty("sysid", "0xe1c5") + "\n");
            write("usr/lib/version", settings.getProperty("firmware", "XM.ar7240.v6.3.6.33330.210818.1900") + "\n");
            String config = "resolv.host.1.name=" + settings.getProperty("name", "stand-in")
                    + "\nwireless.1.ssid=" + settings.getProperty("ssid", "stand-in") + "\nusers.1.name="
                    + settings.getProperty("user", "admin") + "\nusers.1.password=" + settings.getProperty("password", "admin")
                    + "\nsshd.port=" + settings.getProperty("sshPort", "22") + "\nsshd.status=enabled\nradio.1.txpower=20\nsystem.timezone=GMT0BST,M3.5.0/1,M10.5.0\n";
            for (String name : new String[] {"etc/system.cfg", "tmp/system.cfg", "tmp/running.cfg"}) {
                write(name, config);
            }
            // the radio's own commands; the rest (cat, grep, gzip, ...) are this host's
            write("sbin/reboot", "#!/bin/sh\ncp \"$R/etc/system.cfg\" \"$R/tmp/system.cfg\"\n"
                    + "cp \"$R/tmp/system.cfg\" \"$R/tmp/running.cfg\"\ndate +%s > \"$R/var/run/boot\"\n");
            write("sbin/cfgmtd", "#!/bin/sh\n# the flash is etc/system.cfg: -w writes tmp/system.cfg to it, else it is read to -f\n"
                    + "f=\"$R/tmp/system.cfg\"; w=0\n"
                    + "while [ $# -gt 0 ]; do case \"$1\" in -w) w=1;; -f) shift; f=\"$1\";; esac; shift; done\n"
                    + "if [ $w = 1 ]; then cp \"$R/tmp/system.cfg\" \"$R/etc/system.cfg\"; else cp \"$R/etc/system.cfg\" \"$f\"; fi\n");
            write("usr/etc/rc.d/rc.softrestart", "#!/bin/sh\n# activates the edited configuration, save also writes it to flash\n"
                    + "[ \"$1\" = save ] && cfgmtd -w\ncp \"$R/tmp/system.cfg\" \"$R/tmp/running.cfg\"\n");
            write("sbin/fwupdate", "#!/bin/sh\n# flashes the image put in /tmp/fwupdate.bin: its name (from byte 4) becomes the firmware, then it reboots\n"
                    + "f=\"$R/tmp/fwupdate.bin\"; [ -f \"$f\" ] || exit 1\n"
                    + "tail -c +5 \"$f\" | head -c 256 | tr '\\000' '\\n' | head -n 1 > \"$R/usr/lib/version\"\nrm -f \"$f\"\nreboot\n");
            write("sbin/mca-status", "#!/bin/sh\n# the radio's status: name, MAC, firmware and platform on the first line, then key=value lines\n"
                    + "v() { grep \"^$1=\" \"$R/$2\" | cut -d= -f2-; }\n"
                    + "echo \"deviceName=$(v resolv.host.1.name tmp/running.cfg),deviceId=$(v board.hwaddr etc/board.info | sed 's/../&:/g;s/:$//'),"
                    + "firmwareVersion=$(cat \"$R/usr/lib/version\"),platform=$(v board.shortname etc/board.info)\"\n"
                    + "echo \"essid=$(v wireless.1.ssid tmp/running.cfg)\"\necho wlanOpmode=sta\necho \"uptime=$(($(date +%s) - $(cat \"$R/var/run/boot\")))\"\n");
            for (String name : new String[] {"sbin/reboot", "sbin/cfgmtd", "sbin/fwupdate", "sbin/mca-status", "usr/etc/rc.d/rc.softrestart"}) {
                path(name).toFile().setExecutable(true);
            }
        }
        write("var/run/boot", System.currentTimeMillis() / 1000 + "\n");
        // the radio's /usr/bin commands, which the server's UNMS edit calls by that path
        for (String name : new String[] {"grep", "sed", "echo", "cfgmtd"}) {
            write("usr/bin/" + name, "#!/bin/sh\nexec " + name + " \"$@\"\n");
            path("usr/bin/" + name).toFile().setExecutable(true);
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        Properties given = new Properties();
        for (int i = 1; i < args.length; i++) {
            given.setProperty(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
        }
        StandInRadio radio = new StandInRadio(Paths.get(args[0]), given);
        radio.start();
        System.out.println("stand-in radio " + radio.getMac() + " at " + radio.getAddress() + ", SSH port " + radio.getSshPort());
        Thread.currentThread().join();
    }

    public void start() throws IOException {
        InetAddress address = InetAddress.getByName(getAddress());
        // shared with the server's discovery client, which listens on port 10001 of every address
        udp = new DatagramSocket(null);
        udp.setReuseAddress(true);
        udp.bind(new InetSocketAddress(address, DISCOVERY_PORT));
        tcp = new ServerSocket(DISCOVERY_PORT, 50, address);
        daemon("discovery UDP", this::answerUdp);
        daemon("discovery TCP", this::answerTcp);
        ssh = SshServer.setUpDefaultServer();
        ssh.setHost(getAddress());
        ssh.setPort(Integer.parseInt(config("sshd.port")));
        ssh.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(path("etc/ssh_host_key")));
        ssh.setPasswordAuthenticator((user, password, session) -> user.equals(config("users.1.name"))
                && password.equals(config("users.1.password")));
        ssh.setCommandFactory((channel, command) -> {
            Program own = program(command);
            return own != null ? own : new ProcessShellFactory("sh", "sh", "-c", shellCommand(command)).createShell(channel);
        });
        ssh.start();
        String server = settings.getProperty("server");
        if (server != null) {
            heartbeats = Executors.newSingleThreadScheduledExecutor();
            heartbeats.scheduleWithFixedDelay(() -> sendHeartbeat(server), 0,
                    Integer.parseInt(settings.getProperty("interval", "30")), TimeUnit.SECONDS);
        }
    }

    @Override
    public void close() throws IOException {
        if (heartbeats != null) {
            heartbeats.shutdownNow();
        }
        if (ssh != null) {
            ssh.stop(true);
        }
        if (udp != null) {
            udp.close();
        }
        if (tcp != null) {
            tcp.close();
        }
    }

    public String getAddress() {
        return settings.getProperty("address", "127.0.0.1");
    }

    public String getMac() {
        return settings.getProperty("mac").replaceAll("(..)(?!$)", "$1:");
    }

    public int getSshPort() {
        return ssh.getPort();
    }

    /** A setting of the active configuration, e.g. wireless.1.ssid; "" when it has none. */
    public String config(String key) {
        return lookup("tmp/running.cfg", key);
    }

    /** The value of the "key=value" line of the file, "" when it has none. */
    String lookup(String file, String key) {
        try {
            for (String line : Files.readAllLines(path(file))) {
                if (line.startsWith(key + "=")) {
                    return line.substring(key.length() + 1);
                }
            }
            return "";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String firmware() throws IOException {
        return Files.readString(path("usr/lib/version")).trim();
    }

    public int uptime() throws IOException {
        return (int) (System.currentTimeMillis() / 1000 - Long.parseLong(Files.readString(path("var/run/boot")).trim()));
    }

    /** The command runs on the radio's folder: its absolute paths are taken inside it. */
    String shellCommand(String command) {
        String rooted = command.replaceAll("(?<![\\w./~-])/(?=(etc|tmp|usr|var|sbin)(/|\\b))", Matcher.quoteReplacement(root + "/"));
        return "R='" + root + "'; PATH=\"$R/sbin:$PATH\"; export R PATH; " + rooted;
    }

    /** The discovery reply: version 1, command 0, length, then type / length / value fields. */
    byte[] discoveryReply() throws IOException {
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        byte[] mac = macBytes();
        field(fields, 0x01, mac);
        ByteBuffer macIp = ByteBuffer.allocate(10).put(mac).put(InetAddress.getByName(getAddress()).getAddress());
        field(fields, 0x02, macIp.array());
        field(fields, 0x03, firmware().getBytes(StandardCharsets.UTF_8));
        field(fields, 0x0B, config("resolv.host.1.name").getBytes(StandardCharsets.UTF_8));
        field(fields, 0x0C, lookup("etc/board.info", "board.shortname").getBytes(StandardCharsets.UTF_8));
        field(fields, 0x0D, config("wireless.1.ssid").getBytes(StandardCharsets.UTF_8));
        field(fields, 0x14, lookup("etc/board.info", "board.name").getBytes(StandardCharsets.UTF_8));
        return ByteBuffer.allocate(4 + fields.size()).put((byte) 1).put((byte) 0).putShort((short) fields.size())
                .put(fields.toByteArray()).array();
    }

    /** A heartbeat: header (magic, version 1, MAC, flags, IV, platform 1, data version 1, length), then JSON. */
    byte[] heartbeat() throws IOException {
        JsonObject data = new JsonObject();
        data.addProperty("firmwareVersion", firmware());
        data.addProperty("uptime", uptime());
        CRC32 crc = new CRC32();
        crc.update(Files.readAllBytes(path("tmp/running.cfg")));
        data.addProperty("cfgCrc", Long.toHexString(crc.getValue()));
        data.addProperty("essid", config("wireless.1.ssid"));
        data.addProperty("apMac", getMac());
        data.addProperty("memFree", Runtime.getRuntime().freeMemory() / 1024);
        data.addProperty("memTotal", Runtime.getRuntime().totalMemory() / 1024);
        data.addProperty("loadavg", ManagementFactory.getOperatingSystemMXBean().getSystemLoadAverage());
        data.addProperty("cpuUsage", Math.max(0, ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getCpuLoad()) * 100);
        byte[] json = data.toString().getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(42 + json.length).putInt(HEARTBEAT_MAGIC).putInt(1).put(macBytes()).putShort((short) 0)
                .put(new byte[16]).putShort((short) 1).putInt(1).putInt(json.length).put(json).array();
    }

    private void sendHeartbeat(String server) {
        try {
            byte[] body = heartbeat();
            HttpURLConnection connection = (HttpURLConnection) new URL(server).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.getOutputStream().write(body);
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            System.err.println("stand-in radio: heartbeat to " + server + " failed: " + e);
        }
    }

    private void answerUdp() {
        byte[] buffer = new byte[64];
        while (!udp.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                udp.receive(request);
                // a request, not a reply that reached the shared port
                if (request.getLength() == 4 && buffer[0] == 1) {
                    byte[] reply = discoveryReply();
                    udp.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed, or one bad exchange
            }
        }
    }

    private void answerTcp() {
        while (!tcp.isClosed()) {
            try (Socket client = tcp.accept()) {
                client.setSoTimeout(3000);
                if (client.getInputStream().readNBytes(4)[0] == 1) {
                    client.getOutputStream().write(discoveryReply());
                }
            } catch (IOException | ArrayIndexOutOfBoundsException e) {
                // closed, or one bad exchange
            }
        }
    }

    private byte[] macBytes() {
        byte[] mac = new byte[6];
        for (int i = 0; i < 6; i++) {
            mac[i] = (byte) Integer.parseInt(settings.getProperty("mac").substring(2 * i, 2 * i + 2), 16);
        }
        return mac;
    }

    private static void field(ByteArrayOutputStream out, int type, byte[] value) {
        out.write(type);
        out.write(value.length >> 8);
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    private Path path(String name) {
        return root.resolve(name);
    }

    private void write(String name, String text) throws IOException {
        Files.createDirectories(path(name).getParent());
        Files.writeString(path(name), text);
    }

    private static void daemon(String name, Runnable body) {
        Thread thread = new Thread(body, "stand-in radio " + name);
        thread.setDaemon(true);
        thread.start();
    }

    /** The radio's own program for the command, null for one that sh runs. */
    Program program(String command) {
        String[] args = command.trim().split("\\s+");
        switch (args[0]) {
            case "ping":
                return new Ping(args);
            case "iperf":
                return new Iperf(args);
            case "killall":
                return new Killall(args);
            default:
                return null;
        }
    }

    /**
     * A program of the radio's own, run on its own thread for one SSH command; its output goes to
     * the command's output. killall ends the running ones of a name.
     */
    abstract class Program implements Command, Runnable {
        final String[] args;
        OutputStream out;
        ExitCallback exit;
        volatile Thread thread;

        Program(String[] args) {
            this.args = args;
        }

        /** Runs the program; returns its exit status. */
        abstract int main() throws Exception;

        @Override
        public void run() {
            running.add(this);
            try {
                exit.onExit(main());
            } catch (Exception e) {
                exit.onExit(thread == null ? 137 : 2, String.valueOf(e));
            } finally {
                running.remove(this);
            }
        }

        void print(String format, Object... values) throws IOException {
            out.write(String.format(Locale.ROOT, format, values).getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        String option(String name, String otherwise) {
            for (int i = 0; i + 1 < args.length; i++) {
                if (args[i].equals(name)) {
                    return args[i + 1];
                }
            }
            return otherwise;
        }

        boolean killed() {
            return thread == null;
        }

        /** Ends the program: its thread is interrupted and, in kill, what it waits on closed. */
        void kill() {
            Thread running = thread;
            thread = null;
            if (running != null) {
                running.interrupt();
            }
        }

        @Override
        public void start(ChannelSession channel, Environment env) {
            thread = new Thread(this, "stand-in radio " + args[0]);
            thread.start();
        }

        @Override
        public void destroy(ChannelSession channel) {
            kill();
        }

        @Override
        public void setExitCallback(ExitCallback callback) {
            exit = callback;
        }

        @Override
        public void setInputStream(InputStream in) {
        }

        @Override
        public void setOutputStream(OutputStream out) {
            this.out = out;
        }

        @Override
        public void setErrorStream(OutputStream err) {
        }
    }

    /**
     * The radio's ping: "ping -c COUNT -W SECONDS ADDRESS", one line per reply in the form the
     * server reads ("time=0.4 ms"), or "no answer yet" for a lost one.
     */
    class Ping extends Program {
        Ping(String[] args) {
            super(args);
        }

        @Override
        int main() throws Exception {
            int count = Integer.parseInt(option("-c", "4"));
            int timeout = Integer.parseInt(option("-W", "1")) * 1000;
            int lost = 0;
            InetAddress target = InetAddress.getByName(args[args.length - 1]);
            for (int seq = 0; seq < count && !killed(); seq++) {
                long start = System.nanoTime();
                boolean reached = target.isReachable(timeout);
                double ms = (System.nanoTime() - start) / 1e6;
                lost += reached ? 0 : 1;
                if (reached) {
                    print("64 bytes from %s: seq=%d time=%.3f ms%n", target.getHostAddress(), seq, ms);
                } else {
                    print("no answer yet for seq=%d%n", seq);
                }
                if (seq + 1 < count) {
                    Thread.sleep(Math.max(0, 1000 - (long) ms));
                }
            }
            return killed() ? 137 : lost == count ? 1 : 0;
        }
    }

    /**
     * The radio's iperf (TCP, reports in Mbits with -fm): "iperf -s -p PORT" takes the data sent
     * to its address until killed; "iperf -c ADDRESS -p PORT -t SECONDS -P STREAMS" sends over
     * that many connections for that long, at most LINK_BYTES a second each, the radio's link.
     * Every second both report the seconds, MBytes and Mbits/sec of each stream and, with several,
     * their sum: "[SUM]  0.0- 1.0 sec  11.9 MBytes  100 Mbits/sec".
     */
    class Iperf extends Program {
        static final int LINK_BYTES = 12_500_000;
        final List<Closeable> open = new CopyOnWriteArrayList<>();

        Iperf(String[] args) {
            super(args);
        }

        @Override
        int main() throws Exception {
            int port = Integer.parseInt(option("-p", "5001"));
            List<AtomicLong> streams = new CopyOnWriteArrayList<>();
            int seconds;
            if (option("-c", null) == null) {
                ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(getAddress()));
                open.add(server);
                daemon("iperf server", () -> receive(server, streams));
                seconds = Integer.MAX_VALUE;
            } else {
                for (int i = 0; i < Integer.parseInt(option("-P", "1")); i++) {
                    Socket socket = new Socket();
                    open.add(socket);
                    try {
                        socket.connect(new InetSocketAddress(option("-c", null), port), 3000);
                    } catch (IOException e) {
                        print("connect failed: %s%n", e.getMessage());
                        return 1;
                    }
                    AtomicLong sent = new AtomicLong();
                    streams.add(sent);
                    daemon("iperf client", () -> send(socket, sent));
                }
                seconds = Integer.parseInt(option("-t", "10"));
            }
            long[] before = new long[0];
            long[] total = new long[0];
            for (int second = 0; second < seconds && !killed(); second++) {
                Thread.sleep(1000);
                long[] now = streams.stream().mapToLong(AtomicLong::get).toArray();
                report(second, second + 1, now, Arrays.copyOf(before, now.length));
                before = now;
                total = now;
            }
            open.forEach(StandInRadio::closeQuietly);
            if (killed()) {
                return 137;
            }
            report(0, seconds, total, new long[total.length]);
            return 0;
        }

        /** One line per stream and, with several, their sum, for the bytes from "before" to "now". */
        void report(int from, int to, long[] now, long[] before) throws IOException {
            long sum = 0;
            for (int i = 0; i < now.length; i++) {
                line(String.format("%3d", i + 3), from, to, now[i] - before[i]);
                sum += now[i] - before[i];
            }
            if (now.length > 1) {
                line("SUM", from, to, sum);
            }
        }

        void line(String stream, int from, int to, long bytes) throws IOException {
            print("[%s] %4.1f-%4.1f sec  %.1f MBytes  %.1f Mbits/sec%n", stream, (float) from, (float) to, bytes / 1048576.0,
                    bytes * 8 / 1e6 / (to - from));
        }

        void receive(ServerSocket server, List<AtomicLong> streams) {
            try {
                while (!killed()) {
                    Socket socket = server.accept();
                    open.add(socket);
                    AtomicLong received = new AtomicLong();
                    streams.add(received);
                    daemon("iperf receiver", () -> {
                        byte[] buffer = new byte[65536];
                        try (InputStream in = socket.getInputStream()) {
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                received.addAndGet(n);
                            }
                        } catch (IOException e) {
                            // the sender or a kill closed it
                        }
                    });
                }
            } catch (IOException e) {
                // killed
            }
        }

        void send(Socket socket, AtomicLong sent) {
            byte[] block = new byte[LINK_BYTES / 100];
            try (OutputStream to = socket.getOutputStream()) {
                while (!killed()) {
                    long start = System.nanoTime();
                    to.write(block);
                    sent.addAndGet(block.length);
                    Thread.sleep(Math.max(0, 10 - (System.nanoTime() - start) / 1_000_000));
                }
            } catch (IOException | InterruptedException e) {
                // the run ended, or the receiver went away
            }
        }

        @Override
        void kill() {
            super.kill();
            open.forEach(StandInRadio::closeQuietly);
        }
    }

    /** The radio's killall: "killall [-9] NAME" ends the radio's own running programs of that name. */
    class Killall extends Program {
        Killall(String[] args) {
            super(args);
        }

        @Override
        int main() {
            int killed = 0;
            for (Program program : running) {
                if (program != this && program.args[0].equals(args[args.length - 1])) {
                    program.kill();
                    killed++;
                }
            }
            return killed > 0 ? 0 : 1;
        }
    }

    static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
