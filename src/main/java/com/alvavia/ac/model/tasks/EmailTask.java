/*
 * Sends a single plain-text email over SMTP with JavaMail, taking host, port and auth type from
 * the server settings. Sender, recipient and subject prefix are editable as template fields, and
 * validate accepts a value containing a ${ marker without checking it for an @. When test settings
 * are set, they replace the server settings and success does not finish the task. In that mode a
 * send failure is also rethrown after the task is finished with an error, so the caller sees the
 * exception. Fields persist under binary tags 40 to 44 and are exposed to Gson.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.ServerSettings;

import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import unnamed.BinaryCodec;
import unnamed.EmailAuthenticator;
import unnamed.LocalizedMessage;
import unnamed.ModelVisitor;

public class EmailTask extends AbstractTask {

    @Expose
    private String from;

    @Expose
    private String email;

    @Expose
    private String subject;

    @Expose
    private String content;

    /**
     * Editable as template field 3 and persisted under tag 44.
     */
    @Expose
    private String subjectPrefix = "[AIRCONTROL]";

    /**
     * Not persisted. When non-null it replaces the server settings, skips finishing on success and
     * makes handleException rethrow.
     */
    private ServerSettings testSettings;

    @Override
    public void saveAsBinary(BinaryCodec out) {
        // Tags 40 to 44 here must match loadFromBinary field for field.
        super.saveAsBinary(out);
        out.writeString(from, 40);
        out.writeString(email, 41);
        out.writeString(subject, 42);
        out.writeString(content, 43);
        out.writeString(subjectPrefix, 44);
    }

    @Override
    public void loadFromBinary(BinaryCodec in) {
        super.loadFromBinary(in);
        from = in.readString(40);
        email = in.readString(41);
        subject = in.readString(42);
        content = in.readString(43);
        subjectPrefix = in.readString(44);
    }

    @Override
    public String getShortName() {
        return "Email Notification";
    }

    @Override
    public String computeTaskName() {
        return "Send Email Notification";
    }

    @Override
    public void collectTemplateFields(List<TemplateField> fields) {
        // Default for the From field; it is empty when there are no server settings.
        String serverEmail = model.getServerSettings() == null ? "" :
                model.getServerSettings().getServerFromEmail();

        // Default for the To field; a missing user or a null user email both become an empty
        // string.
        String userEmail = model.getCurrentUser() == null ? "" :
                model.getCurrentUser().getEmail();

        userEmail = userEmail == null ? "" : userEmail;

        // A null from or email shows the default instead of the stored value. The indexes 1, 2 and
        // 3 are the keys applyTemplateFields switches on.
        fields.add(new TemplateField("From", from == null ? serverEmail : from, 6, 1, true));
        fields.add(new TemplateField("To", email == null ? userEmail : email, 6, 2, true));
        fields.add(new TemplateField("Subject Prefix", subjectPrefix, 2, 3, false));
    }

    @Override
    public void applyTemplateFields(List<TemplateField> fields) {
        // Fields with any other index are ignored, and a later field with the same index
        // overwrites an earlier one.
        for(TemplateField f : fields) {
            switch (f.index) {
                case 1:
                    from = (String) f.value; break;
                case 2:
                    email = (String) f.value; break;
                case 3:
                    subjectPrefix = (String) f.value; break;
            }
        }
    }

    @Override
    public String validate() {
        // The recipient is checked before the sender, so only the first bad address is reported. A
        // value such as ${user.email} skips the @ check.
        if(!hasTemplateMarker(email) && (!email.contains("@") || email.isEmpty())) {
            return "Invalid recipient address";
        } else if(!hasTemplateMarker(from) && (!from.contains("@") || from.isEmpty())) {
            return "Invalid sender address";
        } else {
            return null;
        }
    }

    private static boolean hasTemplateMarker(String value) {
        return value.contains("${");
    }

    @Override
    protected void executeTaskOperation() throws Exception {

        Properties props = new Properties();

        // Test settings, when present, take precedence over the stored server settings.
        ServerSettings settings = testSettings == null ? model.getServerSettings() : testSettings;

        props.put("mail.smtp.host", settings.getSmtpServer());
        // JavaMail properties take the port as a string.
        props.put("mail.smtp.port", "" + settings.getSmtpPort());

        EmailAuthenticator auth = null;

        int authType = settings.getSmtpAuthType();
        // Any nonzero auth type creates an authenticator and turns on mail.smtp.auth; type 0 sends
        // without authentication.
        if(authType != 0 ) {
            auth = new EmailAuthenticator(this, settings);

            String port = String.valueOf(settings.getSmtpPort());
            props.setProperty("mail.smtp.port", port);
            props.put("mail.smtp.auth", "true");

            // Types 2 and 3 both enable STARTTLS. Type 2 also installs an SSL socket factory on
            // the same port with fallback off, so JavaMail does not retry over a plain socket if
            // that factory fails.
            if(authType == 2 || authType == 3) {
                props.put("mail.smtp.starttls.enable", "true");
                if (authType == 2) {
                    props.put("mail.smtp.EnableSSL.enable", "true");
                    props.setProperty("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
                    props.setProperty("mail.smtp.socketFactory.fallback", "false");
                    props.setProperty("mail.smtp.socketFactory.port", port);
                }
            }
        } else {
            props.put("mail.smtp.auth", "false");
        }

        Session session = Session.getInstance(props, auth);


        Message msg = new MimeMessage(session);

        msg.setFrom( new InternetAddress(from) );
        // InternetAddress.parse accepts a comma-separated list, so email may name several
        // recipients.
        msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(email) );
        msg.setSubject(subject);
        msg.setText(content);
        msg.setSentDate(new Date());

        Transport.send(msg);

        dbg("Message sent to " + email + " OK.");
        // Only a run without test settings finishes the task with status 1 and the subject in its
        // message.
        if( testSettings == null )
            finishTask(1, new TaskMessage("email_sent_message", subject));
    }

    @Override
    protected void handleException(Exception e) {
        // The task is finished with status 5 in both modes; with test settings the exception is
        // then wrapped and rethrown.
        error("Error sending email", e);
        finishTask(5, new TaskMessage("email_sent_error", email));
        if(testSettings != null) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public LocalizedMessage getStartMessage() {
        return getSendingEmailMessage();
    }

    @Override
    public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("email_sent_message", subject);
    }

    @Override
    public LocalizedMessage getErrorMessage() {
        return new TaskMessage("email_sent_error", email);
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubjectPrefix() {
        return subjectPrefix;
    }

    public void setSubjectPrefix(String subjectPrefix) {
        this.subjectPrefix = subjectPrefix;
    }

    public TaskMessage getSendingEmailMessage() {
        return new TaskMessage("sending_email_message", email);
    }

    public void setTestSettings(ServerSettings testSettings) {
        this.testSettings = testSettings;
    }

    @Override
    public boolean canBeExecutedByAutomationRule() {
        return true;
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C data) {
        visitor.visit(this, data);
    }
}
