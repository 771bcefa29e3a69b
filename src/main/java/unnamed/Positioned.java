/*
 * Serializable type whose read position and limit can be read and set.
 */
package unnamed;

public interface Positioned extends BinarySerializable
{
   void setPosition(int pos);

   int getPosition();

   void setLimit(int pos);

   int getLimit();
}
