/*
 * Formats a message with MessageFormat, using it as a key into the English resource bundle when
 * present, else as the pattern itself, e.g. "x {0}" with 5 gives "x 5".
 */
package unnamed;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class Messages
{
  private static ResourceBundle bundle;

  public static synchronized ResourceBundle getBundle(Locale aLocale)
  {
    // A single bundle is cached for all callers and reloaded whenever aLocale is not the same
    // object as the cached bundle's locale.
    if (bundle == null || bundle.getLocale() != aLocale)
    {
      bundle = ResourceBundle.getBundle("com.alvavia.ac.backend.ServerResources", aLocale);
    }
    return bundle;
  }
  
  public static ResourceBundle getDefaultBundle()
  {
    return getBundle(Locale.ENGLISH);
  }
  
  public static String format(String mes, Object... params)
  {
    ResourceBundle defaultb = getDefaultBundle();
    String res = mes;
    if(defaultb.containsKey(mes))
      res = defaultb.getString(mes);
    return MessageFormat.format(res, params);
  }
}
