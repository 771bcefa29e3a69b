/*
 * String keys naming server status fields: server and database versions, OS and JRE details,
 * classpath, uuid, uptime, memory and disk figures.
 */
package unnamed;

public class ServerInfoKeys {
    public static final String serverVersion = "server_version";
    public static final String serverName = "server_name";
    public static final String uptime = "uptime";
    public static final String dbVersion = "db_version";
    public static final String dbSchemaVersion = "db_schema_version";
    public static final String osName = "os_name";
    public static final String osVersion = "os_version";
    public static final String jreVersion = "jre_version";
    public static final String jreArchitecture = "jre_architecture";
    public static final String classpath = "classpath";
    public static final String uuid = "uuid";
    /**
     * The memory keys put the unit, megabytes, in the key name; the disk keys below name no unit.
     */
    public static final String totalMemoryMb = "total_memory_mb";
    public static final String usedMemoryMb = "used_memory_mb";
    public static final String maxMemoryMb = "max_memory_mb";
    public static final String freeMemoryMb = "free_memory_mb";
    public static final String totalDiskSize = "total_disk_size";
    public static final String usedDiskSize = "used_disk_size";
    public static final String freeDiskSize = "free_disk_size";

    public ServerInfoKeys() {
    }
}
