/*
 * Validates an image laid out as a 16-byte tag, a version word, a 64-byte name and an entry count,
 * and returns a Firmware that holds only the decoded name. parseImage moves one running offset
 * through the byte array, and each read advances it by that field's width, so reads must stay in
 * layout order. Integers go through readLeInt, and strings go through the shared readCString
 * helper. Each failed check throws through fail, so parsing stops at the first problem.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Firmware;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class AmeImageParser {

    public static final String MAGIC = "AMEIMG";
    public static final int MAGIC_LENGTH = 16;
    public static final int SUPPORTED_VERSION = 2;
    public static final int NAME_LENGTH = 0x40;
    public static final int INT_LENGTH = 4;
    /**
     * 0x54 is 84 bytes: the 16-byte tag, the 4-byte version and the 64-byte name.
     */
    public static final int HEADER_SIZE = 0x54;
    public static final int DIGEST_LENGTH = 16;
    public static final int PART_NAME_LENGTH = 0x40;
    
    public static final int PART_TYPE_PLAIN = 1;
    public static final int PART_TYPE_CHUNKED = 2;
    public static final int PART_TYPE_MD5_CHECKED = 3;
    
    @SuppressWarnings("Duplicates")
	public static Firmware parseImage(byte[] image) {
        // Image layout:
        //   uint8_t      magic[16];     "AMEIMG"
        //   le_uint32_t  version;       2
        //   char         name[64];
        //   le_uint32_t  nservices;
        // then nservices entries, each starting with
        //   le_uint32_t  type;          1|2|3
        // and for type 3 followed by
        //   le_uint32_t  length;        service name plus data
        //   uint8_t      digest[16];    MD5 of the data
        //   char         service[64];
        Firmware firmware = new Firmware();
        int offset = 0;
        if (image.length < HEADER_SIZE) {
            fail("Image short, header truncated");
        }
        // Only the first six of the 16 tag bytes must match MAGIC; the rest may hold any padding.
        String magic = new String(image, 0, MAGIC_LENGTH);
        if (!magic.startsWith(MAGIC)) {
            fail("Invalid FW Image MAGIC: " + magic);
        }

        offset += MAGIC_LENGTH;
        int version = readLeInt(image, offset);
        offset += INT_LENGTH;
        
        if (version != SUPPORTED_VERSION) {
            fail("Unsupported firmware image version " + version);
        }
        
        firmware.setName(FirmwareImageLoader.readCString(image, offset, NAME_LENGTH));
        offset += NAME_LENGTH;
        
        int nservices = readLeInt(image, offset);
        offset += INT_LENGTH;
        
        // Each entry starts with a four-byte type. An entry of any type other than
        // PART_TYPE_MD5_CHECKED uses only that word, so the next entry's type is read right after
        // it.
        for (int i = 0; i < nservices; i++) {
        		if (image.length - offset < INT_LENGTH) {
        			fail("FW Image partition " + (i+1) + " header truncated");
        		}
        		int partType = readLeInt(image, offset);
        		offset += INT_LENGTH;
        		
        		if (partType == PART_TYPE_MD5_CHECKED) {
        			// A checked entry needs 84 more bytes before its data: 4 for the length, 16
        			// for the digest and 64 for the service name.
        			if (image.length - offset < INT_LENGTH + DIGEST_LENGTH + PART_NAME_LENGTH) {
        				fail("FW Image partition " + (i+1) + " header truncated");
        			}
        			int partLength = readLeInt(image, offset);
            		offset += INT_LENGTH;

            		ByteBuffer digest = ByteBuffer.allocate(DIGEST_LENGTH);
            		digest.put(image, offset, DIGEST_LENGTH);
            		offset += DIGEST_LENGTH;

            		String service = FirmwareImageLoader.readCString(image, offset, PART_NAME_LENGTH);
            		offset += PART_NAME_LENGTH;

            		// partLength counts the 64-byte name plus the data, so it must be at least 64,
            		// and the data must fit in what remains. For example, a partLength of 1088
            		// means 1024 data bytes follow the name.
            		if (partLength < PART_NAME_LENGTH || partLength - PART_NAME_LENGTH > image.length - offset) {
            			fail("FW Image partition " + (i+1) + " truncated");
            		}
            		
        			ByteBuffer data = ByteBuffer.allocate(partLength - PART_NAME_LENGTH);
        			data.put(image, offset, partLength - PART_NAME_LENGTH);
            		// Moves forward by the data length read above; the name was already consumed.
            		offset += partLength - PART_NAME_LENGTH;

            		try {
						// The MD5 of exactly the data bytes is compared with the stored 16-byte
						// digest, and a mismatch throws through fail.
						byte[] data_digest = MessageDigest.getInstance("MD5").digest(data.array());
						if (!Arrays.equals(digest.array(), data_digest)) {
	                        fail("FW Image partition " + (i+1) + " crc check failed");
	                    }
            		} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					}
        		}
        
        }

        return firmware;
    }

    // the image's integers are little-endian, ByteUtil.readInt reads big-endian
    private static int readLeInt(byte[] image, int offset) {
        // For the bytes 02 00 00 00, the big-endian read gives 0x02000000, and reversing the bytes
        // yields 2.
        return Integer.reverseBytes(ByteUtil.readInt(image, offset));
    }

    /**
     * Always throws, so no code after a failed check runs.
     */
    private static void fail(String msg) {
        throw new RuntimeException(msg);
    }

}
