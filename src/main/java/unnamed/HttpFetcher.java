/*
 * Blocking HTTP GET helper reached through a lazily created single instance. fetch connects with a
 * 10 second read timeout and prints every response header to standard output. It then reads the
 * whole body, either into a buffer of the announced length or, when no length is given, into a
 * growing buffer that is trimmed to the bytes actually read. Any failure, I/O errors included, is
 * rethrown wrapped in a RuntimeException.
 */
package unnamed;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class HttpFetcher
{
  private HttpFetcher()
  {
  }

  private static HttpFetcher instance;

  public static HttpFetcher getInstance()
  {
    // The first call creates the instance, and every later call returns that same one.
    if (instance == null)
    {
      instance = new HttpFetcher();
    }

    return instance;
  }

  private void logHeaders(final URLConnection conn)
  {
    // HttpURLConnection reports the status line under a null key, so it gets logged too.
    final Map<String, List<String>> headerMap = conn.getHeaderFields();
    for (final String headerName : headerMap.keySet())
    {
      final List<String> vals = headerMap.get(headerName);
      log("got key " + headerName + " values " + vals);
    }
  }

  byte[] fetch(final String url)
  {
    try
    {
      final URL u = new URL(url);
      final HttpURLConnection conn = (HttpURLConnection) u.openConnection();
      conn.setRequestMethod("GET");
      conn.setReadTimeout(10 * 1000);
      conn.connect();

      logHeaders(conn);

      final int contentLength = conn.getContentLength();
      final InputStream inputStream = conn.getInputStream();
      byte[] output = null;
      // getContentLength returns -1 when the length header is missing, which sends the read down
      // the growing-buffer branch.
      if (contentLength > 0)
      {
        // read exactly if you can
        final byte[] buf = new byte[contentLength];
        int index = 0;
        // The loop ends when the stream returns -1 or when the buffer is full, because the
        // requested length is then 0 and read returns 0.
        for (int r = 0; (r = inputStream.read(buf, index, buf.length - index)) > 0; index += r)
          ;
        output = buf;
      }
      else
      {
        // read chunked
        byte[] bufSmall = new byte[32 * 1024];
        int len;
        int offset = 0;
        while ((len = inputStream.read(bufSmall, offset, bufSmall.length - offset)) > 0)
        {
          offset += len;
          // For example, once 32768 bytes are in, the buffer doubles to 65536, so the next read
          // has room again.
          if (offset == bufSmall.length)
          {
            // grow the buffer so longer responses are read completely
            bufSmall = Arrays.copyOf(bufSmall, bufSmall.length * 2);
          }
        }
        // Copies only the filled part, so the result has exactly offset bytes.
        output = new byte[offset];
        System.arraycopy(bufSmall, 0, output, 0, output.length);
      }
      inputStream.close();
      conn.disconnect();
      return output;
    }
    catch (final Throwable e)
    {
      throw new RuntimeException(e);
    }
  }

  private static void log(final String text)
  {
    System.out.println(text);
  }
}
