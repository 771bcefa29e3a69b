package unnamed;

import java.util.Arrays;

/**
 * Represents a 48-bit MAC Address
 */
public class MacAddress
{

  /**
   * The total length of the MAC address, in bytes
   */
  public static final int LENGTH = 6;

  /**
   * The bytes in the MAC Address
   */
  private byte[] bytes;

  /**
   * This method initializes the MacAddress object
   *
   * @param bytes The bytes for the MacAddress object
   */
  public MacAddress(final byte[] bytes)
  {
    // Copies to exactly 6 bytes: shorter input is zero-padded and longer input truncated, so the
    // constructor never throws on length.
    this.bytes = Arrays.copyOf(bytes, LENGTH);
  }

  /**
   * Parses a MacAddress instance from a formatted string.
   *
   * @param macAddress A string containing six hexadecimal values separated pairwise by :'s
   * @return a MacAddress instance
   */
  public static MacAddress parse(final String macAddress)
  {
    // Each part is parsed as any hex integer and cast to byte, so "1FF" becomes 0xFF without an
    // error; empty or non-hex parts throw NumberFormatException.
    final String[] parts = macAddress.split(":");
    if (parts.length != LENGTH)
    {
      throw new IllegalArgumentException("Specified MAC Address must contain " + (LENGTH * 2) +
        " hex digits separated pairwise by :'s.");
    }

    final byte[] bytes = new byte[LENGTH];
    for (int i = 0; i < LENGTH; i++)
    {
      bytes[i] = (byte) Integer.parseInt(parts[i], 16);
    }

    return new MacAddress(bytes);
  }

  /**
   * Creates a MacAddress from a byte array
   *
   * @param bytes The bytes for the MacAddress instance
   * @return a new MacAddress instance
   * @throws IllegalArgumentException If the length of <code>bytes</code> is not LENGTH
   */
  public static MacAddress fromBytes(final byte[] bytes)
  {
    // Unlike the constructor, this rejects any length other than 6.
    if (bytes.length != LENGTH)
    {
      throw new IllegalArgumentException("the length is not " + LENGTH);
    }
    return new MacAddress(bytes);
  }

  /**
   * Parses a MacAddress from a String into a long instance
   *
   * @param address String representation of a network address
   * @return long representation of the network address
   */
  public static long parseToLong(final String address)
  {
    // Values are masked to 8 bits; "aa:bb:cc:dd:ee:ff" gives 0xAABBCCDDEEFF with the first part in
    // bits 47..40.
    final String[] parts = address.split(":");
    if (parts.length != LENGTH)
    {
      throw new IllegalArgumentException("Specified MAC Address must contain " + (LENGTH * 2) +
        " hex digits separated pairwise by :'s.");
    }

    long macl = 0;
    int shift = (LENGTH - 1) * 8;
    for (final String str : parts)
    {
      final long value = Integer.parseInt(str, 16);

      final long ck = 0xff;
      // First part shifts by 40, last by 0.
      macl = macl | ((value & ck) << shift);
      shift -= 8;
    }
    return macl;
  }

  private final static byte[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6',
    '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

  /**
   * Converts a MacAddress in its long network format to a formatted String
   * representation
   *
   * @param mac long network format of the MacAddress
   * @return The formatted MacAddress String
   */
  public static String formatMac(final long mac)
  {
    // Reads bits 47..0 one nibble at a time, most significant first; bits above 47 are ignored.
    // 0xAABBCCDDEEFF formats as "AA:BB:CC:DD:EE:FF".
    final byte[] formatted = new byte[] { HEX_DIGITS[(byte) ((mac >> 44) & 0x0F)],
      HEX_DIGITS[(byte) ((mac >> 40) & 0x0F)], ':',
      HEX_DIGITS[(byte) ((mac >> 36) & 0x0F)],
      HEX_DIGITS[(byte) ((mac >> 32) & 0x0F)], ':',
      HEX_DIGITS[(byte) ((mac >> 28) & 0x0F)],
      HEX_DIGITS[(byte) ((mac >> 24) & 0x0F)], ':',
      HEX_DIGITS[(byte) ((mac >> 20) & 0x0F)],
      HEX_DIGITS[(byte) ((mac >> 16) & 0x0F)], ':',
      HEX_DIGITS[(byte) ((mac >> 12) & 0x0F)],
      HEX_DIGITS[(byte) ((mac >> 8) & 0x0F)], ':',
      HEX_DIGITS[(byte) ((mac >> 4) & 0x0F)],
      HEX_DIGITS[(byte) (mac & 0x0F)] };

    return new String(formatted);
  }

  /**
   * Converts a MAC Address represented in its network format (long) into a
   * MacAddress instance
   *
   * @param mac The MAC Address in network format
   * @return a new MacAddress instance
   */
  public static MacAddress fromLong(final long mac)
  {
    // Byte 0 is bits 47..40, matching toLong, so fromLong(m.toLong()) equals m.
    final byte[] bytes = new byte[] {
      (byte) ((mac >> (5 * 8)) & 0xFF), (byte) ((mac >> (4 * 8)) & 0xFF),
      (byte) ((mac >> (3 * 8)) & 0xFF), (byte) ((mac >> (2 * 8)) & 0xFF),
      (byte) ((mac >> (1 * 8)) & 0xFF), (byte) ((mac >> (0 * 8)) & 0xFF), };

    return new MacAddress(bytes);
  }

  /**
   * The length of the MAC Address, in bytes
   *
   * @return length of the MAC Address, in bytes
   */
  public int length()
  {
    return bytes.length;
  }

  /**
   * Gets the bytes for this address
   *
   * @return byte[] containing the bytes of this MAC Address
   */
  public byte[] getBytes()
  {
    // Returns a copy so callers cannot change the stored address.
    return Arrays.copyOf(bytes, bytes.length);
  }

  /**
   * Provides a long network format for the MAC Address
   *
   * @return 48-bit long value
   */
  public long toLong()
  {
    long mac = 0;
    for (int i = 0; i < LENGTH; i++)
    {
      // Masking with 0xFFL stops negative bytes from sign-extending into higher bits.
      mac |= ((bytes[i] & 0xFFL) << ((LENGTH - 1 - i) * 8));
    }

    return mac;
  }

  /**
   * Checks to see whether this MAC address represents a broadcast address
   *
   * @return <code>true</code> if the address is the broadcast address,
   *         <code>false</code> otherwise
   */
  public boolean isBroadcast()
  {
    for (final byte b : bytes)
    {
      // Only FF:FF:FF:FF:FF:FF counts as broadcast.
      if (b != (byte) 0xff)
      {
        return false;
      }
    }

    return true;
  }

  /**
   * Checks to see whether this MAC address represents a multicast address
   *
   * @return <code>true</code> if the address is a multicast address,
   *         <code>false</code> otherwise
   */
  public boolean isMulticast()
  {
    // Broadcast addressess are not valid multicast addresses
    if (isBroadcast())
    {
      return false;
    }

    // Check multicast bit
    return (bytes[0] & 0x01) == 0 ? false : true;
  }

  /**
   * Indicates whether two addresses are equal
   *
   * @param obj Object to compare to this object for equality
   * @return <code>true</code> if the object represents the same MacAddress as
   *         this instance.
   */
  @Override
  public boolean equals(final Object obj)
  {
    /* Check for reference equality. */
    if (obj == this)
    {
      return true;
    }

    /* Type check and cast */
    if (!(obj instanceof MacAddress))
    {
      return false;
    }

    final MacAddress addr = (MacAddress) obj;
    // Content equality over the 6 bytes, consistent with hashCode.
    return Arrays.equals(bytes, addr.bytes);
  }

  /**
   * Provides a hash code for the MAC Address
   *
   * @return the hash code
   */
  @Override
  public int hashCode()
  {
    return Arrays.hashCode(bytes);
  }

  /**
   * Provides a textual representation of the MAC Address in hexadecimal digits
   * separated by colons
   *
   * @return a String hexadecimal representation of the MAC Address
   */
  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder();
    for (final byte b : bytes)
    {
      if (sb.length() > 0)
      {
        sb.append(":");
      }

      // Uppercase two-digit hex; masking avoids negative values such as "-1".
      sb.append(String.format("%02X", b & 0xFF));
    }

    return sb.toString();
  }
}
