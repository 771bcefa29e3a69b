/*
 * One device's statistics record, made of a sequence number, a timestamp and a list of field
 * values, serialised as four tagged fields.
 */
package unnamed;

import java.util.List;

public class StatisticsChunk implements BinarySerializable {

    /**
     * Fields are written in the order sequence, device, timestamp, values, which is not tag order;
     * reads follow the same order.
     */
    private static final int SEQUENCE_NUMBER_TAG = 0;
    private static final int TIMESTAMP_TAG = 1;
    private static final int DEVICE_ID_TAG = 2;
    private static final int FIELD_VALUES_TAG = 3;

    public int sequenceNumber;
    public long timeStamp;
    public int deviceId;
    public List<FieldValues> fieldValueChunks;

    @Override
    public void saveAsBinary(BinaryCodec output) {
        output.writeInt(sequenceNumber, SEQUENCE_NUMBER_TAG);
        output.writeInt(deviceId, DEVICE_ID_TAG);
        output.writeLong(timeStamp, TIMESTAMP_TAG);
        output.writeField(fieldValueChunks, FIELD_VALUES_TAG);
    }

    @Override
    public void loadFromBinary(BinaryCodec input) {
        sequenceNumber = input.readInt(SEQUENCE_NUMBER_TAG);
        deviceId = input.readInt(DEVICE_ID_TAG);
        timeStamp = input.readLong(TIMESTAMP_TAG);
        fieldValueChunks = (List) input.readField(FIELD_VALUES_TAG);
    }

    /**
     * Leaves out sequenceNumber, so chunks that differ only in sequence print the same.
     */
    @Override
    public String toString() {
        return "StatisticsChunk ["
                + "deviceId=" + deviceId
                + ", timeStamp=" + timeStamp
                + ", fieldValueChunks=" + fieldValueChunks
                + "]";
    }
}
