/*
 * Adapts Role2.forNumber to protobuf's number lookup interface, so unknown numbers yield null.
 */
package unnamed;

import com.google.protobuf.Internal;

final class RoleValueMap
        implements Internal.EnumLiteMap {
    public Role2 forNumber(int number) {
        return Role2.forNumber(number);
    }

    @Override
    public Internal.EnumLite findValueByNumber(int number) {
        return forNumber(number);
    }
}
