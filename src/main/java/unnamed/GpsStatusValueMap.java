/*
 * Adapts GpsStatus.forNumber to protobuf's EnumLiteMap lookup, so unknown numbers give null.
 */
package unnamed;

import com.google.protobuf.Internal;

final class GpsStatusValueMap implements Internal.EnumLiteMap {

  public GpsStatus lookupNumber(int value) {
    return GpsStatus.forNumber(value);
  }

  @Override
  public Internal.EnumLite findValueByNumber(int number) {
    return lookupNumber(number);
  }
}
