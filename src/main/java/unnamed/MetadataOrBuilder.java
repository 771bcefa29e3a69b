/*
 * Protobuf read accessors for a metadata message. The has methods tell whether the origin, size
 * and margin sub-messages are set. getModeValue returns the raw enum number, while getMode returns
 * the Platform enum.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface MetadataOrBuilder extends MessageOrBuilder {

    String getName();

    ByteString getNameBytes();

    String getDescription();

    ByteString getDescriptionBytes();

    boolean hasOrigin();

    Labels getOrigin();

    LabelsOrBuilder getOriginOrBuilder();

    boolean hasSize();

    Profile getSize();

    ProfileOrBuilder getSizeOrBuilder();

    boolean hasMargin();

    Counters getMargin();

    CountersOrBuilder getMarginOrBuilder();

    int getLeft();

    int getTop();

    int getRight();

    int getBottom();

    int getModeValue();

    Platform getMode();
}
