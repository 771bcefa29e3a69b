/*
 * Adapts LinkState.forNumber to the protobuf lite map interface, so unknown numbers yield null
 * here too.
 */
package unnamed;

import com.google.protobuf.Internal;

final class LinkStateLiteMap implements Internal.EnumLiteMap {
    public LinkState findByNumber(int number) {
        return LinkState.forNumber(number);
    }

    @Override
    public Internal.EnumLite findValueByNumber(int number) {
        return findByNumber(number);
    }
}
