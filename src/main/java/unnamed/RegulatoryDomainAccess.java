/*
 * Loads and saves a RegDomainCache, optionally decoding through a caller-supplied BinaryCodec.
 */
package unnamed;

public interface RegulatoryDomainAccess {
    RegDomainCache loadWith(BinaryCodec serializer);

    RegDomainCache load();

    void save(RegDomainCache cache);
}
