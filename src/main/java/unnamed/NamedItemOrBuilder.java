/*
 * Read-only accessors for a name, as a String or as bytes, and a count.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface NamedItemOrBuilder extends MessageOrBuilder {
   String getName();

   ByteString getNameBytes();

   int getCount();
}
