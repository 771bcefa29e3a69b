/*
 * Averages committed values over fixed-length blocks and appends one average per block to a
 * grouped byte buffer. Every event is also forwarded to an optional upper layer. onValue moves to
 * a new block, onCommit adds to the running sum, emit writes the average, and flush writes the
 * open block. A 20-byte header keeps the sum, count, block end and block length.
 */
package unnamed;

import com.alvavia.ac.statstracker.TaggedField;

public class TaggedNodeBase extends StatsBuffer {

  /**
   * The header is a long sum (8 bytes) plus three ints (12 bytes); writeHeader and init use the
   * same order.
   */
  private static final int HEADER_SIZE = 20;

  protected long sum;
  protected int count;
  protected int lastValue;

  protected int blockStart;
  protected int blockEnd;
  protected int blockLength;

  public ScaleInfo scaleInfo;

  public TaggedNodeBase(int packetType, byte[] data, int offset, int length, ScaleInfo scaleInfo) {
    super(packetType, data, offset, length);
    this.scaleInfo = scaleInfo;
  }

  public TaggedNodeBase(TaggedField field, ScaleInfo scaleInfo) {
    super(field);
    this.scaleInfo = scaleInfo;
  }

  @Override
  public int getOverhead() {
    return HEADER_SIZE;
  }

  @Override
  public void writeHeader(ByteStream out) {
    out.writeLong(sum);
    out.writeInt(count);
    out.writeInt(blockEnd);
    out.writeInt(blockLength);
  }

  @Override public void init() {
    ByteStream in = new ByteStream(data, offset, length);
    sum = in.readLong();
    count = in.readInt();
    blockEnd = in.readInt();
    blockLength = in.readInt();
    // blockStart is not stored, so it is derived here; offset and length then point past the
    // header.
    blockStart = blockEnd - blockLength;
    offset += HEADER_SIZE;
    length -= HEADER_SIZE;
  }

  @Override public void onValue(int value) {
    if (buffer == null) {
      load();
    }
    if (upperLayer != null) {
      upperLayer.onValue(value);
    }
    // Example with blockEnd 100 and blockLength 50: value 120 emits, moves blockEnd to 150 and
    // keeps 100 as blockStart. Value 200 instead realigns to its own block and opens a new group
    // by setting savedPos to -1.
    if (value > blockEnd) {
      // there is potential gap between blocks
      if (blockEnd != 0) {
        emit(blockEnd);
        blockEnd += blockLength;
        if (value >= blockEnd) {
          blockLength = scaleInfo.blockLen;
          blockStart = scaleInfo.floorToBlock(value);
          blockEnd = blockStart + blockLength;
          savedPos = -1;
        } else {
          blockStart = blockEnd - blockLength;
        }
      } else {
        blockLength = scaleInfo.blockLen;
        blockStart = scaleInfo.floorToBlock(value);
        blockEnd = blockStart + blockLength;
      }
      sum = 0;
      count = 0;
    }
  }

  @Override public void onCommit(int value) {
    if (upperLayer != null) {
      upperLayer.onCommit(value);
    }
    sum += value;
    ++count;
  }

  public int getAverage() {
    // Throws ArithmeticException when count is 0, a case emit guards against.
    return (int)(sum / count);
  }

  @Override public void onReset(int nextValue) {
    if (upperLayer != null) {
      upperLayer.onReset(nextValue);
    }
    lastValue = nextValue;
  }

  private void emit(int blockEnd) {
    // A new group header is written when no group is open or the buffer passes 50000 bytes. The
    // header holds a length placeholder, blockEnd as the group start, and blockLength as the step.
    // The group length is rewritten after each value.
    if (savedPos == -1 || buffer.limit > 50000) {
      savedPos = buffer.limit;
      buffer.writeZeroShort();
      buffer.writeInt(blockEnd);
      buffer.writeShort(blockLength);
      buffer.putShort(buffer.limit - savedPos, savedPos);
    }
    int value = 0;
    if (count != 0) {
      // A block with no committed values is written as 0.
      value = (int)(sum / count);
    }
    buffer.writeWord(value, taggedField.sizeBytes);
    buffer.putShort(buffer.limit - savedPos, savedPos);
  }


  @Override
  public void flush() {
    // Writes only when a block is open and a group exists; clearing blockEnd makes the next
    // onValue realign.
    if (blockEnd != 0 && savedPos >= 0) {
      emit(blockEnd);
      blockEnd = 0;
      count = 0;
      sum = 0;
    }
  }
}
