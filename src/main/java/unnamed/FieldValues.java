/*
 * Holds one field's kind, index, ending value and timestamp, which are serialized as BinaryCodec
 * fields 1 to 4.
 */
package unnamed;

import java.util.Arrays;

public class FieldValues implements BinarySerializable {
  public int fieldKind;
  public int fieldIdx;
  public long endingValue;
  public long timeStamp;
  /**
   * Appears only in toString; it is not among the binary fields, so a loaded instance keeps null
   * here.
   */
  public long[] values;

  @Override
  public void saveAsBinary(BinaryCodec out) {
    out.writeIntField(this.fieldKind, 1);
    out.writeIntField(this.fieldIdx, 2);
    out.writeLongField(this.endingValue, 3);
    out.writeLongField(this.timeStamp, 4);
  }

  @Override
  public void loadFromBinary(BinaryCodec in) {
    this.fieldKind = in.readIntField(1);
    this.fieldIdx = in.readIntField(2);
    this.endingValue = in.readLongField(3);
    this.timeStamp = in.readLongField(4);
  }

  @Override
  public String toString() {
    return "FieldValues [fieldKind=" + this.fieldKind + ", fieldIdx=" + this.fieldIdx + ", endingValue=" + this.endingValue + ", timeStamp=" + this.timeStamp + ", values=" + Arrays.toString(this.values) + "]";
  }
}
