/*
 * Resolves protobuf enum numbers to DistanceRange constants for the protobuf runtime by delegating
 * to DistanceRange.forNumber.
 */
package unnamed;

import com.google.protobuf.Internal;

final class ItemKindEnumMap implements Internal.EnumLiteMap {
   public DistanceRange lookupItemKind(int number) {
      return DistanceRange.forNumber(number);
   }

   @Override
   public Internal.EnumLite findValueByNumber(int i) {
      return this.lookupItemKind(i);
   }

}
