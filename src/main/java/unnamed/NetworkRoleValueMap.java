/*
 * Adapts NetworkRole.forNumber to protobuf's enum lookup interface; unknown numbers give null.
 */
package unnamed;

import com.google.protobuf.Internal;

final class NetworkRoleValueMap implements Internal.EnumLiteMap {
    public NetworkRole lookupRole(int id) {
        return NetworkRole.forNumber(id);
    }

    @Override
    public Internal.EnumLite findValueByNumber(int i) {
        return this.lookupRole(i);
    }
}
