/*
 * Writes and reads tagged binary records in the byte array inherited from BinaryCodecV1. Each
 * value is preceded by a two-byte field id, and the matching read method checks that id against
 * the one it expects. Writes append at limit, growing the array with ensureCapacity, and reads
 * advance position, so fields must be read in the order they were written. The first eight bytes
 * are a header, and every constructor and buffer-setting path moves position past them.
 * writeObject and readObjectInto add a two-byte class id: stock types below 20 are encoded inline,
 * and higher ids use the object's own saveAsBinary and loadFromBinary.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binary serializer where every value is prefixed with a 2-byte field id.
 * The buffer starts with an 8-byte header: a magic number followed by the format version.
 */

public class BinaryBuffer extends BinaryCodecV1
{
  /**
   * Stored as the second header int by writeHeader and copied into the inherited version field by
   * both constructors.
   */
  public static final int VERSION = 2;

  /**
   * Writes the eight header bytes and moves position past them before any field is added.
   */
  public BinaryBuffer()
  {
    super();
    writeHeader();
    version = VERSION;
  }

  /**
   * Reading begins eight bytes after start, so the header bytes of the wrapped range are skipped.
   */
  BinaryBuffer(byte[] source, int start, int len)
  {
    super(source, start, len);
    position = start + 8; // no version check at this moment
    version = VERSION;
  }

  @Override
  public void reset()
  {
    super.reset();
    // Both indexes are set to 8, so the header bytes stay counted as content and the next write
    // lands right after them.
    position = limit = 8;
  }

  @Override
  public void setBuffer(byte[] buffer)
  {
    super.setBuffer(buffer);
    // Only position is moved past the header; limit stays as the base class sets it.
    position = 8;
  }

  @Override
  public void setBufferRange(byte[] buffer, int offset, int len)
  {
    super.setBufferRange(buffer, offset, len);
    // The header skip is relative to offset, e.g. offset 100 makes the first field read start at
    // 100 + 8 = 108.
    position = offset + 8;
  }

  @Override
  public int readCount()
  {
    // Returns 0 when fewer than two bytes remain instead of reading past the end; otherwise the
    // count comes from peekShort at the current position.
    if (!hasRemaining(2))
      return 0;
    return peekShort();
  }

  @Override
  public void writeSmallInt(int val, int id)
  {
    // Three bytes: the field id, then only the low eight bits of val, so 300 is stored as 44.
    if (limit + 3 > capacity)
      ensureCapacity(3);
    writeShort(id);
    buffer[limit++] = (byte)val;
  }

  @Override
  public void writeInt(int val, int id)
  {
    // Six bytes: the field id, then the value in big-endian order, e.g. 0x12345678 becomes 12 34
    // 56 78.
    if (limit + 6 > capacity)
      ensureCapacity(6);
    writeShort(id);
    buffer[limit++] = (byte)(val >>> 24 & 0xFF);
    buffer[limit++] = (byte)(val >>> 16 & 0xFF);
    buffer[limit++] = (byte)(val >>> 8 & 0xFF);
    buffer[limit++] = (byte)(val & 0xFF);
  }

  @Override
  public void writeLong(long val, int id)
  {
    // Ten bytes: the field id, then the eight value bytes, most significant first.
    if (limit + 10 > capacity)
      ensureCapacity(10);
    writeShort(id);
    buffer[limit++] = (byte)(val >>> 56 & 0xFF);
    buffer[limit++] = (byte)(val >>> 48 & 0xFF);
    buffer[limit++] = (byte)(val >>> 40 & 0xFF);
    buffer[limit++] = (byte)(val >>> 32 & 0xFF);
    buffer[limit++] = (byte)(val >>> 24 & 0xFF);
    buffer[limit++] = (byte)(val >>> 16 & 0xFF);
    buffer[limit++] = (byte)(val >>> 8 & 0xFF);
    buffer[limit++] = (byte)(val & 0xFF);
  }

  @Override
  public long readLong(int fid)
  {
    int id = readShort();
    if (id != fid)
      failElementId(fid, id);
    // Each byte is widened to long before shifting, because an int shifted by 56 would really
    // shift by 24, as int shift counts use only five bits.
    return (long)(buffer[position++] & 0xFF) << 56
        | (long)(buffer[position++] & 0xFF) << 48
        | (long)(buffer[position++] & 0xFF) << 40
        | (long)(buffer[position++] & 0xFF) << 32
        | (long)(buffer[position++] & 0xFF) << 24
        | (long)(buffer[position++] & 0xFF) << 16
        | (long)(buffer[position++] & 0xFF) << 8
        | (buffer[position++] & 0xFF);
  }

  /** {@inheritDoc} */
  @Override
  public void writeFloat(float val, int fid)
  {
    if (limit + 6 > capacity)
      ensureCapacity(6);
    // Raw bits keep NaN payloads unchanged, so readFloat returns the exact bit pattern that was
    // written.
    int bits = Float.floatToRawIntBits(val);
    writeShort(fid);
    buffer[limit++] = (byte)(bits >>> 24 & 0xFF);
    buffer[limit++] = (byte)(bits >>> 16 & 0xFF);
    buffer[limit++] = (byte)(bits >>> 8 & 0xFF);
    buffer[limit++] = (byte)(bits & 0xFF);
  }

  /** {@inheritDoc} */
  @Override
  public void writeDouble(double val, int fid)
  {
    if (limit + 10 > capacity)
      ensureCapacity(10);
    // As with floats, the raw bit pattern is stored, including any NaN payload.
    long bits = Double.doubleToRawLongBits(val);
    writeShort(fid);
    buffer[limit++] = (byte)(bits >>> 56 & 0xFF);
    buffer[limit++] = (byte)(bits >>> 48 & 0xFF);
    buffer[limit++] = (byte)(bits >>> 40 & 0xFF);
    buffer[limit++] = (byte)(bits >>> 32 & 0xFF);
    buffer[limit++] = (byte)(bits >>> 24 & 0xFF);
    buffer[limit++] = (byte)(bits >>> 16 & 0xFF);
    buffer[limit++] = (byte)(bits >>> 8 & 0xFF);
    buffer[limit++] = (byte)(bits & 0xFF);
  }

  /** {@inheritDoc} */
  @Override
  public void writeBoolean(boolean val, int fid)
  {
    if (limit + 3 > capacity)
      ensureCapacity(3);

    writeShort(fid);
    // Only 1 or 0 is written, though readBoolean accepts any nonzero byte as true.
    buffer[limit++] = (byte)(val ? 1 : 0);
  }

  /** {@inheritDoc} */
  @Override
  public void writeString(String val, int fid)
  {
    // Null is written as the length pair FF FF, which no real string can produce because lengths
    // are capped at 0xFFFE.
    if (val == null)
    {
      if (limit + 4 > capacity)
        ensureCapacity(4);

      writeShort(fid);
      buffer[limit++] = (byte)0xFF;
      buffer[limit++] = (byte)0xFF;
    }
    else
    {
      // Length counts UTF-8 bytes, not chars, and an encoding longer than 0xFFFE bytes is cut to
      // its first 0xFFFE bytes.
      byte[] bytes = val.getBytes(StandardCharsets.UTF_8);
      int strLen = bytes.length;
      if (strLen > 0xFFFE)
      {
        strLen = 0xFFFE;
      }

      // Reserves the field id, the two length bytes and the data, e.g. "abc" needs 7 bytes: id, 00
      // 03, 61 62 63.
      if (limit + 4 + strLen > capacity)
        ensureCapacity(4 + strLen);

      writeShort(fid);
      buffer[limit++] = (byte)(strLen >>> 8 & 0xFF);
      buffer[limit++] = (byte)(strLen & 0xFF);
      System.arraycopy(bytes, 0, buffer, limit, strLen);

      limit += strLen;
    }
  }

  @Override
  public String readString(int fid)
  {
    int id = readShort();
    if (id != fid)
      failElementId(fid, id);

    int b0 = buffer[position++] & 0xFF;
    int b1 = buffer[position++] & 0xFF;

    // The null marker is checked before the length is assembled, so it never reads as a 65535-byte
    // string.
    if (b0 == 0xFF && b1 == 0xFF)
      return null;

    int strLen = b0 << 8 | b1;
    // A zero length yields an empty string, which stays distinct from the null marker.
    String res = new String(buffer, position, strLen, StandardCharsets.UTF_8);

    position += strLen;
    return res;
  }

  /** {@inheritDoc} */
  @Override
  public void writeObject(Object value, int id)
  {
    // Layout: field id, class id (0 for null), then the payload for that class id.
    if (limit + 2 > capacity)
      ensureCapacity(2);
    writeShort(id);
    if (value == null)
    {
      if (limit + 2 > capacity)
        ensureCapacity(2);
      writeShort(0);
    }
    else
    {
      Class classToSave = value.getClass();

      // The classToId map is tried first and ClassIdRegistry.getClassId is the fallback; a value
      // that gets no id from either throws.
      Integer classId = ClassIdRegistry.classToId.get(classToSave);
      if (classId == null)
      {
        classId = ClassIdRegistry.getClassId(value);
        if (classId == null)
          throw new RuntimeException("Class " + classToSave + " is not registered with BinarySerializer!");

      }
      if (classId < 20)
      {
        // stock classes can't be saved with id into map
        if (limit + 2 > capacity)
          ensureCapacity(2);
        writeShort(classId);
        // The value-type cases reuse the class id as the inner field id, e.g. an Integer 5 under
        // field 7 becomes 00 07, 00 01, 00 01, 00 00 00 05, and readObjectInto reads it back with
        // readInt(1).
        switch (classId)
        {
          case 4:
            writeDouble(((Double)value).doubleValue(), classId);
            break;
          case 2:
            writeFloat(((Float)value).floatValue(), classId);
            break;
          case 1:
            writeInt(((Integer)value).intValue(), classId);
            break;
          case 5:
            writeString((String)value, classId);
            break;
          // Maps (ids 10 and 11 share one layout) write a raw key count, then each key as a string
          // under field 13 and its value as a nested object under field 14; a key that is not a
          // String fails the cast.
          case 10:
          case 11:
          {
            Map valMap = (Map)value;
            Set keys = valMap.keySet();
            int keyCount = keys.size();
            if (limit + 4 > capacity)
              ensureCapacity(4);
            writeRawInt(keyCount);
            for (Object key : keys)
            {
              Object val = valMap.get(key);
              writeString((String)key, 13);
              writeObject(val, 14);
            }
            break;
          }
          // Lists (ids 7 and 8) write a raw element count, then each element as a nested object
          // under field 12.
          case 7:
          case 8:
          {
            List list = (List)value;
            int size = list.size();
            if (limit + 4 > capacity)
              ensureCapacity(4);
            writeRawInt(size);
            for (Object obj : list)
            {
              writeObject(obj, 12);
            }
            break;
          }
          case 3:
          {
            writeLong(((Long)value).longValue(), classId);
            break;
          }
          case 6:
            writeBoolean(((Boolean)value).booleanValue(), classId);
            break;
          // Byte arrays write a raw length, then the bytes, with no per-element field ids.
          case 9:
          {
            byte[] bytes = (byte[])value;
            int length = bytes.length;
            if (limit + 4 + length > capacity)
            {
              ensureCapacity(4 + length);
            }
            writeRawInt(length);
            System.arraycopy(bytes, 0, buffer, limit, length);
            limit += length;
            break;
          }
          // Int arrays write a raw length, then four bytes per element, all reserved in one
          // ensureCapacity call.
          case 15:
          {
            int[] vals = (int[])value;
            int length = vals.length;
            if (limit + 4 + length * 4 > capacity)
            {
              ensureCapacity(4 + length * 4);
            }
            writeRawInt(length);
            for (int val : vals)
              writeRawInt(val);
            break;
          }

          // A registered id below 20 without a case here throws, so a new stock type needs a case
          // both here and in readObjectInto.
          default:
            throw new RuntimeException("Unsupported stock class-id " + classId);
        }
      }
      else
      {
        if (limit + 2 > capacity)
          ensureCapacity(2);
        writeShort(classId);
        // Ids of 20 and up must be BinarySerializable, which writes its own tagged fields into
        // this buffer after the class id.
        BinarySerializable bs = (BinarySerializable)value;
        bs.saveAsBinary(this);
      }
    }

  }

  private int checkLength(int length, int elementSize)
  {
    // Rejects a negative count, a count whose byte size would overflow int, or one needing more
    // bytes than remain; with elementSize 4, a count of 600000000 exceeds 536870911
    // (Integer.MAX_VALUE / 4) and is refused before the multiply can overflow.
    if (length < 0 || length > Integer.MAX_VALUE / elementSize || !hasRemaining(length * elementSize))
      throw new RuntimeException("Invalid element count " + length + " at position " + position);
    return length;
  }

  private void writeHeader()
  {
    if (limit + 8 > capacity)
      ensureCapacity(8);
    // magic number followed by the format version
    writeRawInt(1458933011);
    // Both header values are raw four-byte ints with no field id, the magic number first and
    // VERSION second.
    writeRawInt(VERSION);
    position = 8;
  }

  /**
   * Produces the same layout as writeObject with a byte[] (field id, class id 9, raw length,
   * bytes), so readObjectInto returns a byte array; only the first len bytes are copied.
   */
  @Override
  public void writeBytes(byte[] bytes, int len, int fid)
  {
    if (limit + 8 + len > capacity)
      ensureCapacity(8 + len);

    writeShort(fid);
    writeShort(9);
    writeRawInt(len);
    System.arraycopy(bytes, 0, buffer, limit, len);
    limit += len;

  }

  @Override
  public int readByte(int fid)
  {
    int id = readShort();
    if (id != fid)
      failElementId(fid, id);
    // The stored byte comes back sign-extended, so 200 written by writeSmallInt reads as -56.
    return buffer[position++];
  }

  @Override
  public boolean readBoolean(int fid)
  {
    int id = readShort();
    if (id != fid)
      failElementId(fid, id);
    return buffer[position++] == 0 ? false : true;
  }

  @Override
  public int readIntOrDefault(int fid, int defValue)
  {
    // The start position is saved so a failed readInt can be undone and the same bytes read again
    // by a later call.
    int ptr = position;
    // Six bytes are a field id plus an int; with fewer remaining, the default is returned without
    // reading.
    if (!hasRemaining(6))
      return defValue;

    try
    {
      return readInt(fid);
    }
    catch (RuntimeException re)
    {
      position = ptr;
      return defValue;
    }
  }

  @Override
  public int readIntOptional(int fid, boolean required)
  {
    int id = readShort();
    if (id != fid)
    {
      if (required)
      {
        failElementId(fid, id);
      }
      else
      {
        // Steps back over the two id bytes just read, so the unmatched field is still next for the
        // following read.
        position -= 2;
        return 0;
      }
    }
    return (buffer[position++] & 0xFF) << 24 | (buffer[position++] & 0xFF) << 16 | (buffer[position++] & 0xFF) << 8 | (buffer[position++] & 0xFF);
  }

  @Override
  public float readFloat(int fid)
  {
    int id = readShort();
    if (id != fid)
      failElementId(fid, id);
    return Float.intBitsToFloat((buffer[position++] & 0xFF) << 24 | (buffer[position++] & 0xFF) << 16 | (buffer[position++] & 0xFF) << 8
        | (buffer[position++] & 0xFF));
  }

  @Override
  public double readDouble(int fid)
  {
    int id = readShort();
    if (id != fid)
      failElementId(fid, id);
    return Double.longBitsToDouble((long)(buffer[position++] & 0xFF) << 56
        | (long)(buffer[position++] & 0xFF) << 48
        | (long)(buffer[position++] & 0xFF) << 40
        | (long)(buffer[position++] & 0xFF) << 32
        | (long)(buffer[position++] & 0xFF) << 24
        | (long)(buffer[position++] & 0xFF) << 16
        | (long)(buffer[position++] & 0xFF) << 8
        | (buffer[position++] & 0xFF));

  }

  @Override
  public Object readObjectInto(int fid, Object object)
  {
    int id = readShort();
    if (id != fid)
      failElementId(fid, id);

    int classId = readShort();

    if (classId < 20)
    {
      switch (classId)
      {
        // Class id 0 is the marker writeObject writes for null.
        case 0:
          return null;
        case 1:
          return readInt(1);
        case 2:
          return readFloat(2);
        case 3:
          return readLong(3);
        case 4:
          return readDouble(4);
        case 5:
          return readString(5);
        case 6:
          return readBoolean(6);
        case 7:
        case 8:
        {
          // Each list element takes at least four bytes (field id plus class id), which is why the
          // count is checked with element size 4.
          int count = checkLength(readRawInt(), 4);
          List list = new ArrayList<>(count);
          while (count-- > 0)
          {
            list.add(readObject(12));
          }
          return list;
        }
        case 9:
        {
          int length = checkLength(readRawInt(), 1);
          byte[] bytes = new byte[length];
          System.arraycopy(buffer, position, bytes, 0, length);
          position += length;
          return bytes;
        }
        case 10:
        case 11:
        {
          // Keys come back as Strings from field 13 and values as nested objects from field 14,
          // collected in a new HashMap.
          Map map = new HashMap<>();
          int count = readRawInt();
          while (count-- > 0)
          {
            map.put(readString(13), readObject(14));
          }
          return map;
        }
        case 15:
        {
          int length = checkLength(readRawInt(), 4);
          int[] vals = new int[length];
          for (int i = 0; i != length; i++)
          {
            vals[i] = readRawInt();
          }
          return vals;
        }
        // Any other id below 20 yields null.
        default:
          return null;
      }
    }

    // Ids of 20 and up resolve through ClassIdRegistry.idToClass.
    Class tmp = ClassIdRegistry.idToClass.get(classId);
    if (tmp == null)
      throw new RuntimeException("Class for id = " + classId + " not found, or it was not registered");

    try
    {
      // A given object is filled in place; otherwise a new instance is made with the no-argument
      // constructor.
      BinarySerializable obj = (BinarySerializable)(object == null ? tmp.newInstance() : object);
      obj.loadFromBinary(this);
      return obj;
    }
    catch (RuntimeException r)
    {
      throw r;
    }
    catch (Throwable t)
    {
      // Checked exceptions, such as those from newInstance, are wrapped unchecked but keep the
      // original stack trace, while runtime exceptions pass through unchanged.
      RuntimeException re = new RuntimeException(t);
      re.setStackTrace(t.getStackTrace());
      throw re;
    }

  }
}
