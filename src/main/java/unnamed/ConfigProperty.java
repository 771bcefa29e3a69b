/*
 * Abstract property base that adds a protected reference to the wireless device settings.
 */
package unnamed;

import com.alvavia.ac.configurator.CBaseProperty;

public abstract class ConfigProperty extends CBaseProperty
{
    protected WirelessSettings device;
}
