/*
 * Resolves wire numbers to DeviceEvent2 through forNumber; unknown numbers yield null.
 */
package unnamed;

final class DeviceEventMap implements com.google.protobuf.Internal.EnumLiteMap<DeviceEvent2> {
  @java.lang.Override
  public DeviceEvent2 findValueByNumber(int number) {
    return DeviceEvent2.forNumber(number);
  }
}
