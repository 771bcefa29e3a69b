/*
 * Encodes objects into the tagged byte buffer inherited from BinaryCodecV1 and decodes them back.
 * writeObject emits a tag byte from the caller's index and then a class-id byte. Ids below 20
 * select a built-in encoding for boxed scalars, strings, lists, byte arrays, string-keyed maps and
 * int arrays; higher ids hand the stream to the object's own saveAsBinary. readObjectInto mirrors
 * that layout: it checks the tag, then either decodes a built-in value or fills a new or supplied
 * instance of a registered class through loadFromBinary. The static helpers write and read at the
 * same tag index, because the reader checks the tag against the index it is given.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BinarySerializer extends BinaryCodecV1
{
   /**
    * Copies src's state into dst by encoding src at tag index 0 and decoding the same bytes with
    * dst as the target, so a registered class is filled in place by loadFromBinary rather than
    * replaced.
    */
   public static <T extends BinarySerializable> void copyInto(T src, T dst)
   {
      BinarySerializer vl = new BinarySerializer();
      vl.writeObject(src, 0);
      vl.readObjectInto(0, dst);
   }

   /**
    * Deep-copies through a full encode and decode at tag index 1; null returns at once without
    * touching a buffer.
    */
   public static <T extends BinarySerializable> T cloneObject(T src)
   {
      if (src == null)
         return null;
      BinarySerializer vl = new BinarySerializer();
      vl.writeObject(src, 1);
      return (T) vl.readObject(1);
   }

   public BinarySerializer()
   {
   }

   public BinarySerializer(byte[] buf)
   {
      super(buf);
   }

   public BinarySerializer(byte[] buf, int start, int len)
   {
      super(buf, start, len);
   }

   @Override
   public void writeObject(Object obj, int idx)
   {
      // The first byte is the caller's tag index cast to a byte; readObjectInto compares only its
      // low six bits, so indices must stay below 64 to match.
      if (this.limit + 1 > capacity)
         ensureCapacity(1);
      this.buffer[this.limit++] = (byte) (idx | 0x0);

      // Null is encoded as the tag plus a class-id byte of 0; on read, id 0 falls into the default
      // branch and yields null.
      if (obj == null)
      {
         if (this.limit + 1 > capacity)
            ensureCapacity(1);
         this.buffer[this.limit++] = (byte) 0;
         return;
      }
      Class<?> c = obj.getClass();
      // A direct lookup by runtime class comes first, with getClassId as the fallback; an
      // unregistered class aborts the whole write.
      Integer id = ClassIdRegistry.classToId.get(c);
      if (id == null)
      {
         id = ClassIdRegistry.getClassId(obj);
         if (id == null)
            throw new RuntimeException("Class " + c + " is not registered with LegacyBinarySerializer!");
      }

      // The class-id byte precedes the payload so the reader can pick the decoding branch before
      // reading any data.
      if (id < 20)
      {
         if (this.limit + 1 > capacity)
            ensureCapacity(1);
         this.buffer[this.limit++] = (byte) ((int) id);

         switch (id)
         {
            case 1:
               // Each scalar writer gets the id as its index, matching readInt(1), readFloat(2)
               // and the others in readObjectInto.
               writeInt((int) obj, (int) id);
               break;
            case 2:
               writeFloat((float) obj, (int) id);
               break;
            case 3:
               writeLong((long) obj, (int) id);
               break;
            case 4:
               writeDouble((double) obj, (int) id);
               break;
            case 5:
               writeString((String) obj, (int) id);
               break;
            case 6:
               writeBoolean((boolean) obj, (int) id);
               break;
            case 7:
            case 8:
            {
               // Both list ids share one layout: a big-endian 16-bit count, then each element
               // written recursively at tag 12; a list of 3 strings is 2 count bytes plus three
               // tagged elements. Counts over 65535 do not fit and are rejected.
               List<?> list = (List<?>) obj;
               int sz = list.size();
               if (sz > 0xffff)
                  throw new RuntimeException("List too large to serialize: " + sz);
               if (this.limit + 2 > capacity)
                  ensureCapacity(2);
               this.buffer[this.limit++] = (byte) ((sz >>> 8) & 0xff);
               this.buffer[this.limit++] = (byte) (sz & 0xff);
               for (Object o : list)
               {
                  writeObject(o, 12);
               }
               break;
            }
            case 9:
            {
               byte[] binary = (byte[]) obj;
               int sz = binary.length;
               // One capacity check covers the 4-byte length and the whole payload, because the
               // arraycopy below writes straight into buffer.
               if (this.limit + 4 + sz > capacity)
                  ensureCapacity(4 + sz);
               writeRawInt(sz);
               System.arraycopy(binary, 0, this.buffer, this.limit, sz);
               this.limit += sz;
               break;
            }
            case 10:
            case 11:
            {
               // Keys are written at tag 13 and values at tag 14, in keySet iteration order; the
               // reader rebuilds a HashMap, so neither the original map type nor its order
               // survives.
               Map<String, Object> map = (Map<String, Object>) obj;
               Set<String> keys = map.keySet();
               int sz = keys.size();
               if (sz > 0xffff)
                  throw new RuntimeException("Map too large to serialize: " + sz);
               if (this.limit + 2 > capacity)
                  ensureCapacity(2);
               this.buffer[this.limit++] = (byte) ((sz >>> 8) & 0xff);
               this.buffer[this.limit++] = (byte) (sz & 0xff);
               for (String key : keys)
               {
                  Object value = map.get(key);
                  writeString(key, 13);
                  writeObject(value, 14);
               }
               break;
            }
            case 15:
            {
               int[] arr = (int[]) obj;
               int sz = arr.length;
               // Precomputes the 4-byte count plus 4 bytes per element, so 3 ints need 16 bytes,
               // and one capacity check covers the whole array.
               int full = 4 + sz * 4;
               if (this.limit + full > capacity)
                  ensureCapacity(full);
               writeRawInt(sz);
               for (int val : arr)
               {
                  writeRawInt(val);
               }
               break;
            }
            // Other ids below 20 have no encoding here and abort the write.
            default:
               throw new RuntimeException("Unsupported stock class-id " + id);
         }
      }
      else
      {
         // Ids of 20 and above write only the id byte here; the object's saveAsBinary writes the
         // body, which its loadFromBinary must read back in the same order.
         if (this.limit + 1 > capacity)
            ensureCapacity(1);
         this.buffer[this.limit++] = (byte) ((int) id);
         ((BinarySerializable) obj).saveAsBinary(this);
      }
   }

   /**
    * Decodes bytes that were written at tag index 1; the return type is an unchecked cast chosen
    * by the caller.
    */
   public static <T> T deserialize(byte[] bytes)
   {
      return new BinarySerializer(bytes).readObject(1);
   }

   /**
    * Encodes one object at the given tag index and returns the bytes produced by toByteArray.
    */
   public static byte[] toLegacyBytes(Object obj, int idx)
   {
      BinarySerializer vl = new BinarySerializer();
      vl.writeObject(obj, idx);
      return vl.toByteArray();
   }

   @Override
   public Object readObjectInto(int idx, Object dst)
   {
      // Reads the tag byte and checks its low six bits against the expected index; failElementId
      // handles a mismatch.
      int c = this.buffer[this.position++] & 0xff;
      if ((c & 0x3f) != idx)
      {
         failElementId(idx, c);
      }

      // The second byte is the class id; 0 and any id below 20 without a branch return null from
      // the default case.
      c = this.buffer[this.position++] & 0xff;
      if (c < 20)
      {
         switch (c)
         {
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
               // Reads the same big-endian 16-bit count the writer emits; both list ids come back
               // as an ArrayList presized to that count.
               int size = (this.buffer[this.position++] & 0xff) << 8 | this.buffer[this.position++] & 0xff;
               List<Object> list = new ArrayList<>(size);
               while (size-- > 0)
               {
                  list.add(readObject(12));
               }
               return list;
            }
            case 9:
            {
               int size = readRawInt();
               // Rejects a negative length, or one larger than the bytes left in the backing
               // array, before allocating the result.
               checkReadSize(size, 1);
               byte[] bytes = new byte[size];
               System.arraycopy(this.buffer, this.position, bytes, 0, size);
               this.position += size;
               return bytes;
            }

            case 10:
            case 11:
            {
               Map<String, Object> result = new HashMap<>();
               int size = (this.buffer[this.position++] & 0xff) << 8 | this.buffer[this.position++] & 0xff;
               while (size-- > 0)
               {
                  result.put(readString(13), readObject(14));
               }
               return result;
            }
            case 15:
            {
               int size = readRawInt();
               checkReadSize(size, 4);
               int[] arr = new int[size];
               for (int i = 0; i != size; ++i)
               {
                  arr[i] = readRawInt();
               }
               return arr;
            }
            default:
               return null;
         }
      }
      else
      {
         // Ids of 20 and above must have an entry in the registry's reverse map.
         Class<?> clazz = ClassIdRegistry.idToClass.get(c);
         if (clazz == null)
            throw new RuntimeException("Class for id = " + c + " not found, or it was not registered");
         Object tmp = null;
         try
         {
            BinarySerializable binarySerializable;
            // With a target object, data is loaded into it in place, which copyInto relies on;
            // otherwise newInstance builds one, so the class needs an accessible no-argument
            // constructor.
            if (dst == null)
            {
               binarySerializable = (BinarySerializable) clazz.newInstance();
            }
            else
            {
               binarySerializable = (BinarySerializable) dst;
            }
            binarySerializable.loadFromBinary(this);
            return binarySerializable;
         }
         catch (RuntimeException e)
         {
            throw e;
         }
         catch (Throwable e)
         {
            RuntimeException wrapped = new RuntimeException(e);
            wrapped.setStackTrace(e.getStackTrace());
            throw wrapped;
         }
      }
   }

   /**
    * Bounds a declared count by the backing array's remaining bytes divided by the element size,
    * which avoids an overflowing multiply; with 10 bytes left and elementSize 4 at most 2 fit, so
    * a size of 3 fails.
    */
   private void checkReadSize(int size, int elementSize)
   {
      if (size < 0 || size > (this.buffer.length - this.position) / elementSize)
         throw new RuntimeException("Invalid length " + size + " at position " + this.position);
   }

   /**
    * Encodes at tag index 1 and returns a ByteStream over the serializer's own array rather than
    * over a copy.
    */
   public static ByteStream toBuffer(BinarySerializable obj)
   {
      BinarySerializer vl = new BinarySerializer();
      vl.writeObject(obj, 1);

      // Shares the serializer's buffer instead of copying it; capacity marks the written end.
      ByteStream vk = new ByteStream(vl.buffer);
      // Limits reads to the bytes writeObject actually wrote, since the backing array may be
      // longer.
      vk.setLimit(vl.limit);
      return vk;
   }

   /**
    * Same as deserialize but with a caller-chosen tag index, which must match the one used when
    * writing.
    */
   public static <T> T fromBytes(byte[] bytes, int idx)
   {
      return new BinarySerializer(bytes).readObject(idx);
   }


   /**
    * Buffers the whole stream in 8192-byte chunks in a growing ByteStream and then decodes from a
    * trimmed copy; the stream is closed after decoding, and IOExceptions are rethrown unchecked.
    */
   public static Object readStream(InputStream is, int idx)
   {
      try
      {
         byte[] tmp = new byte[8192];
         ByteStream vk = new ByteStream();
         int read;
         while ((read = is.read(tmp)) != -1)
         {
            vk.writeBytesRange(tmp, 0, read);
         }
         Object res = new BinarySerializer(vk.toByteArray()).readObject(idx);
         is.close();
         return res;
      }
      catch (IOException e)
      {
         throw new RuntimeException(e);
      }
   }

   /**
    * Opens the file and decodes it through readStream; a missing file surfaces as a
    * RuntimeException wrapping the constructor's exception.
    */
   public static <T> T readFile(File file, int idx)
   {
      try
      {
         return (T) readStream(new FileInputStream(file), idx);
      }
      catch (IOException e)
      {
         throw new RuntimeException(e);
      }
   }
}
