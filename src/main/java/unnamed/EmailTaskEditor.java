/*
 * Edits an e-mail task. buildContent shows From and To fields filled from the task, or from the
 * server's sender address and the current user's e-mail when the task has none. Template tasks
 * also get an editable subject prefix; other tasks get a read-only subject and content. canSave
 * checks both addresses, and applyEdits writes the prefix, recipient and sender back into the task
 * given through setTask.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.EmailTask;

public class EmailTaskEditor extends AbstractTaskPanel {
    private EmailTask emailTask;
    private LabelWidget fromField;
    private LabelWidget toField;
    private LabelWidget subjectPrefixField;

    public void setEmailTask(EmailTask emailTask) {
        this.emailTask = emailTask;
    }

    public EmailTask getEmailTask() {
        return emailTask;
    }

    @Override
    public boolean usesProgress() {
        return true;
    }

    @Override
    public ContainerWidget createLayout() {
        ContainerWidget p = new ContainerWidget();
        p.setGridLayout(new Margins(0), new Margins(5));
        return p;
    }

    @Override
    public void buildContent() {
        String defaultFrom = context.getServerSettings().getServerFromEmail();
        String currentEmail = context.getCurrentUser().getEmail();
        // A user without an e-mail gets an empty To field instead of null.
        String defaultEmail = currentEmail == null ? "" : currentEmail;
        fromField = (LabelWidget) createTextField("From",
                emailTask.getFrom() == null ? defaultFrom : emailTask.getFrom()).setLocked(!changed);
        toField = (LabelWidget) createTextField("To",
                emailTask.getEmail() == null ? defaultEmail : emailTask.getEmail()).setLocked(!changed);

        if (emailTask.isTemplate()) {
            subjectPrefixField = (LabelWidget) createTextField("Subject prefix",
                    emailTask.getSubjectPrefix() == null ? "" : emailTask.getSubjectPrefix()).setLocked(!changed);
        } else {
            createTextField("Subject", emailTask.getSubject() == null ? "" : emailTask.getSubject()).setLocked(true);
            String content = emailTask.getContent() == null ? "" : emailTask.getContent();
            BulletList list = new BulletList();
            String text = "";

            // Trims each content line and drops blank ones; for example, '  a\n\n b' becomes
            // 'a\nb\n' for the bullet list.
            for (String line : content.split("\n")) {
                line = line.trim();

                if (!line.isEmpty()) {
                    text += line + "\n";
                }
            }

            list.setText(text);
            contentPanel.addLabel("Content").setFillWidth().anchorTop();
            contentPanel.addCell(list).setNewLine();
        }
    }

    @Override
    public void layoutButtons(ButtonBar buttonBar) {

    }

    @Override
    public boolean canSave() {
        // To is checked before From, and the first failure leaves its message in validationError,
        // which the dialog shows.
        if (validateEmail(toField) && validateEmail(fromField)) {
            return true;
        } else {
            Dialog.showError(validationError, this);
            return false;
        }
    }

    @Override
    public void applyEdits() {
        emailTask.setSubjectPrefix(subjectPrefixField.getText());
        emailTask.setEmail(toField.getText());
        emailTask.setFrom(fromField.getText());
    }

    @Override
    public AbstractTask getCurrentTask() {
        return getEmailTask();
    }

    @Override
    public void setTask(AbstractTask task) {
        setEmailTask((EmailTask) task);
    }
}
