/*
 * Read-only accessors for a width and a height, shared by message and builder.
 */
package unnamed;

import com.google.protobuf.MessageOrBuilder;

public interface SizeOrBuilder extends MessageOrBuilder {
   int getWidth();

   int getHeight();
}
