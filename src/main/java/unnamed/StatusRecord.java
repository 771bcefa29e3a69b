/*
 * Status data holder with message, type, code, timestamps and flags; isOk holds only when code
 * equals 15.
 */
package unnamed;

public class StatusRecord
{
  public ByteStream message;

  public int type;

  public int code;

  public long timestamp;

  public long lastSeen;

  public boolean connected;

  public boolean ready;

  public boolean isOk()
  {
    return code == 15;
  }

  protected void log(final String text)
  {
    Loggers.LIBRARY_LOG.debug(text);
  }
}
