/*
 * Read accessors for a field chunk, shared by the message and its builder: field id, value count,
 * raw payload bytes and kind.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface FieldChunkOrBuilder extends
        MessageOrBuilder {

  int getFieldId();

  int getValueCount();

  ByteString getPayload();

    DeviceEvent2 getKind();
}
