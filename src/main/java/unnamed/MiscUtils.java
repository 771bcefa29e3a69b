/*
 * Static helpers with no shared state for string parsing and padding, password hashing through
 * Apache Commons Codec's Crypt, backup file naming, and setting up a network-interface combo from
 * a stats field.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.statstracker.MetaField;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.Crypt;

public class MiscUtils {

    public static void openUri(String s) throws IOException, URISyntaxException {
        Desktop.getDesktop().browse(new URI(s));
    }

    /**
     * The greedy ".*:" backtracks to the last colon followed by text ending in a digit, and find
     * accepts a partial match. Examples: "port:eth:12" gives 12, "port:12a" gives 12, no colon
     * gives null, and "a:x1" makes parseInt throw NumberFormatException.
     */
    public static Integer parseTrailingNumber(final String s) {
        Integer v = null;
 
        Matcher matcher = Pattern.compile( ".*:(.*\\d)" ).matcher( s );
        if (matcher.find()) {
            v = Integer.parseInt( matcher.group(1) ) ;
        }
        return v;
    }

    /**
     * Example: padRight("ab", 5, '.') fills a 3-char array of NUL characters, replaces them with
     * dots and returns "ab..."; strings of length n or more come back unchanged.
     */
    public static String padRight(String s, int n, char c) {
        if (s.length() < n) {
            String pad = new String(new char[n - s.length()]).replace('\0', c);
            return s + pad;
        } else {
            return s;
        }
    }
    
    /**
     * Example: ("a", "1") gives "a=1,", the trailing comma included; a null argument appears as
     * the text null.
     */
    public static String formatPair(final String k, final String v) {
        return k + "=" + v + ",";
    }

    /**
     * Builds a "$1$" salt from eight characters picked by SecureRandom from the fixed alphabet
     * (the counter runs 3 to 10), then passes it to Crypt.crypt, where the "$1$" prefix selects
     * MD5-based crypt.
     */
    public static String md5Crypt(final String p) {
        String s = "$1$";
        SecureRandom rnd = new SecureRandom();
        final String chars = "VWXnopjk./0123YZabcdefghiIJKLMNOPQRSTUlm456789ABCDEFGHqrstuvwxyz";
        
        // Eight random salt characters
        for (int i = 3; i < 11; i++) {
            s = s + chars.charAt(rnd.nextInt(chars.length()));
        }
        s = s + "$\0";

        return Crypt.crypt(p, s);
    }

    /**
     * Every colon in domain, MAC and stamp becomes a dash, so a MAC such as 00:11 appears as
     * 00-11, and the name ends in .cfg.
     */
    public static String configFileName(final Device d, int timeStamp) {

        String sn = (d.getDomainOrIp() + "_" + d.getMac() + "_" + TimeUtil.formatTimestampWith(timeStamp, TimeUtil.FILE_STAMP_FORMAT)).replace(':', '-');
        sn += ".cfg";
        return sn;
    }
    
    /**
     * Value 1 loads the combined wireless and wired list and selects its first entry, 2 the
     * wireless list and 3 the wired list with their defaults; any other value empties and disables
     * the combo.
     */
    public static void configureStatsCombo(ListWidget interfaceCombo, MetaField statField) {
        if (statField.getApplicableNetworkInterfaces() == 1) {
            interfaceCombo.setItemsFromArrays(AppConstants.INTERFACE_LABELS, AppConstants.WIRELESS_AND_WIRED_INTERFACES);
            interfaceCombo.selectByValue(AppConstants.WIRELESS_AND_WIRED_INTERFACES[0]);
            interfaceCombo.setDisabled(false);
            interfaceCombo.markNeedsLayout();
        } else if (statField.getApplicableNetworkInterfaces() == 2) {
            interfaceCombo.setItemsFromArrays(AppConstants.WIRELESS_LABELS, AppConstants.WIRELESS_INTERFACES);
            interfaceCombo.selectByValue(AppConstants.DEFAULT_WIRELESS_INTERFACE); 
            interfaceCombo.setDisabled(false);
            interfaceCombo.markNeedsLayout();
            } 
        else if (statField.getApplicableNetworkInterfaces() == 3) {
            interfaceCombo.setItemsFromArrays(AppConstants.WIRED_LABELS, AppConstants.WIRED_INTERFACES);
            interfaceCombo.selectByValue(AppConstants.DEFAULT_WIRED_INTERFACE);
            interfaceCombo.setDisabled(false);
            interfaceCombo.markNeedsLayout();
            } 
        else {
            interfaceCombo.setItemsFromArrays(new String[0], new Object[0]);
            interfaceCombo.selectByValue((Object) null);
            interfaceCombo.setDisabled(true);
            interfaceCombo.markNeedsLayout();
        }
    }
}
