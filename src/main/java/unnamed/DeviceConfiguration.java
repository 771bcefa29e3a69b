/*
 * Holds one named configuration: properties keyed by AgrProperty.getKey(), the ConfiguredDevice
 * list, aggregate properties, notes, and a changed flag that only setChanged alters. Equality
 * looks only at the property map, so configurations with equal properties but different devices,
 * names or notes compare equal.
 */
package unnamed;

import com.alvavia.ac.configurator.AggregateProperties;
import com.alvavia.ac.configurator.AgrProperty;
import com.alvavia.ac.configurator.ConfiguredDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceConfiguration {
    private List<ConfiguredDevice> devices = new ArrayList<ConfiguredDevice>();
    /**
     * Keeps insertion order; addProperty with an existing key replaces the property while keeping
     * its position.
     */
    private Map<String, AgrProperty> properties = new LinkedHashMap<String, AgrProperty>();
    private AggregateProperties aggregateProperties = new AggregateProperties();

    // marks if configuration has been modified
    private boolean changed = false;
    private String name;
    private String notes;


    public void addProperty(AgrProperty prop) {
        properties.put(prop.getKey(), prop);
    }

    public AgrProperty getProperty(String name) {
        return properties.get(name);
    }

    /**
     * Returns the stored map itself, so changes made through it alter this configuration.
     */
    public Map<String, AgrProperty> getProperties() {
        return properties;
    }

    public boolean hasProperty(String name) {
        return properties.containsKey(name);
    }

    public List<ConfiguredDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<ConfiguredDevice> devices) {
        this.devices = devices;
    }

    public void setProperties(Map<String, AgrProperty> properties) {
        this.properties = properties;
    }

    /**
     * Equal sizes plus every key of this map being found in obj mean both maps hold exactly the
     * same keys, and each pair must also be equal.
     */
    public boolean equals(Object obj) {
        if(!(obj instanceof DeviceConfiguration))
            return false;
        DeviceConfiguration c = (DeviceConfiguration)obj;

        if(properties.size() != c.getProperties().size())
            return false;
        for(AgrProperty p : properties.values()) {
            AgrProperty p2 = c.getProperties().get(p.getKey());
            if(p2 == null)
                return false;
            if(!p.equals(p2))
                return false;
        }
        return true;
    }

    public AggregateProperties getAggregateProperties() {
        return aggregateProperties;
    }



    public void setAggregateProperties(AggregateProperties aggregateProperties) {
        this.aggregateProperties = aggregateProperties;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
