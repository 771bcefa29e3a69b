package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import static unnamed.Loggers.serverLog;

public class NetUtils2 {
    
    public static boolean rangesOverlap(int startA, int endA, int startB, int endB) {
        return (startA >= startB && startA < endB) ||
                (endA > startB && endA <= endB) ||
                (startA <= startB && endA >= endB);
    }

    public static void readFully(InputStream istr, byte[] dst, int off, int len) throws IOException {
        int leb = len;
        while (leb > 0) {
            final int br = istr.read(dst, off, leb);
            if (br == -1) {
                throw new IOException("socket closed, " + leb + " more bytes are expected");
            } else {
                off += br;
                leb -= br;
            }
        }
    }

    public static long toMillis(int seconds) {
        return 1000l * seconds;
    }

    public static String toHexByte(int b) {
        return "0x" + Integer.toHexString(b & 0xFF);
    }

    public static Object[] extractArgs(BinaryCodec codec, Method method) {
        final Class[] paramTypes = method.getParameterTypes();
        final Object[] args = new Object[paramTypes.length];
        for (int a = 0; a != paramTypes.length; a++) {
            args[a] = codec.readArg(a);
        }
        return args;
    }

    public static void dumpBytes(String name, byte[] buf) {
        dumpBytesRange(name, buf, 0, buf.length);
    }

    public static void dumpBytesRange(String name, byte[] buf, int off, int len) {
        logDebug("*** dumping " + name + " bytes (length=" + len + ") ***");
        final StringBuilder sb = new StringBuilder();
        for (int a = 0; a != len; a++) {
            if (a != 0) {
                sb.append(" ");
            }
            sb.append("0x" + Integer.toHexString(buf[a + off] & 0xFF).toUpperCase());
        }
        logDebug(sb.toString());
        logDebug("*** end of " + name + " dump ***");
    }

    protected static void logDebug(String message) {
        serverLog.debug(message);
    }
}
