/*
 * Adapts Role.forNumber to the protobuf EnumLiteMap lookup, so unknown numbers also give null
 * here.
 */
package unnamed;

import com.google.protobuf.Internal;

final class RoleLiteMap implements Internal.EnumLiteMap {
    public Role getRole(int number) {
        return Role.forNumber(number);
    }

    @Override
    public Internal.EnumLite findValueByNumber(int number) {
        return getRole(number);
    }
}
