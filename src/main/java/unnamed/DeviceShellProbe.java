/*
 * Gathers a device's network state over one remote shell session and writes it onto the Device.
 * collectDevice runs one batched command whose sections are separated by echoed marker words,
 * gunzips the output, and hands each section, cut out by sectionLines, to a parser in a fixed
 * order: interfaces, ARP, config, wireless clients, bridge ports, bridge MAC tables, routes, TCP
 * connections, memory, then an extra address line. The ARP parse fills arpTable and macToIp, which
 * the bridge, route and upstream-interface steps read later, so it must run before them. Each step
 * raises the shared changed flag when a stored device value actually differs, and callers read it
 * through isChanged.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.topology.Interface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceShellProbe extends ScriptTaskBase {

    private static final String BRIDGE_PREFIX = "br";
    private static final String DEFAULT_BRIDGE = "br0";
    /**
     * Compared with the first line of the TCP section to set the le flag; the shell also echoes
     * this value when /bin/hexdump is absent, so a missing hexdump yields the same flag as output
     * equal to it.
     */
    private static final String HEX_FALLBACK = "3132";
    /**
     * Keyed by IP address from the ARP table; each value holds the uppercased MAC at index 0 and
     * the interface name at index 1. Filled by parseArpEntries and read by resolveBridgeName.
     */
    private Map< String, String[] > arpTable = new HashMap<>();
    // mac -> ip
    private Map< String, String > macToIp = new HashMap<>();
    /**
     * Sticky across calls: set to true whenever a parsed value differs from what the Device held,
     * and cleared only through setChanged.
     */
    private boolean changed = false;

    /**
     * Accumulates across parseRouteTable calls on the same instance; lookupRouteBridge returns the
     * first matching entry, so the order entries are added in matters.
     */
    private List< RouteEntry > routes = new ArrayList<>();

    public void collectDevice( Device d, CommChannel channel, DeviceCheckRequest req ) {

        // connect to device
        DeviceSessionTask c = new DeviceSessionTask( d, channel.getController() );
        try ( c ) {

            // The result picks both the wireless client command (wstalist or wlanconfig) and,
            // later, which parser reads that section.
            boolean v6 = AirFiberAsicRegistry.getInstance().logMessage( d.getPlatform() );
            // Each echoed word marks the start of one section and the end of the previous one;
            // sectionLines relies on these exact words, so renaming one means changing both the
            // command and every matching sectionLines call. The config part prints the first
            // source found of backupcfg, running.cfg and system.cfg.
            String cmd = "echo theIfconfig ; ifconfig -a ; echo theArp ; cat /proc/net/arp ; echo theRunningCfg ; if [ -f /usr/bin/backupcfg ]; then /usr/bin/backupcfg encode; else if [ -f /tmp/running.cfg ]; then cat /tmp/running.cfg; else cat /tmp/system.cfg; fi; fi ; echo theWlanConfig; " +
                    ( v6 ? "wstalist ; echo \"\"" : "wlanconfig ath0 list" ) +
                    " ; echo theBrStruct ; brctl show ; echo theBrctl ; brctl showmacs " + DEFAULT_BRIDGE +
                    " ; echo theRouteTable; route -n ; echo theNetstat; [ -e /bin/hexdump ] && echo -n 12 | hexdump -e '/2 \\\"%04X\\\"' || echo " + HEX_FALLBACK + ";echo; cat /proc/net/tcp ; cat /proc/net/tcp6 ; echo theMeminfo; cat /proc/meminfo |grep MemTotal;" +
                    "echo theAirFiber; af get rmac;echo theEndOfBatch";

            ByteArrayOutputStream stdOut = new ByteArrayOutputStream();
            ByteArrayOutputStream errOut = new ByteArrayOutputStream();
            // Output is gzipped on the device and decompressed below into a 1 MiB scratch buffer;
            // uncLen is the number of bytes written there.
            c.execute( "sh -c \"" + cmd + "\" | gzip -c", stdOut, errOut, 20000 );
            byte[] scratchBuf = new byte[ 1024 * 1024 ];
            byte[] barr = stdOut.toByteArray();
            int uncLen = ByteUtil.gunzipStreamInto( new ByteArrayInputStream( barr ), scratchBuf );
            // Bytes are decoded with the platform default charset.
            String sbuf = new String( scratchBuf, 0, uncLen );

            // ifconfig
            d.setVisibleMacs( new ArrayList< VisibleMac >() );
            // Filled by parseIfconfig with every interface whose name starts with the bridge
            // prefix; decides which bridges get their MAC tables read.
            Map< String, Interface > bridgeIfNames = new HashMap<>();
            // Must run first: it replaces the device's interface list, which assignBridgePorts and
            // parseBridgeMacs search.
            parseIfconfig( sectionLines( sbuf, "theIfconfig", "theArp" ), d, bridgeIfNames );

            // arp entries, parse them early to resolve ips
            parseArpEntries( sectionLines( sbuf, "theArp", "theRunningCfg" ), d.getVisibleMacs() );

            // running cfg
            parseConfigLines( sectionLines( sbuf, "theRunningCfg", "theWlanConfig" ), d );

            // theWlanConfig ; wlanconfig ath0 list, or wstalist ; echo \"\"
            if ( v6 )
                parseMacsFromJson( sectionLines( sbuf, "theWlanConfig", "theBrStruct" ), d );
            else
                loadMacAddresses( sectionLines( sbuf, "theWlanConfig", "theBrStruct" ), d );

            // theBrStruct ; brctl show
            assignBridgePorts( sectionLines( sbuf, "theBrStruct", "theBrctl" ), d );

            // analyze interfaces (bridges etc...)
            if ( bridgeIfNames.size() > 1 ) {

                // With more than one bridge, bridges lacking an IP are dropped, but only if at
                // least one bridge has an IP. Example: br0 with an address and br1 without leaves
                // just br0; if neither has one, both stay.
                Set< String > ifRemove = new HashSet<>();
                for ( String ifName : bridgeIfNames.keySet() ) {
                    if ( bridgeIfNames.get( ifName ).ip == null )
                        ifRemove.add( ifName );
                }
                if ( ifRemove.size() < bridgeIfNames.size() )
                    for ( String ifName : ifRemove )
                        bridgeIfNames.remove( ifName );
            }

            // The br0 MAC table is already in the batch output, so it is parsed from there and
            // removed to avoid a second query.
            if ( bridgeIfNames.containsKey( DEFAULT_BRIDGE ) ) {

                parseBridgeMacs( sectionLines( sbuf, "theBrctl", "theRouteTable" ), d.getVisibleMacs(), d );
                bridgeIfNames.remove( DEFAULT_BRIDGE );
            }

            // brctl showmacs
            while ( !bridgeIfNames.isEmpty() ) {
                // Each remaining bridge costs one extra round trip, wrapped in its own markers so
                // sectionLines can cut it out.
                StringBuilder bridgeLinesText = new StringBuilder();
                String bif = bridgeIfNames.keySet().iterator().next();
                bridgeIfNames.remove( bif );
                cmd = "echo theBrctl ; brctl showmacs " + bif + " ; echo theEndOfBrctl";
                c.execute( cmd, bridgeLinesText, 20000 );
                parseBridgeMacs( sectionLines( bridgeLinesText.toString(), "theBrctl", "theEndOfBrctl" ), d.getVisibleMacs(), d );
            }

            // Routes are parsed before selectDeviceAddress, which falls back to lookupRouteBridge
            // when the ARP table has no entry for the chosen address.
            parseRouteTable( sectionLines( sbuf, "theRouteTable", "theNetstat" ), d, req );
            selectDeviceAddress( sectionLines( sbuf, "theNetstat", "theMeminfo" ), d, req );
            parseMemTotal( sectionLines( sbuf, "theMeminfo", "theAirFiber" ), d );
            // When this check passes, the single-address section can overwrite the station list
            // set earlier.
            if ( AirFiberFamily.getInstance().logMessage( d.getPlatform() ) ) {
                parseSingleAddress( sectionLines( sbuf, "theAirFiber", "theEndOfBatch" ), d );
            }
            // http port
            StringBuilder httpPortBuf = new StringBuilder();
            // Read separately from system.cfg, so it can override the port applyConfig took from
            // the running config.
            c.execute( "grep \"^httpd.port=[0-9].\" /tmp/system.cfg | cut -d= -f 2", httpPortBuf, 20000 );

            // A port the user set by hand is never replaced; a non-numeric value is logged and the
            // stored port kept.
            if ( !httpPortBuf.toString().trim().isEmpty() && !d.isUserOverriddenWebUiPort() ) {
                try {
                    int port = Integer.valueOf( httpPortBuf.toString().trim() );

                    if ( port != d.getWebUiPort() ) {
                        d.setWebUiPort( port );
                        changed = true;
                    }

                } catch ( NumberFormatException e ) {
                    Loggers.serverLog.error( "Failed setting device http port. Please verify httpd.port property in device config.", e );
                }
            }
        }
    }

    /**
     * Keeps the first token of each line when it contains a colon, uppercased. Station MACs are
     * cleared first, so a device that is not an access point ends with null rather than an empty
     * list.
     */
    public void loadMacAddresses( List< String > arr, Device d ) {
        d.setStaMacs( ( List< String > ) null );
        String mac;
        StringTokenizer stk;

        if ( !d.isAccessPoint() )
            return;

        List< String > macs = new ArrayList<>();
        d.setStaMacs( macs );

        for ( String sLine : arr ) {

            stk = new StringTokenizer( sLine, " \t" );

            if ( !stk.hasMoreTokens() )
                continue;

            mac = stk.nextToken();

            if ( mac.indexOf( ':' ) == -1 )
                continue;

            macs.add( mac.toUpperCase() );
        }
    }

    /**
     * Splits on spaces and tabs, dropping empty tokens; a blank line gives an empty list.
     */
    private List< String > splitTokens( String sLine ) {
        StringTokenizer st = new StringTokenizer( sLine, " \t" );
        List< String > arr = new ArrayList<>();

        while ( st.hasMoreTokens() )
            arr.add( st.nextToken() );

        return arr;
    }

    /**
     * Returns the trimmed text between the first colon after fieldName and the next comma: 'name:
     * eth0, up' with 'name' gives 'eth0'. Null when the name, the colon or the closing comma is
     * missing.
     */
    private String extractField( String interfacesLine, final String fieldName ) {
        int n = interfacesLine.indexOf( fieldName );

        if ( n != -1 ) {
            n = interfacesLine.indexOf( ':', n + fieldName.length() );

            if ( n == -1 )
                return null;

            n++;

            int m = interfacesLine.indexOf( ',', n );

            if ( m == -1 )
                return null;

            return interfacesLine.substring( n, m ).trim();
        } else
            return null;
    }

    /**
     * Rejects (0,0) and anything on or outside the bounds; the limits are exclusive, so latitude
     * 85.05113 or longitude 180 fails.
     */
    public static boolean isValidCoordinate( float latitude, float longitude ) {
        if ( latitude == 0 && longitude == 0 ) {
            return false;
        }

        if ( latitude <= -85.05113f || latitude >= 85.05113f ) {
            return false;
        }

        if ( longitude <= -180f || longitude >= 180f ) {
            return false;
        }

        return true;
    }

    /**
     * Returns true only when it wrote new coordinates. Nothing is written when the position is
     * user-defined, when AirControlServer.autoRestart is false, when either string is null or
     * unparseable (the exception is swallowed), or when the values fail isValidCoordinate.
     */
    public static boolean updateGpsCoordinates( Device d, String latitude, String longitude ) {

        if ( d.isGpsUserDefined() || !AirControlServer.autoRestart )
            return false;

        if ( latitude != null && longitude != null ) {

            try {
                float latVal = Float.valueOf( latitude );
                float lngVal = Float.valueOf( longitude );

                if ( !isValidCoordinate( latVal, lngVal ) ) {
                    return false;
                }

                // For a position already defined by the device, moves smaller than 0.0005 degrees
                // on both axes are ignored: stored 40.0000 and new 40.0004 differ by 0.0004, so
                // nothing is updated.
                if ( d.getEarthPos().isDefined() && d.isGpsDeviceDefined() ) {
                    float maxDiff = 0.0005f;

                    if ( d.getEarthPos().lat == latVal && d.getEarthPos().lon == lngVal )
                        return false;

                    if ( Math.abs( latVal - d.getEarthPos().lat ) < maxDiff && Math.abs( lngVal - d.getEarthPos().lon ) < maxDiff )
                        return false;
                }

                logDebug( "updating " + d + " gps coordinates to " + latVal + "," + lngVal );
                // The earth position object is changed in place.
                d.getEarthPos().lat = latVal;
                d.getEarthPos().lon = lngVal;
                d.setGpsDeviceDefined( true );

                return true;
            } catch ( Throwable t ) {
            }
        }

        return false;
    }

    private void parseRouteTable( final List< String > rtLines, Device d, DeviceCheckRequest req ) {

        RouteEntry defaultRoute = null;

        for ( String sLine : rtLines ) {

            StringTokenizer stk = new StringTokenizer( sLine, " \t" );

            if ( !stk.hasMoreTokens() )
                continue;

            RouteEntry re = new RouteEntry();

            re.destination = stk.nextToken();

            if ( !isDigit( re.destination.charAt( 0 ) ) )
                continue;

            if ( !stk.hasMoreTokens() )
                continue;

            re.gateway = stk.nextToken();

            if ( !stk.hasMoreTokens() )
                continue;

            re.mask = stk.nextToken();
            re.netmask = IpUtils.ipToLong( re.mask );
            re.network = IpUtils.ipToLong( re.destination ) & re.netmask;

            if ( re.gateway.equals( "0.0.0.0" ) )
                continue;

            if ( re.destination.equals( "0.0.0.0" ) ) {
                re.defaultRoute = true;
                defaultRoute = re;
            } else
                routes.add( re );
        }

        // The default route is appended after the others, so lookupRouteBridge tries every
        // specific route first; only the last default route seen is kept.
        if ( defaultRoute != null )
            routes.add( defaultRoute );

        // Each route's bridge name is resolved from its gateway's ARP entry, so parseArpEntries
        // must have run; a gateway absent from ARP gets null.
        for ( RouteEntry re : routes )
            re.bridgeName = resolveBridgeName( re.gateway, d );
    }

    /**
     * The argument is an IP address string; returns the bridge name of the first route whose
     * matches accepts it, or null.
     */
    private String lookupRouteBridge( String newUpstreamIface ) {
        long ip = IpUtils.ipToLong( newUpstreamIface );
        for ( RouteEntry e : routes )
            if ( e.matches( ip ) )
                return e.bridgeName;
        return null;
    }

    /**
     * Drives selectDeviceAddress with one sample line. consumeHeaderFlag removes that only line as
     * the hexdump line, so no connections are parsed and the method returns before reaching req.
     */
    public static void main( String argv[] ) {
        Device.initStaticProps();
        Device.initDeviceStaticProps();

        List< String > sl = new ArrayList<>();
        sl.add( "5: C0A80129:0016 C0A8641C:2379 08 00000000:00000000 00:00000000 00000000     0        0 1212038 1 817e6460 1482 3 0 3 2" );

        DeviceShellProbe dp = new DeviceShellProbe();
        Device d = new Device();
        d.setSshPort( 22 );
        dp.selectDeviceAddress( sl, d, null );
    }

    // ('theNetstat', 'theMeminfo') lines:
    // sl  local_address rem_address   st tx_queue rx_queue tr tm->when retrnsmt   uid  timeout inode
    //  0: 0100007F:0277 00000000:0000 0A 00000000:00000000 00:00000000 00000000     0        0 480 1 f1e11000  100 0 0 2 -1
    // theMeminfo
    // MemTotal:       12909740 kB
    public static String findDeviceAddress( DeviceSessionTask c, List< String > priorityChecks ) {
        // Runs only the hexdump and TCP part of the batch command. Returns the first of
        // priorityChecks seen as the remote address of a connection on the SSH port, else the
        // first entry, so the list must not be empty.
        StringBuilder netstatLinesBuf = new StringBuilder();
        c.execute( "[ -e /bin/hexdump ] && echo -n 12 | hexdump -e '/2 \"%04X\"' || echo " + HEX_FALLBACK + ";echo; cat /proc/net/tcp; cat /proc/net/tcp6", netstatLinesBuf, 20000 );

        List< String > netstatLines = LineReader.splitLines( netstatLinesBuf.toString() );

        // Strips the hexdump line before the TCP rows are parsed.
        boolean le = consumeHeaderFlag( netstatLines );

        Set< String > hmacs = parseTcpMacs( netstatLines, c.getDevice(), le );

        for ( String sipAddr : priorityChecks )
            if ( hmacs.contains( sipAddr ) )
                return sipAddr;

        return priorityChecks.get( 0 );
    }

    /**
     * Removes the first line from the caller's list and returns whether it equals HEX_FALLBACK; an
     * empty list gives false.
     */
    private static boolean consumeHeaderFlag( List< String > netstatLines ) {

        boolean le = false;

        if ( !netstatLines.isEmpty() ) {
            le = HEX_FALLBACK.equals( netstatLines.get( 0 ) );
            netstatLines.remove( 0 );
        }
        return le;
    }

    /**
     * The returned set holds remote IP address strings. A row counts when its first token is a
     * digit-led slot such as '0:', its local port is the SSH port or 22, and its remote address is
     * non-zero. Example: local C0A80129:0016 has port 0x16 = 22, so remote C0A8641C is converted
     * and added.
     */
    private static Set< String > parseTcpMacs( List< String > netstatLines, Device d, boolean le ) {

        String sLine, sVal;
        Set< String > hmacs = new HashSet<>();
        StringTokenizer stk;

        for ( int i = 0; i != netstatLines.size(); ++i ) {
            sLine = netstatLines.get( i );

            stk = new StringTokenizer( sLine, "\t " );

            if ( !stk.hasMoreTokens() )
                continue;

            sVal = stk.nextToken();

            // Skips the column header row of /proc/net/tcp and /proc/net/tcp6.
            if ( !isDigit( sVal.charAt( 0 ) ) || !sVal.endsWith( ":" ) )
                continue;

            if ( !stk.hasMoreTokens() )
                continue;

            if ( !matchesDevicePort( stk.nextToken(), d ) )
                continue;

            if ( !stk.hasMoreTokens() )
                continue;

            String sipAddr = parseHexAddress( stk.nextToken(), le );
            if ( sipAddr != null )
                hmacs.add( sipAddr );

        }
        return hmacs;
    }

    /**
     * Reads the second token of the first line, the kB figure after 'MemTotal:'.
     */
    private void parseMemTotal( final List< String > arr, Device d ) {

        if ( arr.size() < 1 )
            return;

        StringTokenizer stk = new StringTokenizer( arr.get( 0 ), "\n " );

        if ( !stk.hasMoreTokens() )
            return;

        stk.nextToken();

        if ( !stk.hasMoreTokens() )
            return;

        String sln = stk.nextToken();

        if ( !isDigit( sln.charAt( 0 ) ) )
            return;

        try {
            // MemTotal is given in kB and kept in bytes; a total beyond int, for example
            // 12909740 kB, throws on the multiplication and leaves the stored value as it was.
            int memTotal = Math.multiplyExact( Integer.valueOf( sln ), 1024 );

            // A zero total is never stored.
            if ( memTotal != 0 && memTotal != d.getTotalMemory() ) {
                d.setTotalMemory( memTotal );
                changed = true;
            }

        } catch ( Throwable t ) {
        }
    }

    /**
     * Chooses the address the device sees the SSH connection from: a name in req.preferredNames
     * when one is among the connections, otherwise an arbitrary member of the set. The interface
     * is found through ARP first and routes second; when neither resolves, the upstream interface
     * is left as it was.
     */
    private void selectDeviceAddress( List< String > netstatLines, Device d, DeviceCheckRequest req ) {
        boolean le = consumeHeaderFlag( netstatLines );

        Set< String > hmacs = parseTcpMacs( netstatLines, d, le );

        if ( hmacs.size() == 0 )
            return;

        String nmac = hmacs.iterator().next();

        if ( req.preferredNames != null )
            for ( String ourMac : req.preferredNames ) {
                if ( hmacs.contains( ourMac ) ) {
                    nmac = ourMac;
                    break;
                }
            }

        String ni = resolveBridgeName( nmac, d );
        if ( ni == null ) {
            ni = lookupRouteBridge( nmac );
        }
        if ( ni != null ) {
            String oldIface = d.getUpstreamIface();
            d.setUpstreamIface( ni );
            if ( oldIface == null || !oldIface.equals( ni ) )
                changed = true;
        }
    }

    /**
     * Looks the IP up in arpTable; if its interface is a bridge, swaps in the interface of the
     * visible MAC that matches, keeping the bridge name when none matches. Returns null for an IP
     * not in the table.
     */
    private String resolveBridgeName( String nmac, Device d ) {
        String[] macIf = arpTable.get( nmac );

        if ( macIf == null )
            return null;

        String rmac = macIf[ 0 ].toUpperCase();
        String ni = macIf[ 1 ];
        if ( isBridge( ni ) ) {
            for ( VisibleMac mc : d.getVisibleMacs() ) {
                if ( mc.mac.equals( rmac ) ) {
                    ni = mc.interfaceName;
                    break;
                }
            }
        }
        return ni;
    }

    /**
     * Takes the text before the colon and keeps its last 8 hex digits, so a 32-digit tcp6 address
     * reduces to its final 32 bits, then converts them with NetUtils.longToIp using le. Returns
     * null with no colon, fewer than 8 digits, or an all-zero value.
     */
    private static String parseHexAddress( String rvl, boolean le ) {
        int indCol = rvl.indexOf( ':' );

        if ( indCol == -1 )
            return null;

        String lip = rvl.substring( 0, indCol );

        if ( lip.length() < 8 )
            return null;

        lip = lip.substring( lip.length() - 8, lip.length() );
        long rip = Long.parseLong( lip, 16 );

        if ( rip == 0 )
            return null;

        return NetUtils.longToIp( rip, le );
    }

    /**
     * The port after the colon is hex, so 0016 parses to 22. Passes for the device's SSH port or
     * 22.
     */
    private static boolean matchesDevicePort( String sval, Device d ) {
        int indCol = sval.indexOf( ':' );
        if ( indCol == -1 )
            return false;

        long rp = Long.parseLong( sval.substring( indCol + 1 ), 16 );

        if ( rp != d.getSshPort() && rp != 22 )
            return false;

        return true;
    }

    /**
     * Skips every leading non-digit, then returns up to the next colon: 'abc12:x' gives '12'. Null
     * when no colon follows.
     */
    private static String extractLeadingName( String rawName ) {
        int firstDigitPos = 0;
        final int stateLen = rawName.length();
        while ( firstDigitPos != stateLen && !isDigit( rawName.charAt( firstDigitPos ) ) )
            ++firstDigitPos;

        int nameEnd = rawName.indexOf( ':', firstDigitPos );

        if ( nameEnd == -1 )
            return null;

        String ifName = rawName.substring( firstDigitPos, nameEnd );
        return ifName;
    }

    /**
     * Accepts only ASCII 0 to 9.
     */
    private static boolean isDigit( char c ) {
        return ( c >= '0' && c <= '9' );
    }

    public static boolean matchesDeviceSuffix( String rstate, Device d ) {
        int nridx = rstate.lastIndexOf( ':' );

        if ( nridx == -1 )
            return false;

        String portStr = rstate.substring( nridx + 1 );

        if ( portStr.equals( String.valueOf( d.getSshPort() ) ) )
            return true;

        if ( portStr.equals( "ssh" ) )
            return true;

        return false;
    }

    // brctl show: the first line is the header; a line with more than one column starts a new bridge,
    // the last column is always an interface of the current bridge
    private void assignBridgePorts( final List< String > brLines, Device d ) {

        // With only the header or nothing, there are no bridges to assign.
        if ( brLines.size() < 2 )
            return;

        String bridgeName = "";

        for ( int i = 1; i != brLines.size(); ++i ) {
            List< String > cols = splitTokens( brLines.get( i ) );

            if ( cols.size() != 1 )
                bridgeName = cols.get( 0 );

            String ifName = cols.get( cols.size() - 1 );

            // Every interface with the listed name gets the current bridge; interfaces never
            // listed keep their previous onBridgeIf.
            for ( Interface iface : d.getInterfaces() ) {
                if ( iface.name.equals( ifName ) )
                    iface.onBridgeIf = bridgeName;
            }
        }
    }

    // lines after the line holding startMarker, up to the line holding endMarker
    public static List< String > sectionLines( String text, String startMarker, String endMarker ) {
        List< String > lines = new ArrayList<>();

        // Only the first occurrence of startMarker counts, and the marker's own line is skipped.
        int pos = text.indexOf( startMarker );

        if ( pos == -1 )
            return lines;

        pos = text.indexOf( '\n', pos );

        if ( pos == -1 )
            return lines;

        pos++;

        final int len = text.length();

        while ( pos != len ) {
            int lineStart = pos;
            pos = text.indexOf( '\n', pos );

            if ( pos == -1 )
                pos = len;

            int lineEnd = pos;

            // Strips a trailing carriage return so CRLF output parses like LF.
            if ( lineEnd != lineStart && text.charAt( lineEnd - 1 ) == '\r' )
                lineEnd--;

            String sLine = text.substring( lineStart, lineEnd );

            // The end-marker line is never included, and neither is a final line that no newline
            // ends; so without an end marker everything up to that last line is returned.
            if ( sLine.indexOf( endMarker ) != -1 || pos == len )
                break;

            pos++;
            lines.add( sLine );
        }

        return lines;
    }

    /**
     * Consumes up to count tokens; returns true only when all of them were there.
     */
    public static boolean skipTokens( StringTokenizer stk, int count ) {
        for ( ; count != 0 && stk.hasMoreTokens(); --count )
            stk.nextToken();

        return count == 0;
    }

    public static void parseIfconfig( final List< String > ifcLines, Device d, Map< String, Interface > bridgeIfNames ) {
        String sLine;

        Interface singleIf = null;
        List< Interface > interfaces = new ArrayList<>();
        StringTokenizer stk;
        Interface iface;

        for ( int i = 0; i != ifcLines.size(); ++i ) {
            sLine = ifcLines.get( i );

            if ( sLine.length() == 0 )
                continue;

            if ( sLine.charAt( 0 ) == ' ' ) {

                if ( singleIf == null )
                    continue;

                stk = new StringTokenizer( sLine, " \t" );

                if ( !stk.hasMoreTokens() )
                    continue;

                if ( !stk.nextToken().equals( "inet" ) )
                    continue;

                if ( !stk.hasMoreTokens() )
                    continue;

                String sAddrRaw = stk.nextToken();
                int addrPosColon = sAddrRaw.indexOf( ':' );

                if ( addrPosColon == -1 )
                    continue;

                singleIf.ip = sAddrRaw.substring( addrPosColon + 1 );
                continue;
            }

            if ( sLine.charAt( 0 ) == ' ' )
                continue;

            stk = new StringTokenizer( sLine, " \t" );
            iface = new Interface();
            singleIf = null;

            if ( !stk.hasMoreTokens() )
                continue;

            iface.name = stk.nextToken();

            if ( !skipTokens( stk, 3 ) || !stk.hasMoreTokens() )
                continue;

            if ( iface.name.equals( "wifi0" ) )
                continue;

            iface.mac = stk.nextToken().toUpperCase();
            interfaces.add( iface );
            singleIf = iface;

            if ( iface.name.startsWith( DeviceShellProbe.BRIDGE_PREFIX ) )
                bridgeIfNames.put( iface.name, iface );

        }

        // The device's interface list is replaced wholesale, even by an empty list.
        d.setInterfaces( interfaces );
    }

    /**
     * NAT counts as on only when iptables.status is 'enabled' and either the system masquerade
     * flag is 'enabled' or the first iptables command adds a MASQUERADE rule in the nat table.
     */
    public static boolean isIptablesMasquerading( Map< String, String > props ) {
        final String keyIpTablesStatus = "iptables.status", state = "enabled";
        String ipTablesStatus = props.get( keyIpTablesStatus );

        if ( ipTablesStatus != null && ipTablesStatus.equals( state ) ) {
            String iptablesMasqStatus = props.get( "iptables.sys.masq.status" );
            String iptablesStartCmd = props.get( "iptables.1.cmd" );

            if ( iptablesMasqStatus != null && iptablesMasqStatus.equals( state ) )
                return true;

            if ( iptablesStartCmd != null && iptablesStartCmd.indexOf( "-t nat" ) != -1 && iptablesStartCmd.indexOf( "-j MASQUERADE" ) != -1 )
                return true;

        }

        return false;
    }

    /**
     * Copies config values onto the Device, setting changed whenever one differs, and returns the
     * accumulated flag, which may already be true from earlier steps. Absent or blank keys leave
     * the matching field alone, except NAT and air select, which are recomputed each time.
     */
    public boolean applyConfig( Map< String, String > mp, Device d ) {
        boolean hasNat = isIptablesMasquerading( mp );

        if ( hasNat != d.hasNat() )
            changed = true;

        d.setHasNat( hasNat );

        String netMode = mp.get( "netmode" );

        if ( netMode != null ) {
            boolean isRouter = netMode.equals( "router" ) || netMode.equals( "soho" );

            if ( isRouter != d.isRouter() )
                changed = true;

            d.setRouter( isRouter );
        }
        String sSsid;

        // radio.1.linkname wins over wireless.1.ssid whenever the key exists; if its value is
        // empty, the SSID is left unchanged.
        if ( mp.containsKey( "radio.1.linkname" ) )
            sSsid = mp.get( "radio.1.linkname" );
        else
            sSsid = mp.get( "wireless.1.ssid" );

        if ( sSsid != null && !sSsid.isEmpty() ) {

            if ( !sSsid.equals( d.getEssid() ) ) {
                d.setEssid( sSsid );
                changed = true;
            }
        }

        if ( updateGpsCoordinates( d, mp.get( "system.latitude" ), mp.get( "system.longitude" ) ) )
            changed = true;

        String http_port = mp.get( "httpd.port" );
        if ( !BoardConfigUtils.isBlank( http_port ) ) {
            if ( !d.isUserOverriddenWebUiPort() ) {
                int nhp = Integer.valueOf( http_port );

                if ( nhp != d.getWebUiPort() ) {
                    d.setWebUiPort( nhp );
                    changed = true;
                }
            }
        }

        String hostname = mp.get( "resolv.host.1.name" );
        if ( !BoardConfigUtils.isBlank( hostname ) && !hostname.equals( d.getHostname() ) ) {
            d.setHostname( hostname );
            changed = true;
        }

        String sWmode = mp.get( "radio.1.mode" );

        if ( !BoardConfigUtils.isBlank( sWmode ) && ( sWmode.equals( "slave" ) || sWmode.equals( "managed" ) || sWmode.equals( "master" ) ) ) {

            int wmode;
            if ( sWmode.equals( "managed" ) || sWmode.equals( "slave" ) )
                wmode = 2; // station
            else
                wmode = 3; // access point

            if ( d.getWmode() != wmode ) {
                d.setWmode( wmode );
                changed = true;
            }
        }

        String airSelectEnabledStr = mp.get( "radio.1.polling_fh" );
        // Blank or '0' means off and any other value means on; a null stored value always counts
        // as a change.
        boolean airSelectEnabled = !BoardConfigUtils.isBlank( airSelectEnabledStr ) && !airSelectEnabledStr.equals( "0" );
        Boolean existing = d.getAirSelectEnabled();

        if ( existing == null || existing != airSelectEnabled ) {
            d.setAirSelectEnabled( airSelectEnabled );
            changed = true;
        }

        return changed;
    }

    /**
     * Splits each line at its first '=', so values may contain '='; lines without one are skipped
     * and a repeated key keeps its last value.
     */
    public void parseConfigLines( final List< String > confLines, Device d ) {

        Map< String, String > mp = new HashMap<>();
        String sLine;
        String key, value;
        int eqPos;

        for ( int i = 0; i != confLines.size(); ++i ) {
            sLine = confLines.get( i );

            eqPos = sLine.indexOf( '=' );

            if ( eqPos == -1 )
                continue;

            key = sLine.substring( 0, eqPos );
            value = sLine.substring( eqPos + 1 );
            mp.put( key, value );
        }

        applyConfig( mp, d );
    }

    /**
     * Matches a quoted 'mac' key followed by a quoted MAC of six hex pairs separated by ':' or
     * '-', in either case and with either quote style; the MAC is taken from the named group.
     */
    private static Pattern macJsonPattern = Pattern.compile( "[\\\"\\\']{1}mac[\\\"\\\']{1}\\s*:\\s*[\\\"\\\']{1}(?<MAC>([0-9a-f]{2}[:-]){5}([0-9a-f]{2}))[\\\"\\\']{1}", Pattern.CASE_INSENSITIVE );

    /**
     * Uses the same reset rules as loadMacAddresses; every match on every line is added,
     * uppercased.
     */
    public void parseMacsFromJson( final List< String > credentialList, Device d ) {
        d.setStaMacs( ( List< String > ) null );

        if ( !d.isAccessPoint() )
            return;

        List< String > macs = new ArrayList<>();
        d.setStaMacs( macs );

        for ( String sLine : credentialList ) {

            Matcher matcher = macJsonPattern.matcher( sLine );

            while ( matcher.find() ) {
                try {
                    macs.add( matcher.group( "MAC" ).toUpperCase() );
                } catch ( Exception e ) {
                }
            }
        }
    }

    /**
     * Acts only when the section is exactly one line without 'not found', containing a colon, and
     * the device is an access point. The station list then becomes that trimmed line, not
     * uppercased; otherwise the list set earlier stays.
     */
    public void parseSingleAddress( final List< String > credentialList, Device d ) {
        String lineBuf;

        if ( credentialList.size() == 1 && ( credentialList.size() != 1 || !credentialList.get( 0 ).contains( "not found" ) ) ) {
            lineBuf = credentialList.get( 0 );
            lineBuf = lineBuf.trim();

            if ( !lineBuf.contains( ":" ) )
                return;

            if ( !d.isAccessPoint() )
                return;

            List< String > macs = new ArrayList<>();
            macs.add( lineBuf );
            d.setStaMacs( macs );
        }
    }

    private static boolean isBridge( String s ) {
        return ( s.startsWith( BRIDGE_PREFIX ) );
    }

    private static boolean isEthernet( String s ) {
        return s.startsWith( "eth" );
    }

    /**
     * Reads /proc/net/arp columns: IP, HW type, flags, MAC, mask, device. The header starts with
     * 'IP' and is skipped. Only flag 0x2 entries are kept; each goes into arpTable and macToIp,
     * but only non-bridge interfaces yield VisibleMac entries, one per distinct MAC per interface.
     */
    public void parseArpEntries( List< String > lst, List< VisibleMac > macs ) {
        String sLine;
        Map< String, Set< String > > macsByIf = new HashMap<>();

        for ( int i = 0; i < lst.size(); ++i ) {
            String ip = null, mac = null, ni = null, flags;
            sLine = lst.get( i );

            StringTokenizer stk = new StringTokenizer( sLine, " \t" );

            ip = stk.nextToken();

            if ( ip == null || ip.equals( "IP" ) )
                continue;

            // HW type
            stk.nextToken();

            // Flags
            flags = stk.nextToken();

            mac = stk.nextToken();

            // Mask
            stk.nextToken();

            ni = stk.nextToken();

            if ( mac == null || ni == null )
                continue;

            if ( !flags.equals( "0x2" ) )
                continue;

            final String rMac = mac.toUpperCase();
            arpTable.put( ip, new String[] { rMac, ni } );
            macToIp.put( rMac, ip );

            if ( isBridge( ni ) )
                continue;

            Set< String > grpMacs = macsByIf.get( ni );
            if ( grpMacs == null ) {
                grpMacs = new HashSet<>();
                macsByIf.put( ni, grpMacs );
            }
            grpMacs.add( rMac );
        }

        for ( String grpIf : macsByIf.keySet() ) {

            final Set< String > grpMacs = macsByIf.get( grpIf );
            for ( String grpMac : grpMacs ) {
                VisibleMac mc = new VisibleMac();
                mc.interfaceName = grpIf;
                mc.mac = grpMac;
                // Entries on eth interfaces are marked learned.
                mc.learned = isEthernet( grpIf );
                mc.ip = macToIp.get( grpMac );
                macs.add( mc );
            }
        }
    }

    /**
     * Reads brctl showmacs columns: port number, MAC, local flag, ageing. Local rows map a port to
     * the device's own non-bridge interface with that MAC, and remote rows are then given the
     * interface of their port. Remote MACs on a port with no local row are not added.
     */
    public void parseBridgeMacs( final List< String > bridgeLines, List< VisibleMac > macs, Device d ) {
        String sLine;
        List< VisibleMac > bridgeMacs = new ArrayList<>();
        Map< VisibleMac, String > macBridgePorts = new HashMap<>();
        Map< String, String > bridgePorts = new HashMap<>();
        Map< String, String > macToIface = new HashMap<>();

        // Bridge interfaces are left out so a local row resolves only to a member interface.
        for ( Interface iface : d.getInterfaces() ) 
            if( !isBridge( iface.name ) )
                macToIface.put( iface.mac, iface.name );

        for ( int i = 0; i < bridgeLines.size(); ++i ) {
            sLine = bridgeLines.get( i );
            StringTokenizer stk = new StringTokenizer( sLine, " \t" );

            if ( !stk.hasMoreTokens() )
                continue;

            String bridgePort = stk.nextToken();
            if ( bridgePort.startsWith( "port" ) )
                continue;

            VisibleMac mc = new VisibleMac();

            if ( !stk.hasMoreTokens() )
                continue;

            mc.mac = stk.nextToken().toUpperCase();

            if ( !stk.hasMoreTokens() )
                continue;

            String sLocRem = stk.nextToken();

            if ( sLocRem.equals( "yes" ) ) {
                String nidx = macToIface.get( mc.mac );

                if ( nidx != null )
                    bridgePorts.put( bridgePort, nidx );

                continue;
            }

            mc.ip = macToIp.get( mc.mac );
            bridgeMacs.add( mc );
            macBridgePorts.put( mc, bridgePort );
        }

        for ( String bridgePort : bridgePorts.keySet() ) {
            String nIface = bridgePorts.get( bridgePort );

            for ( VisibleMac m : bridgeMacs ) {
                if ( macBridgePorts.get( m ).equals( bridgePort ) ) {
                    m.interfaceName = nIface;
                    m.learned = isEthernet( nIface );
                    macs.add( m );
                }
            }
        }
    }

    /**
     * Logs each interface, then a blank line, then each visible MAC.
     */
    public void printReport( List< VisibleMac > macs, List< Interface > interfaces ) {
        for ( Interface iface : interfaces )
            logDebug( "interface " + iface );

        logDebug( "" );
        for ( VisibleMac vm : macs )
            logDebug( vm.toString() );
    }

    /**
     * Takes the device from the channel itself.
     */
    public void collectDeviceFromContext( CommChannel ctx, DeviceCheckRequest req ) {
        this.collectDevice( ctx.getDevice(), ctx, req );
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged( boolean changed ) {
        this.changed = changed;
    }
}
