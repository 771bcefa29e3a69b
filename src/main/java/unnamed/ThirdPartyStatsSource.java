/*
 * Field registry for third-party devices: it clears earlier definitions, registers only six basic
 * identity fields and adds no platform-specific monitored fields.
 */
package unnamed;

import com.alvavia.ac.model.nodes.MonitoredField;
import com.alvavia.ac.statstracker.MetaField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ThirdPartyStatsSource extends FieldRegistry {

    @Override
    protected MetaFieldClassifier createClassifier() {
        // Every MetaField goes into the single thirdParty group, created on first use, so unlike
        // the airMAX registry there is no filtering.
        return metaField -> {
            final List<MetaField> thirdPartyFields = fieldGroups.computeIfAbsent(ThirdPartyDevices.THIRD_PARTY_TYPE,
                    key -> new ArrayList<>());
            thirdPartyFields.add(metaField);
        };
    }

    @Override
    public void defineFields() {
        clearFields();
        registerField("ip");
        registerField("hostname");
        registerField("addedBy");
        registerField("deviceAddedTime");
        registerField("deviceTag");
        registerField("uplinkType");
    }

    @Override
    protected void addCustomFields(final String platform, final Collection<MonitoredField> overrides) {
    }
}
