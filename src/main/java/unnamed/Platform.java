/*
 * Protobuf enum of platform values, pairing each constant with its wire number. forNumber maps
 * known numbers to constants. The descriptor methods map constants to entries of the first enum
 * type in CatalogProto's descriptor. valueOfDescriptor goes the other way through the cached
 * VALUES array.
 */
package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum Platform implements ProtocolMessageEnum {
   UNKNOWN_PLATFORM(0),
   CONTROL_POINT(1),
   /**
    * Stands for numbers this code does not know; -1 is not a wire number, so getNumber rejects it.
    */
   UNRECOGNIZED(-1);

   public static final int UNKNOWN_PLATFORM_VALUE = 0;
   public static final int CONTROL_POINT_VALUE = 1;
   private static final Internal.EnumLiteMap<Platform> VALUE_MAP = new PlatformEnumMap();
   private static final Platform[] VALUES = copyValues();
   private final int number;

   public static Platform[] copyValues() {
      return values().clone();
   }

   public static Platform fromName(String name) {
      return Enum.valueOf(Platform.class, name);
   }

   @Override
   public final int getNumber() {
      if (this == UNRECOGNIZED) {
         throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
      } else {
         return this.number;
      }
   }

   @Deprecated
   public static Platform valueOfNumber(int value) {
      return forNumber(value);
   }

   public static Platform forNumber(int value) {
      switch(value) {
      case 0:
         return UNKNOWN_PLATFORM;
      case 1:
         return CONTROL_POINT;
      default:
         // Unknown numbers such as 2 give null rather than UNRECOGNIZED, so callers must handle
         // null.
         return null;
      }
   }

   public static Internal.EnumLiteMap<Platform> internalValueMap() {
      return VALUE_MAP;
   }

   @Override
   public final Descriptors.EnumValueDescriptor getValueDescriptor() {
      // Indexes descriptor values by ordinal, so constants must stay in descriptor order.
      return getDescriptor().getValues().get(this.ordinal());
   }

   @Override
   public final Descriptors.EnumDescriptor getDescriptorForType() {
      return getDescriptor();
   }

   public static final Descriptors.EnumDescriptor getDescriptor() {
      return CatalogProto.getDescriptor().getEnumTypes().get(0);
   }

   public static Platform valueOfDescriptor(Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
         throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
      } else {
         // An index of -1 maps to UNRECOGNIZED; otherwise index 1 gives VALUES[1], which is
         // CONTROL_POINT.
         return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
      }
   }

   private Platform(int value) {
      this.number = value;
   }

}
