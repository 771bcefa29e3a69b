/*
 * Looks up backup messages in a cached English resource bundle and fills their placeholders with
 * MessageFormat, using the message code itself as the pattern when the bundle has no such key.
 */
package unnamed;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class BackupMessages
{
  private static ResourceBundle bundle;

  public synchronized static ResourceBundle bundleFor(Locale locale)
  {
    // The cache is reloaded when nothing is cached or the cached bundle's locale is not the same
    // object as the one requested; the method is synchronized because every caller shares the
    // static field.
    if(bundle == null || bundle.getLocale() != locale){
      bundle = ResourceBundle.getBundle("com.alvavia.ac.storage.BackupResources",locale);
    }
    return bundle;
  }

  public static ResourceBundle defaultBundle()
  {
    return bundleFor(Locale.ENGLISH);
  }

  public static String formatMessage(String messageCode, Object... params)
  {
    String message;
    ResourceBundle bundle = BackupMessages.defaultBundle();
    if(bundle.containsKey(messageCode))
      message = bundle.getString(messageCode);
    else
      message = messageCode;

    return MessageFormat.format(message,params);
  }
}
