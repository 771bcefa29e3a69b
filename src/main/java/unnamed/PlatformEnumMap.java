/*
 * Resolves wire numbers to Platform constants for the protobuf runtime; unknown numbers yield null
 * through Platform.forNumber.
 */
package unnamed;

import com.google.protobuf.Internal;

final class PlatformEnumMap implements Internal.EnumLiteMap {
   public Platform lookupPlatform(int number) {
      return Platform.forNumber(number);
   }

   @Override
   public Internal.EnumLite findValueByNumber(int i) {
      return this.lookupPlatform(i);
   }

}
