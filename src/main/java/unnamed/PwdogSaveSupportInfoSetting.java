/*
 * Presents the presence of a pwdog.command config entry as an enabled/disabled switch, available
 * only while the watchdog status is enabled.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class PwdogSaveSupportInfoSetting extends ConfigProperty {

    public static final String KEY = "pwdog:save_support_info";

    public PwdogSaveSupportInfoSetting() {
        key = KEY;
    }

    @Override
    public List<LVPair> getValidValues() {
        return getEnabledDisabledValuePairs();
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }

    @Override
    public String getDefaultValue() {
        return "disabled";
    }

    @Override
    public boolean hasStaticValidValues() {
        return true;
    }

    @Override
    public String getValue() {
        // Any stored command maps to enabled. Only a missing entry, which falls back to the
        // default, or the literal disabled reads as disabled.
        String value = device.getConfigOrDefault("pwdog.command", getDefaultValue());
        if ("disabled".equals(value)) {
            return "disabled";
        } else {
            return "enabled";
        }
    }

    @Override
    public void setValue(String value) {
        // Only the exact string enabled writes a command; every other value removes the entry,
        // which then reads as disabled.
        if ("enabled".equals(value)) {
              // Which of the two command strings is stored depends on whether the device has board
              // info.
              if (device.hasBoardInfo())   {
                  device.setConfig("pwdog.command", "/bin/support /tmp/emerg /etc/persistent/emerg.supp emerg 0; reboot -f");
              } else {
                  device.setConfig("pwdog.command", "/bin/support /tmp/emerg /etc/persistent/emerg.supp emerg; reboot -f");
              }
        } else {
            // disable. remove property
            device.removeConfig("pwdog.command");
        }
    }

    @Override
    public boolean isAvailable() {
        // this property has default value set. show it if "PwDog:Status" is set
        return device.isElementEnabled(PwdogStatusSetting.KEY);
    }

    @Override
    public String getLabel() {
        return "Save Support Info";
    }

    @Override
    public boolean hasBooleanValue() {
        // Marks the setting as a two-state value.
        return true;
    }

    @Override
    public String[] dependsOn() {
        return new String[]{PwdogStatusSetting.KEY};
    }

}
