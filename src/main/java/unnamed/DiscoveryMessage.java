/*
 * A request whose payload bytes sendMessage transmits, plus its type code.
 */
package unnamed;

public interface DiscoveryMessage extends TypeCodes
{
    public byte getType();

    public byte[] getPayload();

}
