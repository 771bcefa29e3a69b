/*
 * Edits the SMTP settings (server, port, authentication type, credentials and sender address) and
 * offers a test send. The Send button validates the form, writes it into serverSettings and asks
 * the service to send a test mail from the From address to the To address. The To address is used
 * only for the test and is never saved. validateSettings and validateRequiredFields together
 * decide which fields are required, depending on the authentication type.
 */
package unnamed;

public class MailServerSettingsPage extends SettingsPage {

    private LabelWidget serverAddressField;
    private LabelWidget serverPortField;
    /**
     * List of authentication types whose selected value is the integer stored as the SMTP auth
     * type.
     */
    private ListWidget authTypeField;
    private LabelWidget usernameField;
    private LabelWidget passwordField;
    private LabelWidget toEmailField;
    private LabelWidget fromEmailField;

    private static final String SERVER_ADDRESS_LABEL = "Server Address";
    private static final String SERVER_PORT_LABEL = "Server Port";
    private static final String FROM_EMAIL_LABEL = "From Email";
    private static final String TO_EMAIL_LABEL = "To Email";

    public MailServerSettingsPage() {
        super();
    }

    /**
     * The controller is stored as the model; the no-argument form leaves the model unset.
     */
    public MailServerSettingsPage(NavigationController controller) {
        super();
        this.model = controller;
    }

    @Override
    protected void buildForm(boolean create) {

        contentPanel.addWithData(new Label("SMTP Server Settings"),
            new LayoutConstraint(3));

        // Server address
        contentPanel.addWithData(new SimpleLabel(SERVER_ADDRESS_LABEL),
            new LayoutConstraint(1));
        serverAddressField = createTextField(serverAddressField, create,
            serverSettings.getSmtpServer(), 180);
        contentPanel.addWithData(serverAddressField, new LayoutConstraint(2));

        // Server port
        contentPanel.addWithData(new SimpleLabel(SERVER_PORT_LABEL),
            new LayoutConstraint(1));
        serverPortField = createTextField(serverPortField, create,
            Integer.toString(serverSettings.getSmtpPort()), 65);
        contentPanel.addWithData(serverPortField, new LayoutConstraint(2));

        contentPanel.addWithData(new SimpleLabel("Authentication Type"),
            new LayoutConstraint(1));
        // The list is rebuilt only when it is missing or create is set. Otherwise the existing
        // widget and its selection are added again.
        if (authTypeField == null || create) {
            // The display names and values pair up by position: None is 0, Plain is 1, SSL is 2
            // and TLS is 3.
            authTypeField = new ListWidget(
                new String[] {"None", "Plain", "SSL", "TLS"},
                new Object[] {0, 1, 2, 3});
            authTypeField.setReadOnly(readOnly);
            authTypeField.selectByValue(serverSettings.getSmtpAuthType());
            // switching the authentication type resets the port to its usual default
            authTypeField.setActionListener((ActionEvent event) -> {
                // The port field is read when the event fires, so it is the field from the latest
                // buildForm. For example, choosing TLS (value 3) sets "587", SSL (value 2) sets
                // "465", and None or Plain sets "25".
                int authId = ((ListWidget) event.source).getSelectedInteger();
                if (authId == 3) {
                    serverPortField.setTextAndReset("587");
                } else if (authId == 2) {
                    serverPortField.setTextAndReset("465");
                } else {
                    serverPortField.setTextAndReset("25");
                }
                // Called after the port text changes; the port is changed with setTextAndReset.
                resetButtons();
            });
        }

        contentPanel.addWithData(authTypeField, new LayoutConstraint(2));

        // Username
        contentPanel.addWithData(new SimpleLabel("Username"),
            new LayoutConstraint(1));
        usernameField = createTextField(usernameField, create,
            serverSettings.getSmtpServerUser(), 185);
        contentPanel.addWithData(usernameField, new LayoutConstraint(2));

        // Password
        contentPanel.addWithData(new SimpleLabel("Password"),
            new LayoutConstraint(1));
        passwordField = createTextField(passwordField, create,
            serverSettings.getSmtpServerPassword(), 185);
        // Only the display is masked; saveSettings still stores the plain text from getText.
        passwordField.setMasked(true);
        contentPanel.addWithData(passwordField, new LayoutConstraint(2));

        // From Email
        String email = App.getService().getServerSettings().getServerFromEmail();
        contentPanel.addWithData(new SimpleLabel(FROM_EMAIL_LABEL),
            new LayoutConstraint(1));
        fromEmailField = createTextField(fromEmailField, create, email, 185);
        contentPanel.addWithData(fromEmailField, new LayoutConstraint(2));

        contentPanel.addWithData(new Label("Test SMTP Settings"), new LayoutConstraint(3));
        
        // To Email
        String currUserEmail = App.getService().getCurrentUser().getEmail();
        // Falls back to an empty string when the current user has no email, so the field always
        // gets text.
        final String to = (currUserEmail != null) ? currUserEmail : "";
        contentPanel.addWithData(new SimpleLabel(TO_EMAIL_LABEL),
            new LayoutConstraint(1));
        // Built anew on every buildForm, unlike the other fields, so whatever was typed earlier is
        // replaced by the current user's address.
        toEmailField = new LabelWidget();
        toEmailField.setWidth(185);
        toEmailField.setTextAndReset(to);
        contentPanel.addWithData(toEmailField, new LayoutConstraint(2));

        // Email testing
        contentPanel.addWithData(new SimpleLabel("Test Email"),
            new LayoutConstraint(1));
        ButtonWidget btnSendEmail = new ButtonWidget("Send");
        contentPanel.addWithData(btnSendEmail, new LayoutConstraint(2));
        btnSendEmail.addActionListener((ActionEvent event) -> {

            // The general form validation runs first, then From and To are checked in that order,
            // and the first error is shown.
            if (validateAndReport()) {
                String error = validateRequired(FROM_EMAIL_LABEL, fromEmailField);
                if (BoardConfigUtils.isBlank(error)) {
                    error = validateRequired(TO_EMAIL_LABEL, toEmailField);
                }
                if (!BoardConfigUtils.isBlank(error)) {
                    Dialog.showMessage(error, "Error", this);
                } else {
                    // The form is written into serverSettings before the test, so the send uses
                    // the values on screen, not the previously saved ones.
                    saveSettings();
                    LocalizedMessage result = App.getService()
                        .createSettingsSession(serverSettings, fromEmailField.getText(), toEmailField.getText());
                    // A null result means the mail was sent. Otherwise the message text is the
                    // error and is shown cut down to 150 characters plus "...". For example, a
                    // 200-character error shows its first 150 characters.
                    if (result != null) {
                        String msgText = result.getText();
                        if (msgText.length() > 150) {
                            msgText = msgText.substring(0, 150) + "...";
                        }
                        Dialog.showError(msgText, this);
                    } else {
                        Dialog.showMessage("Email sent successfully! " +
                            "Please, check recipient's email box", "Success", this);
                    }

                }
            }
        });
    }

    @Override
    protected String validateSettings() {

        String error = validateRequired(SERVER_ADDRESS_LABEL, serverAddressField);
        if (!BoardConfigUtils.isBlank(error)) {
            return error;
        }

        // Ports from 1 to 65535 are accepted.
        error = validateNumber(SERVER_PORT_LABEL, serverPortField, 1, 65535);
        if (!BoardConfigUtils.isBlank(error)) {
            return error;
        }

        error = validateRequiredFields();
        if (!BoardConfigUtils.isBlank(error)) {
            return error;
        }

        return "";
    }

    @Override
    protected void saveSettings() {

        // Copies every field except To Email, which exists only for the test send.
        serverSettings.setSmtpServer(serverAddressField.getText());
        serverSettings.setSmtpPort(serverPortField.getInt());
        serverSettings.setSmtpAuthType(authTypeField.getSelectedInteger());
        serverSettings.setSmtpServerUser(usernameField.getText());
        serverSettings.setSmtpServerPassword(passwordField.getText());
        serverSettings.setServerFromEmail(fromEmailField.getText());
    }

    private String validateRequiredFields() {

        // Value 0 is "None", the only type that does not require a username and password.
        int authType = authTypeField.getSelectedInteger();

        String error = validateRequired(SERVER_ADDRESS_LABEL, serverAddressField);
        if (!BoardConfigUtils.isBlank(error)) {
            return error;
        }

        error = validateRequired(SERVER_PORT_LABEL, serverPortField);
        if (!BoardConfigUtils.isBlank(error)) {
            return error;
        } else if (authType != 0) {
            // The username is checked before the password, so a form with both blank reports only
            // the username.
            if (usernameField.isBlank()) {
                return "Please, enter SMTP server user";
            } else if (passwordField.isBlank()) {
                return "Please, enter SMTP server password";
            }
        }

        // The From address is required in every authentication mode, after the server and
        // credential checks.
        if (fromEmailField.isBlank()) {
            return "Please, enter From Mail address";
        }

        return "";
    }
}
