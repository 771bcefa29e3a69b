/*
 * Adapts InterfaceType2.forNumber to protobuf's EnumLiteMap, so an unknown number yields null
 * instead of a constant.
 */
package unnamed;

final class InterfaceTypeValueMap implements com.google.protobuf.Internal.EnumLiteMap {
    public InterfaceType2 findByNumber(int number) {
        return InterfaceType2.forNumber(number);
    }
    public com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
        return this.findByNumber(number);
    }
}
