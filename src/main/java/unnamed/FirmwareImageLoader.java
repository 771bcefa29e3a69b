/*
 * Chooses an image parser from the leading bytes. A four-byte tag from one fixed set goes to
 * UbntImageParser, a 16-byte header starting with AmeImageParser.MAGIC goes to AmeImageParser, and
 * anything else throws. main runs this detection on the file named by the first argument and logs
 * the result.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Firmware;

import java.io.File;

public class FirmwareImageLoader {

    /**
     * Reads at most length bytes from offset, stops before the first zero byte, and decodes with
     * the platform charset. For example, "ab" followed by zeros in a 64-byte field gives "ab";
     * with no zero byte, all length bytes are used.
     */
    static String readCString(byte[] data, int offset, int length) {
        int i = offset;
        int end = offset + length;
        while (i != end && data[i] != 0) {
            i++;
        }
        return new String(data, offset, i - offset);
    }

    public static Firmware parseImage(byte[] image) {
        if (image.length < 4 || image.length < AmeImageParser.MAGIC_LENGTH) {
            throw new RuntimeException("Invalid Firmware Image: Truncated");
        }
        String magic = new String(image, 0, 4);
        if (magic.equals("UBNT") || magic.equals("OPEN") || magic.equals("GEOS")) {
            return UbntImageParser.parseImage(image);
        }
        String headerMagic16 = new String(image, 0, 16);
        if (headerMagic16.startsWith(AmeImageParser.MAGIC)) {
            return AmeImageParser.parseImage(image);
        }
        throw new RuntimeException("Invalid Firmware Image MAGIC: " + headerMagic16);
    }
    
    public static void main(String[] args) {
        byte[] data = ByteUtil.readFile(new File(args[0]));
        try {
            Firmware fw = parseImage(data);
            logDebug("got fw " + fw);
        } catch (Throwable t) {
            t.printStackTrace();
            logDebug("got ex " + t);
        }
    }

	private static void logDebug(String message) {
		Loggers.serverLog.debug(message);
	}
}
