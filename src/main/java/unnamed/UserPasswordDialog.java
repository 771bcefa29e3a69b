/*
 * Overlay dialog for changing a user's password, optionally requiring the current one first. The
 * constructor builds password and passphrase validators for the user name. initSkin lays out the
 * ChangePasswordPanel fields and a Change button whose UserPasswordSubmitAction calls
 * validateAndSubmit. That method either shows the first problem in the panel's strength label or
 * finishes by dismissing the dialog, firing an action first only when no current password is
 * required.
 */
package unnamed;

import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.ui.panels.UIUtils;

import java.util.List;

import org.passay.PasswordData;
import org.passay.PasswordValidator;
import org.passay.RuleResult;

public class UserPasswordDialog extends OverlayDialog {
  private ChangePasswordPanel passwordFields = new ChangePasswordPanel();
  private PasswordValidator passwordValidator;
  private PasswordValidator passphraseValidator;
  /**
   * When true, the current password field gets focus and is checked through the backend before the
   * dialog closes.
   */
  private boolean requireCurrentPassword = false;
  private AbstractServerState userStore;

  public UserPasswordDialog(AbstractServerState store, String name, boolean requireCurrent) {
    super("Change User Password");
    userStore = store;
    requireCurrentPassword = requireCurrent;
    // A new password passes if either the 8-character password rules or the 20-character
    // passphrase rules accept it.
    passwordValidator = UIUtils.getPasswordValidator(name, 8, 64);
    passphraseValidator = UIUtils.getPassphraseValidator(name, 20, 64);
  }

  @Override
  protected void initSkin() {
    useNoMarginSkin();
    setGridLayout(0, 0);
    passwordFields.buildLayout(requireCurrentPassword);
    addCell(passwordFields);
    LabelWidget newPassword = passwordFields.getNewPassword();
    LabelWidget confirmPassword = passwordFields.getConfirmPassword();
    ButtonWidget changeButton = new ButtonWidget("Change", new UserPasswordSubmitAction(this));
    changeButton.setState(1);
    addCell(new ButtonBar().addDefaultButton("Cancel").addButton(changeButton)).markNewRow()
        .fillX();
    newPassword.addDismissListener(changeButton);
    confirmPassword.addDismissListener(changeButton);
    newPassword.setMasked(true);
    confirmPassword.setMasked(true);
    if (requireCurrentPassword) {
      LabelWidget currentPassword = passwordFields.getCurrentPassword();
      currentPassword.addDismissListener(changeButton);
      currentPassword.select();
    }
  }

  /**
   * Checks run in this order: empty, mismatch with the confirmation, strength rules, then the
   * current password if required; an empty error string means success. Example: "Abc" with a
   * matching confirmation stops at the strength check with the password validator's first message,
   * since it is shorter than 20.
   */
  final void validateAndSubmit() {
    LabelWidget newPassword = passwordFields.getNewPassword();
    LabelWidget confirmPassword = passwordFields.getConfirmPassword();
    SimpleLabel strengthMeter = passwordFields.getStrengthMeter();
    String error = "";
    if (newPassword.isBlank()) {
      error = "Error: password is empty!";
    } else if (!newPassword.getText().equals(confirmPassword.getText())) {
      error = "Error: passwords do not match!";
    } else {
      RuleResult result = passwordValidator.validate(new PasswordData(newPassword.getText()));
      RuleResult passphraseResult = passphraseValidator.validate(new PasswordData(newPassword.getText()));
      if (!result.isValid() && !passphraseResult.isValid()) {
        if (newPassword.getText().length() >= 20) {
          List messages = passphraseValidator.getMessages(passphraseResult);
          error = "Error: " + (String) messages.get(0);
        } else {
          List messages = passwordValidator.getMessages(result);
          error = "Error: " + (String) messages.get(0);
        }
      } else if (requireCurrentPassword) {
        LabelWidget currentPassword = passwordFields.getCurrentPassword();
        if (currentPassword.isBlank()) {
          error = "Error: current password is empty!";
        } else {
          User user = userStore.getCurrentUser();
          // checkCredentials receives the user id, the current password and the new password; only
          // a true result dismisses the dialog, and no action is fired on this path.
          if (userStore.getBackend().checkCredentials(user.getId(), currentPassword.getText(),
              newPassword.getText()
          )) {
            dismiss();
          } else {
            error = "Error: current password is incorrect!";
          }
        }
      } else {
        // Without the current-password requirement, listeners get the event before the dialog
        // closes and can read getNewPassword.
        fireAction(new ActionEvent(this));
        dismiss();
      }
    }
    // Errors replace the strength meter text, and the host redoes layout and focus, leaving the
    // dialog open for another try.
    if (!error.isEmpty()) {
      strengthMeter.setText(error);
      host.markNeedsLayout();
      host.refreshFocus();
    }
  }

  @Override
  public Dialog show(Widget parent) {
    return showDialog(parent, false);
  }

  /**
   * The onOpened hook can be skipped by callers that build content themselves.
   */
  public Dialog showDialog(Widget parent, boolean skipOnOpened) {
    OverlayDialog dialog = (OverlayDialog) super.openIn(parent, -1, -1);
    // onOpened runs on the returned dialog only when skipOnOpened is false; show always passes
    // false.
    if (!skipOnOpened) {
      dialog.onOpened();
    }
    return dialog;
  }

  public String getNewPassword() {
    return passwordFields.getNewPassword().getText();
  }

  public void setNewPassword(String text) {
    // Sets the panel's header text; the password fields are not changed.
    passwordFields.setHeaderText(text);
  }
}
