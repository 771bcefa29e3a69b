/*
 * Shared constants for the client: timeouts and intervals in milliseconds, port numbers, retry and
 * batch limits, interface names with their display labels, on/off and choice values with labels,
 * stats period names, a shell command that prints a device's configuration, and a country code
 * table. Two lazily built caches derive from arrays here: the stats period option list and an
 * interface-name-to-label map. Each is created on its first use and then reused. Several arrays
 * are parallel, with a label at the same index as its value, so they must be edited together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConstants {
    // TIMEOUT
    public static final int CONNECT_TIMEOUT_MS = 30_000;
    public static final int SHORT_TIMEOUT_MS = 10_000;
    public static final int RETRY_DELAY_MS = 10_000;
    public static final int READ_TIMEOUT_MS = 20_000;
    public static final int WRITE_TIMEOUT_MS = 20_000;
    /**
     * 120_000 ms is two minutes, four times CONNECT_TIMEOUT_MS.
     */
    public static final int LONG_TIMEOUT_MS = 120_000;
    public static final int POLL_INTERVAL_MS = 60_000;
    public static final long UPDATE_INTERVAL_MS = 10_000L;
    public static final int HEARTBEAT_TIMEOUT_MS = 30_000;
    public static final int SHORT_DELAY_MS = 3_000;

    // AUTHENTICATION
    public static final String DEFAULT_USERNAME = "admin";
    public static final String DEFAULT_PASSWORD = "admin";

    // EMAIL
    public static final String NOREPLY_SENDER_ADDRESS = "noreply@mailer.example";

    // BOOLEAN / STATE VALUES
    public static final int ENABLED_VALUE = 1;
    public static final int DISABLED_VALUE = 0;
    public static final int SELECTED_VALUE = 1;
    /**
     * Boxed Integers whose positions match their values: index 0 holds 0, which equals
     * DISABLED_VALUE, and index 1 holds 1, which equals ENABLED_VALUE.
     */
    public static final Object[] DEFAULT_CHOICE_VALUES = new Object[]{0, 1};

    // DEVICE TYPE
    public static final String[] DEVICE_TYPE_LABELS = new String[]{"Managed Device", "Other"};

    // BACKUP CONFIG
    public static final String BACKUP_COMMAND = "if [ -f /usr/bin/backupcfg ]; then /usr/bin/backupcfg encode; else if [ -f /tmp/running.cfg ]; then cat /tmp/running.cfg; else cat /tmp/system.cfg; fi; fi";

    // LOCATION BOUNDS
    public static final float MIN_LATITUDE = -85.05113f;
    /**
     * The latitude range is symmetric and narrower than ±90, while longitude spans the full ±180.
     */
    public static final float MAX_LATITUDE = 85.05113f;
    public static final float MIN_LONGITUDE = -180f;
    public static final float MAX_LONGITUDE = 180f;
    public static final int DEFAULT_SCALE = 1;

    // NETWORK
    public static final String SSH_USER = "mcuser";
    public static final int CONTROL_PORT = 10001;
    public static final int DEVICE_PORT_PRIMARY = 9091;
    public static final int DEVICE_PORT_SECONDARY = 9081;
    public static final int DEVICE_PORT_TERTIARY = 9082;
    public static final int MAX_RETRIES = 3;
    public static final int MIN_RETRIES = 1;
    public static final int PAGE_SIZE_SMALL = 20;
    /**
     * RETRY_LIMIT and MAX_RETRIES are separate constants that share the value 3, so changing one
     * leaves the other as it is.
     */
    public static final int RETRY_LIMIT = 3;
    public static final int SSH_PORT = 22;
    public static final int HTTP_PORT = 80;
    public static final int HTTPS_PORT = 443;
    public static final int SESSION_TIMEOUT_MS = 30_000;
    /**
     * 1_800_000 ms is 30 minutes, sixty times SESSION_TIMEOUT_MS.
     */
    public static final int SESSION_RENEW_MS = 1_800_000;
    public static final long POLL_DELAY_MS = 100L;
    /**
     * This value is in seconds, unlike the millisecond values around it; 300 s is five minutes.
     */
    public static final int FIVE_MINUTES_SECONDS = 300;
    public static final int BATCH_SIZE = 50;
    public static final int VALUE_TWO = 2;
    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int VALUE_TWENTY = 20;
    /**
     * Kept as a string, like every code in COUNTRY_CODES, where "840" is the code paired with
     * "United States".
     */
    public static final String US_COUNTRY_CODE = "840";
    /**
     * BACKUP_COMMAND writes this same path out in its own text instead of using this constant, so
     * changing one does not change the other.
     */
    public static final String SYSTEM_CONFIG_PATH = "/tmp/system.cfg";
    public static final int MAX_SAMPLES = 5;
    public static final long TEN_MINUTES_MS = 600_000L;

    // ARCHIVE
    public static long ARCHIVE_RETENTION_MS = 1_296_000L;
    public static final String ARCHIVE_FILE_PREFIX = "ac_archive_";
    /**
     * The pattern gives eight digits, year first, with no separators, so strings formatted with it
     * sort in date order as plain text.
     */
    public static final String ARCHIVE_DATE_FORMAT = "yyyyMMdd";
    public static final int ARCHIVE_RETRIES = 3;
    public static final int ARCHIVE_BATCH_SIZE = 20;
    public static final int ARCHIVE_SMALL_LIMIT = 100;
    public static final int ARCHIVE_LARGE_LIMIT = 1000;

    // INTERFACES
    public static final String[] WIRELESS_AND_WIRED_INTERFACES = new String[]{"ath0", "eth0"};
    /**
     * This array is parallel to WIRELESS_AND_WIRED_INTERFACES, and buildInterfaceLabelMap reads
     * both at the same index. It must be at least as long, or building the map throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] INTERFACE_LABELS = new String[]{"WLAN", "LAN"};
    public static final String[] WIRELESS_INTERFACES = new String[]{"ath0"};
    public static final String[] WIRELESS_LABELS = new String[]{"WLAN"};
    public static final String[] WIRED_INTERFACES = new String[]{"eth0"};
    public static final String[] WIRED_LABELS = new String[]{"LAN"};
    /**
     * Java forbids a forward reference in a static initializer, so this line must stay below
     * WIRELESS_INTERFACES; it holds "ath0".
     */
    public static final String DEFAULT_WIRELESS_INTERFACE = WIRELESS_INTERFACES[0];
    public static final String DEFAULT_WIRED_INTERFACE = WIRED_INTERFACES[0];
    /**
     * "eth0" starts with WIRED_PREFIX and "ath0" starts with WIRELESS_PREFIX.
     */
    public static final String WIRED_PREFIX = "eth";
    public static final String WIRELESS_PREFIX = "ath";

    // HARDWARE / SIGNAL
    public static final int BASE_INDEX = 1;
    public static final int MAX_SLOT_COUNT = 9;
    public static final int MAX_CHAIN_COUNT = 3;
    public static final int SINGLE_STREAM = 1;
    /**
     * 0x3F has the six lowest bits set, which is decimal 63.
     */
    public static final int ALL_FLAGS_MASK = 0x3F;

    // MASKS & ENCODING
    public static final int SMALL_BLOCK_SIZE = 16;
    /**
     * 0xFF is 255, the largest unsigned byte value, and BYTE_HALF_RANGE, 128, is half of the 256
     * byte values.
     */
    public static final int BYTE_HALF_RANGE = 128;
    public static final int BYTE_MAX_VALUE = 0xFF;
    public static final int HEX_RADIX = 16;
    public static final int BITS_PER_WORD = 32;

    // PROTOCOL IDS
    public static final int PROTOCOL_ID_17 = 17;
    public static final int PROTOCOL_ID_51 = 51;
    public static final int PROTOCOL_ID_52 = 52;
    public static final int PROTOCOL_ID_53 = 53;
    public static final int PROTOCOL_ID_55 = 55;
    public static final int PROTOCOL_ID_56 = 56;
    public static final int PROTOCOL_ID_57 = 57;

    // MODES & PORTS
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    /**
     * SNMP_PORT sits among the mode values, but it is a port number, not a mode.
     */
    public static final int SNMP_PORT = 161;
    public static final int MODE_TWO = 2;
    public static final int MAX_PHY_COUNT = 8;

    // LEVELS / STRINGS
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    /**
     * Both bracketed labels start with OPEN_BRACKET_PREFIX, as do the "[Not applicable]" names in
     * COUNTRY_CODES.
     */
    public static final String NONE_LABEL = "[None]";
    public static final String DEVICE_COUNT_LABEL = "[Device Count]";
    public static final String OPEN_BRACKET_PREFIX = "[";
    /**
     * ONE_MINUTE_MS is in milliseconds while CACHE_SECONDS, five minutes, is in seconds, so
     * convert one before comparing them.
     */
    public static final long ONE_MINUTE_MS = 60_000L;
    public static final long CACHE_SECONDS = 300L;

    // ON/OFF
    public static final String[] ON_OFF_LABELS = {"Off", "On"};
    /**
     * OFF_VALUE and ON_VALUE equal the indexes of their labels in ON_OFF_LABELS: index 0 is "Off"
     * and index 1 is "On". ON_OFF_VALUES holds the same two numbers in the same order.
     */
    public static final int OFF_VALUE = 0;
    public static final int ON_VALUE = 1;
    public static final Integer[] ON_OFF_VALUES = {0, 1};

    // STATS PERIODS
    public static final String PERIOD_CURRENT = "current";
    public static final String PERIOD_FIVE_MIN = "5min";
    public static final String PERIOD_THIRTY_MIN = "30min";
    public static final String PERIOD_ONE_HOUR = "1hour";

    /**
     * PERIOD_ONE_HOUR is defined above but not listed here, so it never appears in
     * getStatsPeriodOptions.
     */
    public static final String[] STATS_PERIODS = new String[]{PERIOD_CURRENT, PERIOD_FIVE_MIN, PERIOD_THIRTY_MIN};

    /**
     * This stays null until the first call to getStatsPeriodOptions.
     */
    private static List<NameValuePair> statsPeriodOptions;

    /**
     * The list is built once and the same mutable instance is returned every time, so a caller
     * that changes it changes what later callers see. Each of the three pairs is built from the
     * period string twice, for example "30min" and "30min".
     */
    public static List<NameValuePair> getStatsPeriodOptions() {
        if (statsPeriodOptions == null) {
            statsPeriodOptions = new ArrayList<>();

            for (String period : STATS_PERIODS) {
                statsPeriodOptions.add(new NameValuePair(period, period));
            }
        }

        return statsPeriodOptions;
    }

    /**
     * This stays null until the first label lookup. Its keys are interface names and its values
     * are their labels.
     */
    private static Map<String, String> interfaceLabelCache;

    /**
     * On the first call it fills "ath0" to "WLAN" and "eth0" to "LAN" by index; later calls return
     * that existing map.
     */
    private static Map<String, String> buildInterfaceLabelMap() {
        if (interfaceLabelCache == null) {
            interfaceLabelCache = new HashMap<>();

            for (int i = 0; i < WIRELESS_AND_WIRED_INTERFACES.length; i++) {
                interfaceLabelCache.put(WIRELESS_AND_WIRED_INTERFACES[i], INTERFACE_LABELS[i]);
            }
        }

        return interfaceLabelCache;
    }

    /**
     * Returns null for any name outside WIRELESS_AND_WIRED_INTERFACES, such as "eth1", and for a
     * null name.
     */
    public static String getInterfaceLabel(String name) {
        return buildInterfaceLabelMap().get(name);
    }


    /**
     * A flat list of pairs: each even index holds a numeric code as a string, and the next odd
     * index holds its display name, for example "840" then "United States". The length must stay
     * even. The pairs are not sorted by code. The five "[Not applicable]" names differ only in
     * their trailing dots, so no two of them are equal.
     */
    public static final String[] COUNTRY_CODES = new String[]{"8", "Albania", "12", "Algeria", "32", "Argentina", "51", "Armenia", "533", "Aruba", "36", "Australia", "40", "Austria", "31", "Azerbaijan", "48", "Bahrain", "50", "Bangladesh", "52", "Barbados", "112", "Belarus", "56", "Belgium", "84", "Belize", "68", "Bolivia", "70", "Bosnia and Herzegovina", "76", "Brazil", "96", "Brunei", "100", "Bulgaria", "116", "Cambodia", "124", "Canada", "152", "Chile", "156", "China", "170", "Colombia", "511", "Compliance Test", "188", "Costa rica", "191", "Croatia", "196", "Cyprus", "203", "Czech republic", "208", "Denmark", "214", "Dominican Republic", "218", "Ecuador", "818", "Egypt", "222", "El Salvador", "233", "Estonia", "246", "Finland", "250", "France", "268", "Georgia", "276", "Germany", "300", "Greece", "304", "Greenland", "308", "Grenada", "316", "Guam", "320", "Guatemala", "332", "Haiti", "340", "Honduras", "344", "Hong Kong", "348", "Hungary", "352", "Iceland", "356", "India", "360", "Indonesia", "364", "Iran", "372", "Ireland", "376", "Israel", "380", "Italy", "388", "Jamaica", "392", "Japan", "400", "Jordan", "398", "Kazakhstan", "404", "Kenya", "408", "North Korea", "410", "Korea Republic", "414", "Kuwait", "428", "Latvia", "422", "Lebanon", "438", "Liechtenstein", "440", "Lithuania", "442", "Luxembourg", "446", "Macau", "807", "Macedonia", "458", "Malaysia", "470", "Malta", "484", "Mexico", "492", "Monaco", "504", "Morocco", "524", "Nepal", "528", "Netherlands", "530", "Netherlands Antilles", "554", "New Zealand", "578", "Norway", "512", "Oman", "586", "Pakistan", "591", "Panama", "598", "Papua New Guinea", "604", "Peru", "608", "Philippines", "616", "Poland", "620", "Portugal", "630", "Puerto Rico", "634", "Qatar", "642", "Romania", "643", "Russia", "682", "Saudi Arabia", "891", "Serbia And Montenegro", "702", "Singapore", "703", "Slovakia", "705", "Slovenia", "710", "South Africa", "724", "Spain", "144", "Sri Lanka", "752", "Sweden", "756", "Switzerland", "760", "Syrian Arab Republic", "158", "Taiwan", "764", "Thailand", "780", "Trinidad And Tobago", "788", "Tunisia", "792", "Turkey", "804", "Ukraine", "784", "United Arab Emirates", "826", "United Kingdom", "840", "United States", "858", "Uruguay", "860", "Uzbekistan", "862", "Venezuela", "704", "Vietnam", "887", "Yemen", "716", "Zimbabwe", "1001", "[Not applicable]", "1038", "[Not applicable.]", "1039", "[Not applicable..]", "900", "[Not applicable...]", "1037", "[Not applicable....]"};


}
