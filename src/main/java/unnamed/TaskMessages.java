/*
 * Looks message keys up in one cached resource bundle, which getMessage loads in English, and
 * formats them with MessageFormat.
 */
package unnamed;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class TaskMessages {

    private static ResourceBundle bundle;

    public static synchronized ResourceBundle loadBundle(Locale locale) {
        // Locales are compared by reference, so a loaded bundle whose locale is not the same
        // object gets loaded again.
        if (bundle == null || bundle.getLocale() != locale) {
            bundle =
                ResourceBundle.getBundle("com.alvavia.ac.model.tasks.TaskResources",
                    locale);
        }
        return bundle;
    }

    public static ResourceBundle getBundle() {
        return loadBundle(Locale.ENGLISH);
    }

    public static String getMessage(String key, Object... args) {
        ResourceBundle bundle = getBundle();
        String pattern;
        if (bundle.containsKey(key)) {
            pattern = bundle.getString(key);
        } else {
            // An unknown key becomes the pattern itself, so getMessage returns the key formatted
            // with its arguments.
            pattern = key;
        }
        return MessageFormat.format(pattern, args);
    }
}
