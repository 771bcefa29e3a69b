/*
 * Asks for a new password twice in masked fields and lists the strength rules, adding a passphrase
 * option when securityLevel is 20 or more. The Change button runs ChangePasswordAction, which
 * calls isValid and fires and closes only on success; callers then read getNewPassword. isValid
 * builds validators from UIUtils with the username and level, and shows the first failure message
 * in an error dialog.
 */
package unnamed;

import com.alvavia.ac.ui.panels.UIUtils;

import org.passay.PasswordData;
import org.passay.PasswordValidator;
import org.passay.RuleResult;

public class ChangePasswordDialog extends Dialog {
  public static final int MIN_PASSWORD_LENGTH = 8;
  public static final int MAX_PASSWORD_LENGTH = 63;
  public static final String DEFAULT_PASSWORD = "acme";
  public LabelWidget newPassword;
  public LabelWidget confirmPassword;
  /**
   * Values of 20 or more allow a long passphrase as an alternative to the complex-password rules.
   */
  private int securityLevel;
  private String username;

  public ChangePasswordDialog(int level, String user) {
    super("Change Password");
    securityLevel = level;
    username = user;
  }

  public ChangePasswordDialog() {
    // The default level 8 stays below 20, so only the complex-password rules apply.
    this(8, "acme");
  }

  @Override
  protected void initSkin() {
    super.initSkin();
    useNoMarginSkin();
    int width = 250;
    newPassword = new LabelWidget();
    confirmPassword = new LabelWidget();
    newPassword.setMasked(true);
    confirmPassword.setMasked(true);
    ContainerWidget panel = new ContainerWidget();
    panel.setGridLayout(new Margins(5));
    BulletList rules = new BulletList();
    rules.setText(securityLevel >= 20
        ? "**Choose a strong password:**\n* Minimal password length is 8 characters \n"
            + "* Must contain an uppercase letter [A-Z]\n"
            + "* Must contain an lowercase letter [a-z]\n"
            + "* Must contain a digit [0-9]\n"
            + "* Must contain special character !\"#$%&\'()*+,-./:;<=>?@[\\]^_`{|}~\n"
            + "* Or use a passphrase of 20+ characters (but do not allow >2 repeating characters)\n"
            + "* Only ASCII symbols are allowed \n"
        : "**Choose a strong password:**\n* Minimal password length is 8 characters \n"
            + "* Must contain an uppercase letter [A-Z]\n"
            + "* Must contain an lowercase letter [a-z]\n"
            + "* Must contain a digit [0-9]\n"
            + "* Must contain special character !\"#$%&\'()*+,-./:;<=>?@[\\]^_`{|}~\n"
            + "* Only ASCII symbols are allowed \n");
    panel.addCell(rules).setSpanX(2);
    panel.addCell(new SimpleLabel("New Password")).markNewRow().anchorEast();
    panel.addCell(newPassword).setOverridenWidth(width);
    panel.addCell(new SimpleLabel("Confirm Password")).markNewRow().anchorEast();
    panel.addCell(confirmPassword).setOverridenWidth(width);
    addCell(panel).fillX();

    ButtonBar buttonBar = new ButtonBar();
    ButtonWidget changeButton = new ButtonWidget("Change", new ChangePasswordAction(this));
    changeButton.setState(1);
    buttonBar.addDefaultButton("Cancel");
    buttonBar.addButton(changeButton);
    newPassword.addDismissListener(changeButton);
    confirmPassword.addDismissListener(changeButton);

    addCell(buttonBar).markNewRow().fillX();
    newPassword.select();
  }

  public boolean isValid() {
    PasswordValidator passwordValidator = UIUtils.getPasswordValidator(username,
        8, securityLevel);
    // Checked against the standard rules first; this result is used in both branches below.
    RuleResult result = passwordValidator.validate(new PasswordData(newPassword.getText()));
    String error = null;
    if (securityLevel >= 20) {
      // Either a strong password or a long passphrase is accepted
      PasswordValidator passphraseValidator = UIUtils.getPassphraseValidator(username, 20,
          securityLevel
      );
      RuleResult passphraseResult = passphraseValidator.validate(new PasswordData(newPassword.getText()));
      // Input passes if either validator accepts it, so a long lowercase phrase can succeed even
      // though it has no digits or symbols.
      if (!result.isValid() && !passphraseResult.isValid()) {
        // Length picks which message explains a double failure: input of 20 or more characters
        // gets the passphrase message, shorter input the password one.
        if (newPassword.getText().length() >= 20) {
          error = passphraseValidator.getMessages(passphraseResult).get(0);
        } else {
          error = passwordValidator.getMessages(result).get(0);
        }
      }
    } else if (!result.isValid()) {
      error = passwordValidator.getMessages(result).get(0);
    }

    // A null error means no rule failed; any error opens a message dialog and keeps this dialog
    // open.
    if (error != null) {
      Dialog.showError(error, this);
      return false;
    }
    return true;
  }

  @Override
  public Dialog showWithListener(Widget parent, ActionListener listener) {
    return super.showWithListener(parent, listener, 400, 250);
  }

  public String getNewPassword() {
    return newPassword.getText();
  }
}
