/*
 * Builds the four input widgets of one chart-set row and preloads them from a FieldSetField. The
 * field list holds every extra MetaField, sorted, and choosing a field reconfigures the interface
 * list for it. When fieldId resolves to a tagged field, the matching meta field and interface are
 * selected; otherwise the interface list keeps its first entry. ChartSetEditor reads these widgets
 * directly.
 */
package unnamed;

import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.ac.statstracker.TaggedField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FieldRow {
    ListWidget fieldSelector;
    ListWidget interfaceSelector;
    ListWidget colorSelector;
    LabelWidget customNameField;

    FieldRow(FieldSet.FieldSetField field, boolean enabled) {
        colorSelector = new ListWidget();

        // field selector combobox
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (MetaField mf : FieldLookup.getExtraMeta()) {
            list.add(new NameValuePair(mf.description, mf));
        }
        Collections.sort(list);
        fieldSelector = new ListWidget(new ArrayList<Item>(list));
        fieldSelector.setWidth(180);
        fieldSelector.setEnabled(enabled);

        fieldSelector.setActionListener(event -> {
            MetaField metaField = (MetaField) fieldSelector.getSelectedValue();
            if (metaField != null) {
                MiscUtils.configureStatsCombo(interfaceSelector, metaField);
            }
        });
        // color selector combobox
        colorSelector = new ListWidget(ChartColors.COLOR_NAMES, ChartColors.COLOR_INDEXES);
        colorSelector.selectByValue(field.color);
        colorSelector.setWidth(90);
        colorSelector.setEnabled(enabled);

        // custom name field
        customNameField = new LabelWidget(field.customName == null ? "" : field.customName);
        customNameField.setWidth(100);
        customNameField.setEditable(enabled);

        // interface selector combobox
        interfaceSelector = new ListWidget(AppConstants.INTERFACE_LABELS, AppConstants.WIRELESS_AND_WIRED_INTERFACES);
        interfaceSelector.setSelectedItem(interfaceSelector.getItems().get(0));
        interfaceSelector.setWidth(90);
        interfaceSelector.setEnabled(enabled);

        TaggedField tf = FieldLookup.getTaggedField(field.fieldId);
        if (tf != null) {
            MetaField mf = FieldLookup.getMetaByKind(tf.kind);
            if (mf != null) {
                fieldSelector.selectByValue(mf);
                MiscUtils.configureStatsCombo(interfaceSelector, mf);
            }
            // The interface is selected even when the kind has no meta field, in which case the
            // interface list was not reconfigured for it.
            interfaceSelector.selectByValue(tf.interfaceName);
        }
    }
}
