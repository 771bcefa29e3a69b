package unnamed;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Texts of the data cleaner. An unknown key is itself used as the pattern.
 */
public class CleanerMessages {
    private static final ResourceBundle bundle = ResourceBundle.getBundle("com.alvavia.tools.cleaner.CleanerResources");

    public static String getMessage(String key, Object... params) {
        return MessageFormat.format(bundle.containsKey(key) ? bundle.getString(key) : key, params);
    }
}
