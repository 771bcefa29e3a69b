/*
 * Read-only accessors for a kind, as raw number or DistanceRange, and a count.
 */
package unnamed;

import com.google.protobuf.MessageOrBuilder;

public interface ItemRecordOrBuilder extends MessageOrBuilder {
   int getKindValue();

   DistanceRange getKind();

   int getCount();
}
