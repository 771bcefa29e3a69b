/*
 * Reads and writes the scan-list channel string for the frequency_list:channels setting. It uses
 * the radio.1 key on firmware v7 or later and the wireless.1 key before that. The field is offered
 * only while the frequency list status setting is enabled, it is validated as a number list, and
 * its choices come from the board's channel labels.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class FrequencyListChannelsSetting extends ConfigProperty
{
    public static final String KEY_NAME = "frequency_list:channels";

    public FrequencyListChannelsSetting()
    {
        key = KEY_NAME;
        validationRule = ValidationRules.getInstance().numberListRule();
    }

    @Override
    public String getValue()
    {
        if( device.isFirmwareV7OrLater() )
            return device.getConfigOrDefault( "radio.1.scan_list.channels", "" );
        return device.getConfigOrDefault( "wireless.1.scan_list.channels", "" );
    }

    @Override
    public void setValue( String newValue )
    {
        if( device.isFirmwareV7OrLater() )
            device.setConfig( "radio.1.scan_list.channels", newValue != null ? newValue : "" );
        else
            device.setConfig( "wireless.1.scan_list.channels", newValue != null ? newValue : "" );
    }

    @Override
    public boolean isAvailable()
    {
        return device.isElementEnabled( FrequencyListStatusSetting.KEY_NAME );
    }

    @Override
    public String getLabel()
    {
        return device.isFirmwareV7OrLater() ? "Control Frequency List, MHz" : "Frequency List, MHz";
    }

    @Override
    public String[] dependsOn()
    {
        // Listed so the field is re-evaluated when these change; its availability follows the
        // status setting.
        return new String[] { FrequencyListStatusSetting.KEY_NAME, "channel_width" };
    }

    @Override
    public List<LVPair> getValidValues()
    {
        return BoardConfigUtils.getChannelLabels( device );
    }

    @Override
    public boolean hasPredefinedValidValues()
    {
        return true;
    }

}
