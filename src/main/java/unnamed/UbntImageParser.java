/*
 * Validates a firmware image made of a fixed header followed by tagged parts, each checked by
 * CRC-32, and returns a Firmware holding only the name. The image must start with one of three
 * four-byte tags, and integers are read big-endian through ByteUtil.readInt. Each failed check
 * throws through fail, and a part tagged as an end marker stops the walk.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Firmware;

public class UbntImageParser {

    private static final int HEADER_SIZE = 0x10c;
    private static final int HEADER_CRC_OFFSET = 0x104;
    /**
     * The header CRC covers the 0x104 bytes before its own field at 0x104, and the whole header is
     * 0x10c bytes long.
     */
    private static final int HEADER_CRC_LENGTH = 0x104;
    private static final int NAME_OFFSET = 0x04;
    private static final int NAME_LENGTH = 0x100;
    private static final int PART_NAME_OFFSET = 0x04;
    private static final int PART_NAME_LENGTH = 0x10;
    private static final int PART_HEADER_MAGIC_LENGTH = 0x04;
    private static final int PART_LABEL_LENGTH = 0x10;

    private static final int KERNEL_FLAG_OFFSET = 0x28;
    private static final int PART_DATA_SIZE_OFFSET = 0x30;
    private static final int PART_LENGTH_OFFSET = 0x34;

    /**
     * Each part header is 4 + 16 + 0x24 = 56 bytes; within it, the size word sits at 0x30 and the
     * length word at 0x34.
     */
    private static final int PART_HEADER_SIZE = PART_HEADER_MAGIC_LENGTH + PART_LABEL_LENGTH + 0x24;
    private static final int CRC_SIZE = 0x8;
    private static final int TRAILER_SIZE = 0x8;

    private static final int KERNEL_FLAG_VALUE = 0xa8;

    public static final int MAGIC_LENGTH = 0x4;

    @SuppressWarnings("Duplicates")
    public static Firmware parseImage(byte[] image) {
        Firmware firmware = new Firmware();
        int offset = 0;
        if (image.length < HEADER_SIZE) {
            fail("Image short, header truncated");
        }
        String magic = new String(image, 0, MAGIC_LENGTH);
        if (!magic.equals("UBNT") && !magic.equals("OPEN") && !magic.equals("GEOS")) {
            fail("Invalid FW Image MAGIC: " + magic);
        }

        int headerCrc = ByteUtil.readInt(image, HEADER_CRC_OFFSET);
        int calcCrc = ByteUtil.crc32Range(image, 0, HEADER_CRC_LENGTH);
        if (headerCrc != calcCrc) {
            fail("Invalid FW Image Header CRC");
        }

        int end = 4;
        int len = NAME_LENGTH;
        while (end < len && image[end] != 0) {
            end++;
        }
        firmware.setName(FirmwareImageLoader.readCString(image, NAME_OFFSET, NAME_LENGTH));

        offset = HEADER_SIZE;

        // The walk stops at an end tag, or returns normally after 16 parts if no end tag is found.
        for (int k = 1; k <= 16; k++) {

            logTrace("reading part " + k);

            if (image.length < offset + PART_HEADER_MAGIC_LENGTH) {
                fail("FW Image part " + k + " header truncated");
            }

            String pmagic = new String(image, offset, PART_HEADER_MAGIC_LENGTH);
            if (pmagic.equals("END.") || pmagic.equals("ENDS")) {
                break;
            }
            if (!pmagic.equals("PART") && !pmagic.equals("EXEC")) {
                fail("Invalid FW part " + k + " MAGIC " + pmagic);
            }

            int partlen = ByteUtil.readInt(image, offset + PART_LENGTH_OFFSET);
            int partSize = ByteUtil.readInt(image, offset + PART_DATA_SIZE_OFFSET);
            if (partlen == 0) {
                fail("FW Image partition " + k + " has zero length");
            }
            // The data, the 56-byte header and the 8-byte CRC trailer must all fit in what
            // remains; a negative size is rejected too.
            if (partSize < 0 || partSize > image.length - offset - PART_HEADER_SIZE - CRC_SIZE) {
                fail("FW Image partition " + k + " truncated");
            }
            String partName = FirmwareImageLoader.readCString(image, offset + PART_NAME_OFFSET, PART_NAME_LENGTH);
            logTrace("part name " + partName);

            // For names with this prefix, a kernel part whose flag byte at 0x28 equals
            // KERNEL_FLAG_VALUE rewrites the prefix in the name with replaceFirst.
            if (firmware.getName().startsWith("XS2")) {
                if ("kernel".equals(partName) && (image[offset + KERNEL_FLAG_OFFSET] & 0xff) == KERNEL_FLAG_VALUE) {
                    firmware.setName(firmware.getName().replaceFirst("XS2", "XS2-8M"));
                }
            }

            // the part CRC follows the part header and data, and covers both
            offset += PART_HEADER_SIZE + partSize;
            // For example, a part at 0x10c (268) with 1000 data bytes has its CRC at 268 + 56 +
            // 1000 = 1324, computed over bytes 268 to 1323.
            int partChecksum = ByteUtil.readInt(image, offset);
            int calculatedChecksum = ByteUtil.crc32Range(image, offset - partSize - PART_HEADER_SIZE, partSize + PART_HEADER_SIZE);
            if (partChecksum != calculatedChecksum) {
                fail("FW Image partition " + k + " crc check failed");
            }
            // The trailer is 8 bytes, the 4-byte CRC plus 4 skipped bytes, so the next part in
            // that example begins at 1332.
            offset += TRAILER_SIZE;
        }

        return firmware;
    }

    private static void fail(String msg) {
        throw new RuntimeException(msg);
    }

    private static void logDebug(String message) {
        Loggers.serverLog.debug(message);
    }

    private static void logTrace(String message) {
        Loggers.serverLog.trace(message);
    }
}
