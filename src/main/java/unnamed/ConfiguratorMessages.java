/*
 * Caches one ResourceBundle for all callers and reloads it when a different locale is asked for.
 * formatMessage always uses the US bundle and falls back to the key itself as the MessageFormat
 * pattern when the bundle lacks it.
 */
package unnamed;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class ConfiguratorMessages {

    private static ResourceBundle bundle = null;

    public synchronized static ResourceBundle getResourceBundle(Locale locale) {
        if(bundle == null || !bundle.getLocale().equals(locale))
            bundle = ResourceBundle.getBundle("com.alvavia.ac.configurator.ConfiguratorResources", locale);
        return bundle;
    }

    public static ResourceBundle getDefaultBundle() {
        return getResourceBundle(Locale.US);
    }

    public static String formatMessage(String key, Object... args) {
        ResourceBundle bundle = getDefaultBundle();
        String r;
        if(bundle.containsKey(key))
			r = bundle.getString(key);
        else
            r = key;

        return MessageFormat.format(r, args);
    }

}
