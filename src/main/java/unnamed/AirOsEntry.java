/*
 * Platform entry that adds an integer type to PlatformInfo. The longer constructor takes the
 * protocol explicitly, and the shorter one defaults it to "AirOS".
 */
package unnamed;

@SuppressWarnings("WeakerAccess")
class AirOsEntry extends PlatformInfo {
   /**
    * Set once in the constructor and exposed only through getType.
    */
   private int type;

   AirOsEntry(String id, String[] friendlyNames,
              String protocol, String platformId, int type, int[] dnaVal) {
      super(id, friendlyNames, protocol, platformId, dnaVal);
      this.type = type;
   }

   AirOsEntry(String id, String[] friendlyNames, String platformId, int type, int[] dnaVal) {
      this(id, friendlyNames, "AirOS", platformId, type, dnaVal);
   }

   int getType() {
      return type;
   }
}
