/*
 * Pairs a DiscoveryMessage with a byte array; accessors only.
 */
package unnamed;

public interface MessageSource
{
    DiscoveryMessage getMessage();
    byte[] getData();
}
