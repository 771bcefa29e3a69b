package unnamed;

import com.alvavia.ac.model.expressions.NodePropValueExpression;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.lib.expressions.PropValueExpression;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class NodePropValueEditor extends OperandNode {

    @Override
    protected void createFields() {
        super.createFields();
    }

    @Override
    public void rebuild() {
        statsBox = null;
        statsPeriodBox = null;
        unitCombo = null;
        enumValueCombo = null;
        valueField = null;
        metaField = null;
        fieldUnits = null;
        super.rebuild();
    }

    @Override
    protected void createLabelField() {
        String statsBoxVal = null;
        String statsPeriodVal = null;

        StringTokenizer st = new StringTokenizer(expression.getPropName(), "@~", true);
        String field = st.nextToken();

        while (st.hasMoreTokens()) {
            String p = st.nextToken();

            if (p.equals("@"))
                statsBoxVal = st.nextToken();
            else
                if (p.equals("~"))
                    statsPeriodVal = st.nextToken();
        }

        List<NameValuePair> selectable = new ArrayList<NameValuePair>();

        for (NameValuePair nvp: FieldLookup.getOptions()) {
            if (nvp.getValue() != "operation" && nvp.getValue() != "deviceAddedTime" && nvp.getValue() != "pingLatency" && nvp.getValue() != "latestFirmwareVersion" && nvp.getValue() != "nat" && nvp.getValue() != "firmware")
                selectable.add(nvp);
		}

        metaField = FieldLookup.getMetaByName(field);
        fieldUnits = metaField.units;

        if (!isActive(labelField)) {
            labelField.setItemsFromEntries((List) selectable);
            labelField.selectByValue(field);
        }

        if (statsBoxVal != null) {
            statsBox = new TypeAheadPopup();
            MiscUtils.configureStatsCombo(statsBox, metaField);
            statsBox.selectByValue(statsBoxVal);
            statsBox.setFilter(this);
            statsBox.setPopupWidth(500);
            statsBox.setActionListener(action -> commitEdit());
        }

        if (statsPeriodVal != null) {
            statsPeriodBox = new TypeAheadPopup(AppConstants.STATS_PERIODS);
            statsPeriodBox.selectByValue(statsPeriodVal);
            statsPeriodBox.setFilter(this);
            statsPeriodBox.setPopupWidth(500);
            statsPeriodBox.setActionListener(action -> commitEdit());
        }

        if (!isActive(labelField))
            labelField.setActionListener(action -> loadField());

        expression.setType(fieldUnits);
    }

    @Override
    protected void layoutFields() {
        fields.clear();
        addChild(labelField);
        fields.add(labelField);

        if (statsBox != null) {
            if (statsBox.getItems().size() == 1) {
                SimpleLabel label = new SimpleLabel("@" + statsBox.getItems().get(0).label);
                addChild(label);
            } else {
                addChild(new SimpleLabel("@"));
                addChild(statsBox);
                fields.add(statsBox);
            }
        }

        if (statsPeriodBox != null) {
            addChild(new SimpleLabel("~"));
            addChild(statsPeriodBox);
            fields.add(statsPeriodBox);
        }

        addChild(operatorField);
        fields.add(operatorField);

        if (valueField != null) {
            if (fieldUnits.readOnly)
                addChild(new SimpleLabel("-"));
            addChild(valueField);
            fields.add(valueField);
        }

        if (enumValueCombo != null) {
            addChild(enumValueCombo);
            fields.add(enumValueCombo);
        }

        if (unitCombo != null) {
            if (unitCombo.getItems().size() == 1) {
                SimpleLabel label = new SimpleLabel(unitCombo.getItems().get(0).label);
                addChild(label);
            } else {
                addChild(unitCombo);
                fields.add(unitCombo);
            }
        }
    }

    @Override
    protected void createValueField() {
        MetaField field = metaField;
        String val = expression.getValueString();

        if (val.startsWith("'"))
            val = val.substring(1, val.length() - 1);

        if (fieldUnits.hasLabels()) {
            valueField = null;
            enumValueCombo = null;

            if (field.kind == 1) {
                String[] labels = {Device.WMODE_NAMES[3], Device.WMODE_NAMES[2]};
                enumValueCombo = new TypeAheadPopup(labels);
                if (val.equals(Device.WMODE_NAMES[0]))
                    val = Device.WMODE_NAMES[3];
            } else {
                String[] labels = fieldUnits.labels.toArray(new String[0]);
                enumValueCombo = new TypeAheadPopup(labels);
            }

            enumValueCombo.selectByValue(val);
            enumValueCombo.setFilter(this);
            enumValueCombo.setPopupWidth(500);

            enumValueCombo.setActionListener(action -> commitEdit());
        } else {
            if (fieldUnits.hasRanges()) {
                unitCombo = new TypeAheadPopup(fieldUnits.unitNames());
                unitCombo.setFilter(this);
                unitCombo.setPopupWidth(500);

                // Autodetect subunits by value string and cut them off
                for (SubUnit unit : fieldUnits.ranges) {
                    if (val.endsWith(unit.name)) {
                        val = val.substring(0, val.length() - unit.name.length());
                        unitCombo.selectByValue(unit.name);
                        break;
                    }
                }

                unitCombo.setActionListener(action -> commitEdit());
            }

            if (field.units.enabled) {
                if (field.units.readOnly && val.startsWith("-"))
                    val = val.substring(1);

	            valueField.setNumeric(true);
            }

	        valueField.setText(val);
	        valueField.setActionListener(action -> commitEdit());
        }
    }

    @Override
    protected void createOperatorField() {
        if (metaField.units.enabled && metaField.units.ranges != null)
            operatorField.setItemsFromArray(PropValueExpression.NUMERIC_OPERATIONS);
        else
            if (metaField.units.enabled)
                operatorField.setItemsFromArray(metaField.units.optional ? PropValueExpression.BITWISE_ENUM_OPERATIONS : PropValueExpression.ENUM_OPERATIONS);
            else
                if (metaField.units.hasLabels() && !metaField.units.enabled)
                    operatorField.setItemsFromArray(metaField.units.optional ? PropValueExpression.BITWISE_ENUM_OPERATIONS : PropValueExpression.ENUM_OPERATIONS);
                else
                    operatorField.setItemsFromArray(PropValueExpression.STRING_OPERATIONS);

        operatorField.markNeedsLayout();
        operatorField.selectByValue(expression.getOpCode());

        operatorField.setActionListener(action -> commitEdit());
    }

    private void commitEdit() {
        String prop = (String)labelField.getSelectedValue();

	    if (statsBox != null)
	        prop += "@" + statsBox.getSelectedValue();

        if (statsPeriodBox != null)
            prop += "~" + statsPeriodBox.getSelectedValue();

        String val;
        if (enumValueCombo != null) {
            val = (String)enumValueCombo.getSelectedValue();
        } else {
            val = valueField.getText().trim();
            if (fieldUnits.readOnly)
                val = "-" + val;

            if (unitCombo != null)
                val += unitCombo.getSelectedValue();
        }

        expression.setPropName(prop);
        expression.setOpCode((String)operatorField.getSelectedValue());
        expression.setValueStr(val);
    }

    private void loadField() {
        activeField = labelField;

        MetaField field = FieldLookup.getMetaByName((String)labelField.getSelectedValue());

        String propName = field.name;

        if (field.hasApplicableNetworkInterfaces()) {
            if (field.getApplicableNetworkInterfaces() == 3)
	            propName += "@" + AppConstants.DEFAULT_WIRED_INTERFACE;
            else if (field.getApplicableNetworkInterfaces() == 2)
                propName += "@" + AppConstants.DEFAULT_WIRELESS_INTERFACE;
            else
                propName += "@" + AppConstants.WIRELESS_AND_WIRED_INTERFACES[0];
        }

        if (field.units.enabled && !field.units.hasLabels() && field.supportsAveraging)
            propName += "~current";

        // Insert initial value
        String valueStr = field.units.enabled ? ( field.units.readOnly ? "-1" : "1" ) : "";

        if (field.units.hasLabels())
            valueStr = field.units.labels.get(0);
        else if (field.units.hasRanges())
            valueStr += field.units.firstRange().name;

        expression.setPropName(propName);
        expression.setType(field.units);
        ((NodePropValueExpression)expression).units = field.units;
        expression.setValueStr(valueStr);

        // If bits field set .isOn operator
        if (field.units.optional)
            expression.setOpCode("isOn");
        else // Otherwise just set equality
            expression.setOpCode("=");

        parent.markNeedsLayout();
        rebuild();
    }

    private TypeAheadPopup statsBox;
    private TypeAheadPopup statsPeriodBox;
    private TypeAheadPopup unitCombo;
    private TypeAheadPopup enumValueCombo;
    private MetaField metaField;
    private UnitFormatter fieldUnits;
}
