/*
 * Unchecked exception that carries an optional message and no cause.
 */
package unnamed;

public class AppException extends RuntimeException
{
  public AppException(final String txt)
  {
    super(txt);
  }

  public AppException()
  {
    super();
  }
}
