package unnamed;

import javax.swing.JOptionPane;

/**
 * The data cleaner with dialogs, for a desktop session.
 */
public class GuiCleaner implements CleanerUi {

    @Override
    public void print(String message) {
        CleanLog.createCategory(message);
        JOptionPane.showMessageDialog(null, message, CleanerMessages.getMessage("cleanup_title"), JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public boolean confirm(String question) {
        return JOptionPane.showConfirmDialog(null, question, CleanerMessages.getMessage("cleanup_title"),
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
    }
}
