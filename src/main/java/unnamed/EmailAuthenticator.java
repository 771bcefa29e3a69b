package unnamed;

import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.tasks.EmailTask;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Logs in to the SMTP server with the user and password of the mail settings.
 */
public class EmailAuthenticator extends Authenticator {
    final EmailTask task;
    final ServerSettings settings;

    public EmailAuthenticator(EmailTask task, ServerSettings settings) {
        this.task = task;
        this.settings = settings;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(settings.getSmtpServerUser(), settings.getSmtpServerPassword());
    }
}
