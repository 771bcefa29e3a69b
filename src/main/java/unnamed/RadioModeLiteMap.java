/*
 * Adapts RadioMode.forNumber to the protobuf lite map interface, so unknown numbers yield null
 * here too.
 */
package unnamed;

import com.google.protobuf.Internal;

final class RadioModeLiteMap implements Internal.EnumLiteMap {
    public RadioMode findByNumber(int number) {
        return RadioMode.forNumber(number);
    }

    @Override
    public Internal.EnumLite findValueByNumber(int number) {
        return findByNumber(number);
    }
}
