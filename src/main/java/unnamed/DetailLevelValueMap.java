/*
 * Resolves wire numbers to DetailLevel constants through DetailLevel.forNumber; numbers outside 0
 * to 3 yield null.
 */
package unnamed;

import com.google.protobuf.Internal;

final class DetailLevelValueMap implements
        Internal.EnumLiteMap<DetailLevel> {
    public DetailLevel lookup(int number) {
        return DetailLevel.forNumber(number);
    }

    @Override
    public DetailLevel findValueByNumber(int number) {
        return lookup(number);
    }
}
