/*
 * Collects a snapshot of the running server. getServerInfo gathers labelled text rows (versions,
 * server name, uptime, OS and JVM details, an id), a heap usage record and one record per
 * configured volume into one object. The binary codec methods write and read those three parts
 * under fixed field tags. getServerName later searches the labelled rows by the key used when the
 * list was built, so that key and the lookup must stay in step.
 */
package com.alvavia.ac.model;

import com.alvavia.ac.backend.AirServerLauncher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import unnamed.AirControlServer;
import unnamed.BinaryCodec;
import unnamed.BinarySerializable;
import unnamed.ByteUtil;
import unnamed.DiskSpaceCollector;
import unnamed.IpUtils;
import unnamed.SecondsUnit;

public class ServerGeneralInfo implements BinarySerializable {
    private List<StringPair> generalInfo;
    private SpaceInfo memoryInfo;
    private Collection<SpaceInfo> volumeInfo;

    public static ServerGeneralInfo getServerInfo(AirControlServer server) {
        // Stays "Unknown" when any call in the settings chain throws, so a database problem does
        // not stop the snapshot from being built.
        String dbVersion = "Unknown";
        try {
            dbVersion = server.getDatabase().getSettingsProvider().getSettings().getDbServerVersion();
        } catch (Exception ignored) {
        }
        
        // Whole seconds since the recorded start time; integer division truncates, e.g. 125999 ms
        // gives 125.
        long uptimeSeconds = (System.currentTimeMillis() - AirControlServer.startTimeMillis) / 1000;
        // Clamped at zero for the case where the wall clock reads earlier than the recorded start
        // time.
        if (uptimeSeconds < 0) {
            uptimeSeconds = 0;
        }
        
        // Name-based (type 3, MD5) UUID of the raw index bytes, so the same bytes always give the
        // same id string.
        UUID uuid = UUID.nameUUIDFromBytes(server.getDatabase().getIndexes().getRawData());
        
        Runtime runtime = Runtime.getRuntime();
        // JVM heap figures: total is the heap currently allocated, free is the unused part of that
        // allocation, and max is the limit the heap may grow to.
        long totalMemory = runtime.totalMemory();
        long freeMemory = runtime.freeMemory();
        long maxMemory = runtime.maxMemory();

        List<StringPair> generalInfo = new ArrayList<>();
        generalInfo.add(new StringPair("server_version", AirServerLauncher.version));
        generalInfo.add(new StringPair("server_name", server.getServerSettings().getServerName()));
        // Uptime keeps its numeric value with a seconds formatter, so
        // StringPair.getSecondWithUnits can render it with units, while the other rows fall back
        // to toString.
        generalInfo.add(new StringPair("uptime", uptimeSeconds, SecondsUnit.INSTANCE));
        generalInfo.add(new StringPair("db_version", dbVersion));
        generalInfo.add(new StringPair("db_schema_version", "13.0"));
        generalInfo.add(new StringPair("os_name", System.getProperty("os.name")));
        generalInfo.add(new StringPair("os_version", System.getProperty("os.version")));
        generalInfo.add(new StringPair("jre_version", System.getProperty("java.version")));
        // The property is read as-is and suffixed with " bit"; if the JVM does not set it, the
        // concatenation gives "null bit".
        generalInfo.add(new StringPair("jre_architecture", System.getProperty("sun.arch.data.model") + " bit"));
        generalInfo.add(new StringPair("uuid", uuid.toString()));

        SpaceInfo memoryInfo = new SpaceInfo();
        memoryInfo.setMaxSpace(maxMemory);
        memoryInfo.setTotalSpace(totalMemory);
        memoryInfo.setFreeSpace(freeMemory);
        // Used heap is derived from allocated heap, not from max; e.g. total 512 MB minus free 200
        // MB gives 312 MB.
        memoryInfo.setUsedSpace(totalMemory - freeMemory);
        memoryInfo.setName("memory");
        
        ServerGeneralInfo resultObj = new ServerGeneralInfo();
        resultObj.generalInfo = generalInfo;
        resultObj.memoryInfo = memoryInfo;
        // Volume records come only from the volumes listed in the server settings.
        resultObj.volumeInfo = DiskSpaceCollector.getSpaceInfos(server.getServerSettings().getVolumesToShow());
        return resultObj;
    }

    public List<StringPair> getGeneralInfo() {
        return this.generalInfo;
    }

    public void setGeneralInfo(List<StringPair> generalInfo) {
        this.generalInfo = generalInfo;
    }

    public Collection<? extends SpaceInfo> getVolumeInfo() {
        return this.volumeInfo;
    }

    public void setVolumeInfo(Collection<SpaceInfo> volumeInfos) {
        this.volumeInfo = volumeInfos;
    }

    public SpaceInfo getMemoryInfo() {
        return this.memoryInfo;
    }

    public void setMemoryInfo(SpaceInfo memoryInfo) {
        this.memoryInfo = memoryInfo;
    }

    @Override
    public void saveAsBinary(BinaryCodec out) {
        // Tags 5, 6 and 7 pair each write with the matching read in loadFromBinary, so the two
        // methods must change together.
        out.writeField(this.generalInfo, GENERAL_INFO);
        out.writeField(this.memoryInfo, MEMORY_INFO);
        out.writeField(this.volumeInfo, VOLUME_INFO);
    }

    @Override
    public void loadFromBinary(BinaryCodec in) {
        // The casts are unchecked; element types are assumed to match what saveAsBinary wrote.
        this.generalInfo = (List) in.readField(GENERAL_INFO);
        this.memoryInfo = (SpaceInfo) in.readField(MEMORY_INFO);
        this.volumeInfo = (Collection) in.readField(VOLUME_INFO);
    }

    /**
     * Returns the given list when it has entries. Otherwise it appends IPv4 loopback to the list
     * from getLocalIpAddresses, and also IPv6 loopback when that is reachable, and returns that
     * list.
     */
    private static List<String> getAllIps(List<String> ips) {
        if ((ips != null) && (!ips.isEmpty())) {
            return ips;
        }
        List<String> addresses = ByteUtil.getLocalIpAddresses();
        addresses.add("127.0.0.1");
        if (IpUtils.isLoopbackReachable()) {
            addresses.add("::1");
        }
        return addresses;
    }

    public String getServerName() {
        // Linear scan for the first row keyed "server_name". The result is an empty string when
        // the list is null, empty or has no such row. The value is cast to String, so that row
        // must hold a String.
        if ((this.generalInfo != null) && (this.generalInfo.size() > 0)) {
            for (StringPair pair : this.generalInfo) {
                if (pair.getFirst().equals("server_name")) {
                    return (String) pair.getSecond();
                }
            }
        }
        return "";
    }

    /**
     * Codec field tags for this class.
     */
    private static final int GENERAL_INFO = 5;
    private static final int MEMORY_INFO = 6;
    private static final int VOLUME_INFO = 7;
}
