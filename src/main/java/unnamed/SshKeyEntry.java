/*
 * One authorized-key slot plus its row widgets. toConfigValue joins enabled, type, comment and
 * keyData with '|', e.g. enabled|ssh-rsa|work|AAAB.
 */
package unnamed;

import com.alvavia.ac.configurator.AgrProperty;

public class SshKeyEntry {
    public String name;
    public String enabled;
    public String type;
    public String comment;
    public String keyData;
    public AgrProperty property;
    public CheckBox enabledCheckBox;
    public LabelWidget commentField;

    public String toConfigValue() {
        return enabled + "|" + type + "|" + comment + "|" + keyData;
    }

}
