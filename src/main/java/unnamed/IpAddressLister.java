/*
 * Lists the IPv4 addresses of the host's network interfaces and logs each interface and address to
 * standard output. main runs the listing unfiltered and then filtered, and prints a numbered
 * summary of each result.
 */
package unnamed;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class IpAddressLister {


    /**
     * When showCountOnly is true every interface is taken; when false only interfaces that are up,
     * not loopback and not virtual are taken. Returns IPv4 host address strings in the order
     * found, and IPv6 addresses are skipped.
     */
    public static List<String> listAddresses(boolean showCountOnly) {
        List<String> res = new ArrayList<String>();
        try {
            Enumeration e = NetworkInterface.getNetworkInterfaces();
            while (e.hasMoreElements()) {
                NetworkInterface networkInterface = (NetworkInterface) e.nextElement();
                if (showCountOnly || (!networkInterface.isLoopback() && !networkInterface.isVirtual() && networkInterface.isUp())) {

                    log("\n*** on Interface: '" + networkInterface.getName() + "' is virtual: " + networkInterface.isVirtual() +
                            ", PtP: " + networkInterface.isPointToPoint() +
                            ", up: " + networkInterface.isUp() +
                            ", loopback: " + networkInterface.isLoopback()
                            + " ***");

                    List<InetAddress> list = new ArrayList<InetAddress>();
                    Enumeration ee = networkInterface.getInetAddresses();
                    while (ee.hasMoreElements()) {
                        list.add((InetAddress) ee.nextElement());
                    }
                    // The addresses are gathered into a list so that their enumeration order can
                    // be reversed before filtering.
                    Collections.reverse(list);
                    int count = 0;
                    for (InetAddress inetAddress : list) {
                        // Only IPv4 entries are added to the result and counted, and the count
                        // starts again for each interface.
                        if (inetAddress instanceof Inet4Address) {
                            inetAddress.getHostAddress();
                            Inet4Address ipv4 = (Inet4Address) inetAddress;
                            res.add(inetAddress.getHostAddress());

                            log("==== found IP " + inetAddress + " on iface " + networkInterface.getName());
                            log("isAnyLocalAddress = " + ipv4.isAnyLocalAddress());
                            log("isLinkLocalAddress = " + ipv4.isLinkLocalAddress());
                            log("isLoopbackAddress = " + ipv4.isLoopbackAddress());
                            log("isMCGlobal = " + ipv4.isMCGlobal());
                            log("isMCLinkLocal = " + ipv4.isMCLinkLocal());
                            log("isMCNodeLocal = " + ipv4.isMCNodeLocal());
                            log("isMCOrgLocal = " + ipv4.isMCOrgLocal());
                            log("isMCSiteLocal = " + ipv4.isMCSiteLocal());
                            log("isSiteLocalAddress = " + ipv4.isSiteLocalAddress());
                            count++;

                        }
                    }
                    log("" + count + " IP(s) found on " + networkInterface.getDisplayName() + " ('" + networkInterface.getName() + "')");
                }
            }
            return res;
        } catch (Throwable e) {
            e.printStackTrace();
            throw new RuntimeException("Failed to determine Server IP address! Error: " + e.getMessage());
        }
    }


    public static void main(String argv[]) {
        // The unfiltered pass runs first, and both passes log per-interface details before the
        // summaries are printed.
        log("======== Listing ALL IPs ========");
        List<String> allIPs = listAddresses(true);
        log("\n======== Listing filtered IPs ======");
        List<String> filteredIPs = listAddresses(false);

        log("\n\n");

        printList(allIPs, "Summary: not-filtered IPs");
        // The sizes are IPv4 address counts, not interface counts.
        log("*** "+allIPs.size()+" IPs (total)***");

        printList(filteredIPs, "Summary: filtered IPs");
        log("*** "+filteredIPs.size()+" filtered IPs found ***");

    }

    private static void printList(List<String> allIPs, String title) {
        log("\n" + title + "");
        // Entries are numbered from 1.
        for (int i = 0; i != allIPs.size(); i++) {
            log("" + (i + 1) + "." + allIPs.get(i));
        }
    }


    private static void log(String message) {
        System.out.println(message);
    }


}
