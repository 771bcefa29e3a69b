/*
 * Adapts NetworkMode.forNumber to protobuf's EnumLiteMap lookup, so unknown numbers yield null.
 */
package unnamed;

import com.google.protobuf.Internal;

final class NetworkModeValueMap implements Internal.EnumLiteMap<NetworkMode> {
    @Override
    public NetworkMode findValueByNumber(int number) {
        return NetworkMode.forNumber(number);
    }
}
