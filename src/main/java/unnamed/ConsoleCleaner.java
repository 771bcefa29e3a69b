package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The data cleaner on the console. It asks on standard input before deleting, unless it was
 * started with "-y".
 */
public class ConsoleCleaner implements CleanerUi {
    private boolean confirmed;

    public void parseArgs(String[] args) {
        for (String arg : args) {
            if (arg.equalsIgnoreCase("-y")) {
                confirmed = true;
            }
        }
    }

    @Override
    public void print(String message) {
        CleanLog.createCategory(message);
        System.out.println(message);
    }

    /**
     * Only "y" or "yes" agrees; anything else, or the end of input, refuses.
     */
    @Override
    public boolean confirm(String question) {
        if (confirmed) {
            return true;
        }
        System.out.print(question + " [y/N] ");
        try {
            String answer = new BufferedReader(new InputStreamReader(System.in)).readLine();
            return answer != null && (answer.trim().equalsIgnoreCase("y") || answer.trim().equalsIgnoreCase("yes"));
        } catch (IOException e) {
            return false;
        }
    }
}
