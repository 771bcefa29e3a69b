/*
 * Adapter the protobuf runtime uses to find Level2 constants by wire number, delegating to
 * forNumber.
 */
package unnamed;

import com.google.protobuf.Internal;

final class LevelValueMap implements Internal.EnumLiteMap {
        public Level2 valueForNumber(int number) {
            return Level2.forNumber(number);
        }
        @Override
        public Internal.EnumLite findValueByNumber(int number) {
            return valueForNumber(number);
        }
    }
