/*
 * Manual test routines against the backend model, started from main. The constructor always boots
 * a local server through the launcher and keeps it in the server field. If arguments are given,
 * main runs runTests, which ends the JVM itself, so the angle test runs only when there are no
 * arguments. The remaining methods are separate experiments that main does not call: SSH sessions
 * to devices, discovery and email tasks, key generation, config diffs, ping and buffer timing.
 * They share the server field and the log helper.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.KeyPair;
import com.jcraft.jsch.Session;
import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.DiscoverTask;
import com.alvavia.ac.model.tasks.EmailTask;
import com.alvavia.ac.statstracker.ConfigurationBackup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DebugTestRunner {
    /**
     * Assigned by createLocalModel; every method that reads it depends on the constructor having
     * run.
     */
    private AbstractServerState server;

    private List<Device> devices;
    public static final int SEED_A = 1414414933;
    /**
     * The value runBufferTest writes a million times; the timing depends only on the number of
     * writes, not on this value.
     */
    private static final int SEED_B = -1412571974;

    public DebugTestRunner()
    {
        createLocalModel();
    }

    /**
     * Writes a one-entry map to data.xml in the working directory: one placeholder device with one
     * visible MAC. It then exits the process, so nothing after a call to it runs.
     */
    public static void saveDevicesAndExit()
    {
        DeviceXmlWriter dw = new DeviceXmlWriter();
        final List<VisibleMac> visibleMacs = new ArrayList<>();

        final VisibleMac visibleMac = new VisibleMac();
        visibleMac.mac = "mac123";

        final Device device = new Device();
        device.setIp("ip123");

        Map<Device, List<VisibleMac>> deviceListMap = new HashMap<>();

        visibleMacs.add(visibleMac);
        deviceListMap.put(device, visibleMacs);

        dw.writeFile(deviceListMap, new File("data.xml"));
        log("saved");
        System.exit(0);
    }

    public void createLocalModel()
    {
        long time = System.currentTimeMillis();
        // The launcher sets up the devices, creates the server below and resumes it, and keeps it
        // as the server that the model's classes read.
        new AirServerLauncher() {
            @Override
            protected AirControlServer createServer()
            {
                AirControlServer server = new AirControlServer();
                server.setStopping(false);
                server.setStopping(true);

                server.setRunning(true);
                return server;
            }

            @Override
            protected String getAppName()
            {
                return "debug test runner";
            }
        }.run(new String[0]);
        this.server = AirServerLauncher.getServer();

        // Elapsed milliseconds for the whole launcher run, including device setup.
        log("local model created in " + (System.currentTimeMillis() - time));
    }

    public void fetchAllDevices()
    {
    }

    public void dumpAcNodes()
    {
        log("------- DUMPING ALL AC-NODES --------");
        log(this.server.getRoot().dump());
    }

    /**
     * Sorts the list from getDeviceList in place by IP, using a comparator taken from its first
     * element. The empty check returns before get(0) would throw. Interfaces are relinked before
     * each device's network info is logged.
     */
    public void dumpDevices()
    {
        List<Device> list = server.getDeviceList();
        if(list.size() == 0) {
            return;
        }
        Device firstDevice = list.get(0);
        Collections.sort(list, firstDevice.createComparator("ip"));

        server.relinkInterfaces();

        log("\n\n===== DUMPING ALL " + list.size() + " DEVICES =====");
        for(Device device : list) {
            log(device.dumpNetworkInfo());
        }

        log("=== " + list.size() + " devices dumped ===");
    }

    /**
     * Removes ac_nodes.db from the working directory; it is static and leaves the already loaded
     * server model untouched.
     */
    public static void deleteDatabase()
    {
        log("\n\n!!!!!!! DELETING AC-NODES DATABASE.... !!!!!!!!\n\n");
        final File file = new File("ac_nodes.db");
        file.delete();
        log("\n\ndb delated OK\n\n");
    }

    /**
     * The task is given its parent group and a task session before startTasks is called with an
     * empty IP list. Then execute runs it, and the node tree is dumped.
     */
    public void runDiscoverTask()
    {
        DiscoverTask discoverTask = new DiscoverTask();
        discoverTask.setParent(server.getTasksGroup());
        server.createTaskSession(discoverTask, true);

        final List<String> ips = new ArrayList<>();
        discoverTask.startTasks(ips, this.server, false);
        discoverTask.execute();
        dumpAcNodes();

        log("TASK result: " + discoverTask.getTaskMessage().getText());
    }

    public void runDiscoverTaskOnHost()
    {
        // The result is used without a null check, so a device with this key must already be in
        // the model or device.id throws.
        Device device = this.server.findDeviceByKey("192.168.10.4");

        DiscoverTask discoverTask = new DiscoverTask();
        List<String> ips = new ArrayList<>();
        discoverTask.startTasks(ips, this.server, false);
        discoverTask.setFromTopologyNodeId(device.id);
        discoverTask.setParent(this.server.getTasksGroup());
        this.server.createTaskSession(discoverTask, false);

        discoverTask.execute();
        dumpAcNodes();
        log("TASK result: " + discoverTask.getResultAsText());
    }

    public void runFirmwareTest()
    {
        GroupsTracker tracker = new GroupsTracker(this.server);
        // The tracker is initialized before it is started.
        tracker.initialize();
        tracker.start();
    }

    public void runSshUnameTest()
    {
        Device device = new Device();
        device.setIp("192.168.10.1");

        try (DeviceSessionTask conn = new DeviceSessionTask(device, null)) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            StringBuilder sb = new StringBuilder();
            // Returns the command's result code and appends its output to sb, with a timeout
            // argument of 10 * 1000.
            final int result = conn.execute("uname -a", sb, 10 * 1000);
            conn.close();
            log("result " + result + " output: " + sb.toString());
        }
    }

    /**
     * Builds 16 bytes from the decimal text of the current time in milliseconds. At most 16 bytes
     * are copied, so a longer string is cut and a shorter one leaves the remaining bytes zero: a
     * 13-digit time fills 13 bytes and leaves 3. Only the hex form is logged.
     */
    private void generateKey()
    {
        byte[] bytes = new byte[16]; // 128 bits is 16x8 bites
        String text = "" + System.currentTimeMillis();
        System.arraycopy(text.getBytes(), 0, bytes, 0, text.getBytes().length < bytes.length ? text.getBytes().length : bytes.length);
        String result = NetUtils.toHexString(bytes);
        log("key: " + result);
    }

    /**
     * Returns the devices that see either of the two given devices
     * on more than one interface.
     */
    private Set<Device> findIntermediateDevices(Device fromDevice, Device toDevice)
    {
        log("\n---");
        Set<Device> result = new HashSet<>();
        fromDevice.getOwnMacs();
        toDevice.getOwnMacs();

        for(Device device : devices) {
            if(device == fromDevice && device == toDevice) {
                continue;
            }
            Set<String> ifaceNames = new HashSet<>();
            for(VisibleMac vm : device.getVisibleMacs()) {
                // Only visible MACs that belong to one of the two endpoints count. Their interface
                // names go into a set, so several MACs seen on one interface count once.
                if(vm.device == fromDevice || vm.device == toDevice) {
                    ifaceNames.add(vm.interfaceName);
                }
            }
            // A device is kept only when it sees the endpoints on two or more distinct interfaces.
            if(ifaceNames.size() > 1) {
                result.add(device);
            }
        }

        log("From " + fromDevice.getIp() + " to " + toDevice.getIp() + "\n");
        if(result.size() == 0) {
            log("devices are connected directly!!!");

        } else {
            for(Device dev : result) {
                log("Found Intermediate device: " + dev.getIp() + " [" + dev.getHostname() + "]");
            }
        }
        return result;
    }

    /**
     * Any Throwable from the sleep, InterruptedException included, is swallowed, and the method
     * simply returns early.
     */
    private void sleepQuietly(long mills)
    {
        try {
            Thread.sleep(mills);
        } catch(Throwable ex) {
        }
    }

    /**
     * Runs the named tests in order and stops at the first unknown name; the only recognized name
     * is exactly fechAllDevices.
     */
    public void runTests(String[] names)
    {
        long time = System.currentTimeMillis();
        int testsRan = 0;

        for(int i = 0;i != names.length;i++) {
            String testName = names[i];
            if(testName.equals("fechAllDevices")) {
                fetchAllDevices();
                testsRan++;

            } else {
                log("unknown test name '" + testName + "', exiting...");
                break;
            }
        }

        // The count covers only the recognized names run before the loop ended.
        log("\n*** " + testsRan + " test(s) done in " + (System.currentTimeMillis() - time) + " mills ***");
        System.exit(0);// always exit
    }

    /**
     * Builds a layout from four beams at 170, 172, 190 and 200 degrees, converted to float
     * radians. It logs the computed arc start, arc end and average gap in degrees, then adds 300
     * beams one at a time and logs each.
     */
    public void runAngleTest()
    {
        List<BeamStruct> beams = new ArrayList<>();
        beams.add(new BeamStruct((float) Math.toRadians(170.0f)));
        beams.add(new BeamStruct((float) Math.toRadians(172.0f)));
        beams.add(new BeamStruct((float) Math.toRadians(190.0f)));
        beams.add(new BeamStruct((float) Math.toRadians(200.0f)));

        BeamLayout ld = new BeamLayout(beams);
        log("ang1 " + GeometryUtil.toDegrees(ld.arcStart));
        log("ang2 " + GeometryUtil.toDegrees(ld.arcEnd));
        log("avgGap " + GeometryUtil.toDegrees(ld.averageGap));

        for(int i = 0;i != 300;i++) {
            BeamStruct ab = ld.addBeam(true);
            log("new beam " + ab);
        }
    }

    public void runBigFileTest()
    {
        Device device = new Device();
        device.setIp("192.168.10.88");

        try (DeviceSessionTask conn = new DeviceSessionTask(device, null)) {
            // Reads 6meg.bin from the working directory while the device session is open; the
            // session is closed when the block exits.
            ByteUtil.readFile(new File("6meg.bin"));
        }
    }

    public void runPingTest()
    {
        PingRunner ping = new PingRunner();
        ping.start(2, 10, "127.0.0.1");

        String line = null;
        int counter = 0;
        // Reads until readLine returns null. Because counter is checked before it is incremented,
        // stop is requested while handling the 1001st line, and the loop still drains lines until
        // null.
        while((line = ping.readLine()) != null) {
            Integer pingTime = ping.parseLatency(line);
            log("GOT LINE: " + line + " TIME: " + pingTime);

            if(counter == 1000) {
                ping.stop();
            }
            counter++;
        }
        log("ping finished");
    }

    public void runBufferTest()
    {
        // One million writes of the same int into a fresh stream, timed in milliseconds.
        int limit = 1000 * 1000;

        ByteStream buffer = new ByteStream();
        long time = System.currentTimeMillis();
        for(int i = 0;i != limit;i++) {
            buffer.writeInt(SEED_B);
        }

        log("\nOWN buffer finished in " + (System.currentTimeMillis() - time));
    }

    public void diffConfigs()
    {
        // Both files are read from the working directory as raw bytes and passed unchanged to the
        // diff.
        byte[] file1 = BinaryCodec.readBytes(new File("cfg1.txt"));
        byte[] file2 = BinaryCodec.readBytes(new File("cfg2.txt"));

        String result = ConfigurationBackup.diffConfigs(file1, file2);
        log("and the difference is: " + result);
    }

    public void newDeviceTest()
    {
        Device device = new Device();
    }

    public void runPortForwardTest()
    {
        Device dev = new Device();
        dev.setIp("192.168.10.1");
        dev.setSshPort(22);
        try (DeviceSessionTask conn = new DeviceSessionTask(dev, null)) {
            String output = conn.executeCommand("ls -la", 10 * 1000);
            log("output is " + output);

            log("sleeping");
            // Keeps the session open for 200 seconds, since Thread.sleep takes milliseconds. An
            // interrupt ends the sleep early, is ignored, and the finish message is still logged.
            Thread.sleep(200 * 1000);
            log("waking up");
        } catch(InterruptedException e) {
            // ignore
        }
        log("portforward test finished");
    }

    /**
     * Each map needs hwaddr, ipv4, hostname, product, wmode and essid; a missing key yields null
     * and toString throws. wmode must also parse with Integer.valueOf. Each Device built here is
     * only logged and never added to the server.
     */
    @SuppressWarnings("unchecked")
    public void printDevices(List<Map<String, Object>> devList)
    {
        for(Map<String, Object> vMap : devList) {
            Device device = new Device();
            device.setMac(NetUtils.normalizeMac(vMap.get("hwaddr").toString()));
            device.setIp(vMap.get("ipv4").toString());
            device.setHostname(vMap.get("hostname").toString());
            device.setProduct(vMap.get("product").toString());
            device.setWmode(Integer.valueOf(vMap.get("wmode").toString()));
            device.setEssid(vMap.get("essid").toString());

            log("======= got device " + device);
        }

    }

    public void runDiscoverJsonTest()
    {
        Device dev = new Device();
        dev.setIp("192.168.10.1");
        dev.setSshPort(22);

        try (DeviceSessionTask conn = new DeviceSessionTask(dev, null)) {
            String output = conn.executeCommand("discover -j", 30 * 1000);
            log("got out " + output);
            Gson gson = new GsonBuilder().create();
            // MapTypeToken supplies the generic target type that Gson needs to build the nested
            // map and list structure.
            Type type = (new MapTypeToken(this)).getType();
            Map<String, List<Map<String, Object>>> objMap = gson.fromJson(output, type);
            // Output without a devices key gives null here, and printDevices then throws on the
            // loop.
            List<Map<String, Object>> devList = objMap.get("devices");
            printDevices(devList);
        }
    }

    /**
     * Adding 256 makes every byte a three-digit hex string, so dropping the first character leaves
     * exactly two digits with any leading zero kept. Masking with 255 first maps negative bytes to
     * 128..255: 10 gives 10a and then 0a, and -1 gives 1ff and then ff.
     */
    private String toHex(byte[] bytes)
    {
        StringBuffer hexString = new StringBuffer();
        for(int i = 0;i < bytes.length;i++) {
            String hex = Integer.toHexString(256 + (bytes[i] & 255));
            hexString.append(hex.substring(1));
        }
        return hexString.toString();
    }

    public void generateRsaKeys() throws NoSuchAlgorithmException
    {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        // A key size of 1024 + 128 = 1152 bits.
        kpg.initialize(1024 + 128);
        // public and private parts are taken from one generated pair
        java.security.KeyPair pair = kpg.genKeyPair();
        // Both encodings come from getEncoded: X.509 for the public key, PKCS#8 for the private
        // key.
        byte[] pubBytes = pair.getPublic().getEncoded();
        byte[] priBytes = pair.getPrivate().getEncoded();
        log("\n");
        log("pub  " + toHex(pubBytes));
        log("\n");
        log("priv " + toHex(priBytes));
    }

    /**
     * Generates a 1024-bit DSA pair with JSch, writes both keys into memory, logs them, and saves
     * them as my.pub and my.priv in the working directory. Returns {public, private}, or null
     * after printing the trace if anything throws.
     */
    public byte[][] generateSshKeyPair()
    {
        try {
            final JSch jsch = new JSch();
            final KeyPair kpair = KeyPair.genKeyPair(jsch, KeyPair.DSA, 1024);
            ByteArrayOutputStream publicKeyOut = new ByteArrayOutputStream();
            ByteArrayOutputStream privateKeyOut = new ByteArrayOutputStream();
            kpair.writePublicKey(publicKeyOut, "AirControl server key");
            kpair.writePrivateKey(privateKeyOut);
            final byte[] pubBytes = publicKeyOut.toByteArray();
            final byte[] priBytes = privateKeyOut.toByteArray();
            log("pub " + new String(pubBytes));
            log("priv " + new String(priBytes));

            BinaryCodec.writeBytes(pubBytes, new File("my.pub"));
            BinaryCodec.writeBytes(priBytes, new File("my.priv"));

            return new byte[][] {
                    pubBytes, priBytes};

        } catch(Throwable e) {
            e.printStackTrace();
            log("got ex " + e);
        }
        return (byte[][])null;
    }

    public byte[][] loadSshKeys()
    {
        // These absolute paths are read, not the working-directory files that generateSshKeyPair
        // writes; index 0 is public and index 1 private, the same order as that method.
        byte[] pubBytes = BinaryCodec.readBytes(new File("/bak/my.pub"));
        byte[] priBytes = BinaryCodec.readBytes(new File("/bak/my.priv"));
        return new byte[][] {
                pubBytes, priBytes};
    }

    public void sshConnectWithKey() throws JSchException
    {
        final byte[][] keys = loadSshKeys();
        byte[] priKey = keys[1];
        byte[] pubKey = keys[0];

        JSch jsch = new JSch();
        jsch.addIdentity("testkey", priKey, pubKey, null /*passphrase, can be null*/);

        Session session = jsch.getSession("tester", "192.168.10.88", 22);
        // With host key checking off, connect does not fail on a host whose key is unknown; the
        // connected session is never closed here.
        session.setConfig("StrictHostKeyChecking", "no");

        log("got session " + session);
        session.connect();
        log("session is connected " + session.isConnected());
    }

    public void sendEmailTask()
    {
        final EmailTask mailTask = new EmailTask();
        mailTask.setFrom("notifier@sender.example");
        mailTask.setSubject("Hello subject (1)");
        mailTask.setContent("here comes the email body (1)");
        mailTask.setEmail("recipient@mail.example");
        // Uses the same true flag as runDiscoverTask.
        server.createTaskSession(mailTask, true);
        log("started email task");

        // Blocks about 1000 seconds (1000 * 1000 ms) so the process stays alive while the task
        // runs.
        sleepQuietly(1000 * 1000);
    }

    public void runSshLoginTest()
    {
        final Device device = new Device();

        device.setSshPort(22);
        device.setIp("192.168.1.248");

        // Unlike the other session tests, this passes the loaded server, and it sets credentials
        // before connect.
        try (DeviceSessionTask sess = new DeviceSessionTask(device, this.server)) {
            sess.setUserName("deviceadmin");
            sess.setPassword("<password>");
            log("connecting...");
            sess.connect();
            log("connected!");

            String command = "ls -la";
            log("executing " + command);
            String output = sess.executeCommand(command, 5 * 1000);
            log("got output " + output);
        }
    }

    public static void main(String[] args)
    {
        long time = System.currentTimeMillis();

        try {
            DebugTestRunner runner = new DebugTestRunner();
            if(args.length != 0) {
                runner.runTests(args);
            }
            runner.runAngleTest();

        } catch(Throwable ex) {
            ex.printStackTrace();
            log("got ex " + ex);
        }
        log("\nDone in " + (System.currentTimeMillis() - time) + " mills");
        System.exit(0);
    }

    /**
     * Static so the static methods can log; messages go to the UI logger at debug level.
     */
    public static void log(String message)
    {
        Loggers.uiLog.debug(message);
    }
}
