/*
 * Builds a password change form: an optional header list, the password rules, masked password
 * fields and an empty red strength label. Getters let the caller read the input and update the
 * meter. setHeaderText takes effect only if it is called before buildLayout, and the getters
 * return null until buildLayout runs.
 */
package unnamed;

public class ChangePasswordPanel
        extends ContainerWidget {

    private LabelWidget currentPassword;
    private LabelWidget newPassword;
    private LabelWidget confirmPassword;
    private SimpleLabel strengthMeter;
    private String headerText;

    /**
     * The rules in these hints are only displayed; nothing in this class checks a password against
     * them.
     */
    public static final String passwordHint = "**Choose a strong password:**\n"
            + "* Minimal password length is 8 characters \n"
            + "* Must contain an uppercase letter [A-Z]\n"
            + "* Must contain an lowercase letter [a-z]\n"
            + "* Must contain a digit [0-9]\n"
            + "* Must contain special character !\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~\n"
            + "* Or use a passphrase of 20+ characters (but do not allow >2 repeating characters)\n"
            + "* Only ASCII symbols are allowed \n";

    /**
     * Same as passwordHint without the passphrase rule; buildLayout shows the full version.
     */
    public static final String passwordHintShort = "**Choose a strong password:**\n"
            + "* Minimal password length is 8 characters \n"
            + "* Must contain an uppercase letter [A-Z]\n"
            + "* Must contain an lowercase letter [a-z]\n"
            + "* Must contain a digit [0-9]\n"
            + "* Must contain special character !\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~\n"
            + "* Only ASCII symbols are allowed \n";

    /**
     * The current password field is created only for local accounts, so getCurrentPassword stays
     * null for other accounts.
     */
    public void buildLayout(boolean isLocalAccount) {
        setGridLayout(0, 10);

        int fieldWidth = 200;


        ContainerWidget inner = new ContainerWidget();
        inner.setGridLayout(0, 0);
        addCell(inner);


        // Header text, when set, is shown above the hint list.
        if (headerText != null) {
            BulletList bulletList = new BulletList();
            bulletList.setText(headerText);
            inner.addCell(bulletList).fillX();
        }
        BulletList bulletList = new BulletList();
        bulletList.setText(passwordHint);
        inner.addCell(bulletList).fillX().newRow();

        ContainerWidget fields = new ContainerWidget();
        fields.setGridLayout(new Margins(5), new Margins(5));
        if (isLocalAccount) {
            fields.addLabel("Current Password").newRow().alignLeft();
            fields.addCell(this.currentPassword = new LabelWidget("")).fillX().setOverridenWidth(fieldWidth);
            this.currentPassword.setMasked(true);
        }
        fields.addLabel("New Password").newRow().alignLeft();
        fields.addCell(this.newPassword = new LabelWidget("")).fillX().setOverridenWidth(fieldWidth);

        fields.addLabel("Confirm Password").newRow().alignLeft();
        fields.addCell(this.confirmPassword = new LabelWidget("")).fillX().setOverridenWidth(fieldWidth);
        inner.addCell(fields).fillX().newRow();

        inner.addCell(createStrengthMeter()).fillX().newRow();

        newPassword.setMasked(true);
        confirmPassword.setMasked(true);

        // Focus starts in the new password field.
        newPassword.select();
    }

    public LabelWidget getNewPassword() {
        return this.newPassword;
    }

    public LabelWidget getConfirmPassword() {
        return this.confirmPassword;
    }

    public SimpleLabel getStrengthMeter() {
        return this.strengthMeter;
    }

    public LabelWidget getCurrentPassword() {
        return this.currentPassword;
    }

    public void setHeaderText(String text) {
        this.headerText = text;
    }

    /**
     * The strength label starts empty in red; callers update it through getStrengthMeter.
     */
    private ContainerWidget createStrengthMeter() {
        ContainerWidget strip = new ContainerWidget();
        strip.setGridLayout(0, 0);

        this.strengthMeter = new SimpleLabel();
        this.strengthMeter.setColor(GLColor.RED);
        this.strengthMeter.setText("");

        strip.addCell(this.strengthMeter).fillX();

        return strip;
    }
}
