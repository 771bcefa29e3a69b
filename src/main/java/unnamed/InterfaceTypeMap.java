/*
 * Resolves wire numbers to InterfaceType through forNumber; unknown numbers yield null.
 */
package unnamed;

final class InterfaceTypeMap implements com.google.protobuf.Internal.EnumLiteMap<InterfaceType> {
  @java.lang.Override
  public InterfaceType findValueByNumber(int number) {
    return InterfaceType.forNumber(number);
  }
}
