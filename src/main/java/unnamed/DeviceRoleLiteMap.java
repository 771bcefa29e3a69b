/*
 * Adapts DeviceRole.forNumber to the protobuf lite map interface, so unknown numbers yield null
 * here too.
 */
package unnamed;

import com.google.protobuf.Internal;

final class DeviceRoleLiteMap implements Internal.EnumLiteMap {
    public DeviceRole findByNumber(int number) {
        return DeviceRole.forNumber(number);
    }

    @Override
    public Internal.EnumLite findValueByNumber(int number) {
        return findByNumber(number);
    }
}
