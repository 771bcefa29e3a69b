/*
 * Writes its time stamp, field list, cause, devId and subscrId through a BinaryCodec under tags 1
 * to 5, and loadFromBinary reads each one back by the same tag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

 /**
  * Event data record that can be written to and read from binary form.
  */
public class EventData implements BinarySerializable {
    public int timeStamp;
    public List<SingleFieldValue> fields = new ArrayList<>();

    public int cause;
    public int devId;
    public int subscrId;

    public boolean hasValidCause() {
        // Only causes 1, 2 and 3 count as valid; the default of 0 does not.
        return cause == 2 || cause == 3 || cause == 1;
    }

    public void saveAsBinary(BinaryCodec codec) {
        codec.writeField(timeStamp, 1);
        codec.writeField(fields, 2);
        codec.writeField(cause, 3);
        codec.writeField(devId, 4);
        codec.writeField(subscrId, 5);
    }

    public void loadFromBinary(BinaryCodec codec) {
        timeStamp = codec.readIntField(1);
        // The list comes back through an unchecked cast, so tag 2 must hold a list of
        // SingleFieldValue.
        fields = (List<SingleFieldValue>) codec.readField(2);
        cause = codec.readIntField(3);
        devId = codec.readIntField(4);
        subscrId = codec.readIntField(5);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("EventData [");
        sb.append("timeStamp=").append(timeStamp).append(", ");
        sb.append("fields=").append(fields).append(", ");
        sb.append("cause=").append(cause).append(", ");
        sb.append("devId=").append(devId).append(", ");
        sb.append("subscrId=").append(subscrId);
        sb.append("]");
        return sb.toString();
    }


}
